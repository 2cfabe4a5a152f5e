/*
 * Spring Data JPA repository for UserData keyed by Long, with a query derived to find one user by
 * username.
 */
package com.fenrezo.iot_server.user.repository;

import com.fenrezo.iot_server.user.model.UserData;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UserDataRepository extends JpaRepository<UserData, Long>
{
	public UserData findByUsername(String username);
}
