/*
 * Backs registration and login: save creates the user's UserData and then stores a User with a
 * BCrypt-encoded password, findByUsername answers the registration controller's taken-name check
 * with null when the name is free, and loadUserByUsername turns a stored User into the principal
 * that form login checks.
 */
package com.fenrezo.iot_server.auth.service;

import com.fenrezo.iot_server.auth.model.User;
import com.fenrezo.iot_server.auth.repository.UserRepository;
import com.fenrezo.iot_server.auth.web.dto.UserRegistrationDto;
import com.fenrezo.iot_server.user.service.UserDataService;

import java.util.Collections;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;

/**
 * Stores login accounts with BCrypt-encoded passwords; each new account also gets its UserData.
 */
@Service
public class UserServiceImpl implements UserService {
    private final UserRepository userRepository;
    private final UserDataService userDataService;
    private final BCryptPasswordEncoder passwordEncoder;

    @Override
    public User save(final UserRegistrationDto registrationDto) {
        userDataService.createNew(registrationDto.getUserName());
        // Encoding here keeps the raw password out of the database; BCrypt salts each hash, so
        // equal passwords give different stored values.
        return userRepository.save(new User(registrationDto.getUserName(),
                passwordEncoder.encode(registrationDto.getPassword())));
    }

    @Override
    public User findByUsername(final String userName) {
        return userRepository.findByUsername(userName);
    }

    @Override
    public UserDetails loadUserByUsername(final String userName) {
        final User user = userRepository.findByUsername(userName);
        // The UserDetailsService contract expects an exception, not null, for an unknown name.
        if (user == null) {
            throw new UsernameNotFoundException("Invalid username or password.");
        }
        // The stored hash is passed as-is for the encoder to match against the typed password; the
        // principal gets no authorities, which the authenticated() rule does not need.
        return new org.springframework.security.core.userdetails.User(user.getUsername(), user.getPassword(),
                Collections.emptyList());
    }

    public UserServiceImpl(final UserRepository userRepository, final UserDataService userDataService,
                           final BCryptPasswordEncoder passwordEncoder) {
        this.userRepository = userRepository;
        this.userDataService = userDataService;
        this.passwordEncoder = passwordEncoder;
    }
}
