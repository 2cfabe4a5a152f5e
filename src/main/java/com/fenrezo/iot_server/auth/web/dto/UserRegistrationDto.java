/*
 * Form-backing object for user registration, holding a name and password, each with a confirmation
 * copy, plus a terms flag. Bean Validation annotations on fields and on the class constrain the
 * input when the object is validated.
 */
package com.fenrezo.iot_server.auth.web.dto;

import com.fenrezo.iot_server.auth.constraint.FieldMatch;

import javax.validation.constraints.AssertTrue;
import javax.validation.constraints.NotEmpty;

/**
 * Class-level constraints naming field pairs, each with its own error message. They sit on the
 * class because one field constraint cannot compare two fields.
 */
@FieldMatch.List({
        @FieldMatch(first = "password", second = "confirmPassword", message = "The password fields must match"),
        @FieldMatch(first = "userName", second = "confirmUserName", message = "The userName fields must match")
})
public class UserRegistrationDto {

    // @NotEmpty rejects both null and zero-length strings, so "" fails while " " passes.
    @NotEmpty
    private String userName;

    @NotEmpty
    private String confirmUserName;

    @NotEmpty
    private String password;

    @NotEmpty
    private String confirmPassword;

    // Under Bean Validation, @AssertTrue treats null as valid, so only an explicit false fails
    // this check.
    @AssertTrue
    private Boolean terms;

    public String getUserName() {
        return userName;
    }

    public String getConfirmUserName() {
        return confirmUserName;
    }

    public String getPassword() {
        return password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public Boolean getTerms() {
        return terms;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public void setConfirmUserName(final String confirmUserName) {
        this.confirmUserName = confirmUserName;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setConfirmPassword(final String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setTerms(final Boolean terms) {
        this.terms = terms;
    }
}
