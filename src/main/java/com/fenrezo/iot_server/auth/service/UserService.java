/*
 * Contract for user accounts that also serves Spring Security's user lookup, adding registration
 * saving and lookup by name.
 */
package com.fenrezo.iot_server.auth.service;

import com.fenrezo.iot_server.auth.model.User;
import com.fenrezo.iot_server.auth.web.dto.UserRegistrationDto;

import org.springframework.security.core.userdetails.UserDetailsService;

public interface UserService extends UserDetailsService {

    User save(UserRegistrationDto registrationDto);
    User findByUsername(String userName);
}
