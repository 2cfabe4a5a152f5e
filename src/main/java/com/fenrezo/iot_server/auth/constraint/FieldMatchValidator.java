/*
 * initialize keeps the two property names from the annotation, and isValid then reads both values
 * from the validated object and compares them with Objects.equals, so the outcome follows the
 * values' own equals.
 */
package com.fenrezo.iot_server.auth.constraint;

import java.util.Objects;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.springframework.beans.BeanWrapperImpl;

/**
 * Reads the two named properties through their getters; two nulls count as a match.
 */
public class FieldMatchValidator implements ConstraintValidator<FieldMatch, Object> {
    private String first;
    private String second;

    @Override
    public void initialize(final FieldMatch constraint) {
        this.first = constraint.first();
        this.second = constraint.second();
    }

    @Override
    public boolean isValid(final Object value, final ConstraintValidatorContext context) {
        final BeanWrapperImpl bean = new BeanWrapperImpl(value);
        // A name with no readable property makes getPropertyValue throw instead of returning
        // false.
        return Objects.equals(bean.getPropertyValue(first), bean.getPropertyValue(second));
    }
}
