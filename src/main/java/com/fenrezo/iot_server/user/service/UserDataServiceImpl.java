/*
 * Stores and loads UserData through UserDataRepository; each method is a single repository call
 * with no extra checks.
 */
package com.fenrezo.iot_server.user.service;

import com.fenrezo.iot_server.user.model.UserData;
import com.fenrezo.iot_server.user.repository.UserDataRepository;

import org.springframework.stereotype.Service;

@Service
public class UserDataServiceImpl implements UserDataService
{
	private final UserDataRepository userDataRepository;
	
	public UserDataServiceImpl(final UserDataRepository userDataRepository)
	{
		this.userDataRepository = userDataRepository;
	}

	@Override
	public void createNew(String username)
	{
		// create and persist user data for the user
		UserData userData = new UserData(username);
		userDataRepository.save(userData);
	}

	@Override
	public UserData getUserDataByName(String username)
	{
		// As a single-result Spring Data query, this yields null when no record has this username.
		return userDataRepository.findByUsername(username);
	}

	@Override
	public UserData saveUser(UserData userData) 
	{
		// Returns the instance the repository saved, which callers can use in place of the
		// argument.
		return userDataRepository.save(userData);
	}

}
