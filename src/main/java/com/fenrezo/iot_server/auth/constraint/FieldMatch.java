/*
 * Declares a class-level Bean Validation constraint that FieldMatchValidator checks by comparing
 * two properties of the annotated object; List lets one class carry several such pairs.
 */
package com.fenrezo.iot_server.auth.constraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Class-level constraint: the properties named first and second must be equal.
 */
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = FieldMatchValidator.class)
@Documented
public @interface FieldMatch {
    String message() default "The fields must match";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    // Names of bean properties, not fields: the validator reads them through getters, so each must
    // name a readable property of the annotated class.
    String first();

    String second();

    /**
     * Holds several FieldMatch constraints on one class.
     */
    @Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface List {
        FieldMatch[] value();
    }
}
