/*
 * Declares creating, finding by username and saving the stored data record for a user.
 */
package com.fenrezo.iot_server.user.service;

import com.fenrezo.iot_server.user.model.UserData;

public interface UserDataService
{
	public void createNew(String userName);
	
	public UserData getUserDataByName(String userName);
	
	public UserData saveUser(UserData userData);
}
