/*
 * Keeps, for each username, a JPA-mapped set of subscribed Topic entities; getTopics hands out the
 * field itself, so changes made through it alter the mapped set.
 */
package com.fenrezo.iot_server.user.model;

import com.fenrezo.iot_server.topic.model.Topic;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * Per-user data kept apart from the login account: the topics the user subscribed to.
 */
@Entity
@Table(name = "userData")
public class UserData
{
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long id;
	private String username;

	/**
	 * Owning side of the join, as it has no mappedBy, and one topic may sit in many users' sets.
	 */
	@ManyToMany
	private Set<Topic> topics = new HashSet<>();

	public UserData(String username)
	{
		this.username = username;
	}

	/**
	 * JPA needs this no-argument constructor to build entities when loading.
	 */
	public UserData()
	{
	}

	public String getUsername()
	{
		return username;
	}

	public Set<Topic> getTopics()
	{
		return topics;
	}
}
