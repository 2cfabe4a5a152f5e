/*
 * JPA entity for the users table holding a login name and an already-encoded password; the id is
 * generated on save, and with getters only, both fields are set through the constructor or loaded
 * by JPA.
 */
package com.fenrezo.iot_server.auth.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A login account; the password is stored encoded.
 */
@Entity
@Table(name = "users")
public class User {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String username;
    private String password;

    public User(final String username, final String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * No-arg constructor required by JPA.
     */
    public User() {
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassword() {
        return this.password;
    }
}
