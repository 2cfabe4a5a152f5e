/*
 * Spring Data JPA repository for User entities keyed by Long, with a lookup derived from the
 * method name.
 */
package com.fenrezo.iot_server.auth.repository;

import com.fenrezo.iot_server.auth.model.User;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UserRepository extends JpaRepository<User, Long> {

    User findByUsername(String userName);
}
