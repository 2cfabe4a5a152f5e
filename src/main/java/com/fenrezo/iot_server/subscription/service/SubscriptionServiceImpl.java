/*
 * Manages the signed-in user's topic subscriptions and keeps MQTT connections in step with stored
 * topics. Each public method reads the username from the Spring Security context, loads that
 * user's record through UserDataService, works on its topic set, and saves the user back when the
 * set changes. A topic name not yet stored gets an MQTT connection first and is persisted only
 * after that succeeds. At construction, a connection is opened for every topic name already in the
 * repository.
 */
package com.fenrezo.iot_server.subscription.service;

import com.fenrezo.iot_server.exceptions.SubscriptionException;
import com.fenrezo.iot_server.mqtt.service.MqttConnectionService;
import com.fenrezo.iot_server.topic.model.Topic;
import com.fenrezo.iot_server.topic.service.TopicService;
import com.fenrezo.iot_server.user.model.UserData;
import com.fenrezo.iot_server.user.service.UserDataService;
import com.fenrezo.iot_server.view.web.dto.TopicDto;

import java.util.Set;
import java.util.logging.Logger;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.stereotype.Service;

@Service
public class SubscriptionServiceImpl implements SubscriptionService
{
	private static final Logger log = Logger.getLogger(SubscriptionServiceImpl.class.getName());
	
	private final MqttConnectionService mqttConnectionService;
	private final UserDataService userDataService;
	private final TopicService topicService;
	
	/**
	 * loadTopics runs before topicService is assigned and uses only mqttConnectionService, so that
	 * field must be set first.
	 */
	@Autowired
	public SubscriptionServiceImpl(final MqttConnectionService mqttConnectionService
			, final UserDataService userDataService
			, final TopicService topicService)
	{
		this.mqttConnectionService = mqttConnectionService;
		this.userDataService = userDataService;
		
		loadTopics(topicService.getAll());
		
		this.topicService = topicService;
	}
	
	@Override
	public Set<Topic> getAllTopicsForCurrentUser()
	{
		// The cast requires the authentication principal to be a Spring Security User; any other
		// principal type throws ClassCastException.
		String userName = ((User) SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getUsername();
		UserData user = userDataService.getUserDataByName(userName);
		
		log.info("Getting all topics for user: " + user.getUsername());
		
		return user.getTopics();
	}
	
	@Override 
	public void addTopicToCurrentUser(TopicDto topicDto) throws SubscriptionException
	{
		String userName = ((User) SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getUsername();
		UserData user = userDataService.getUserDataByName(userName);
		
		Topic topic = topicService.findByName(topicDto.getTopic());
		
		// A name with no stored topic gets a new connection and a new topic row; an existing topic
		// is only linked to the user.
		if (topic == null)
		{
			// add new connection for this topic
			try
			{
				mqttConnectionService.addNewConnection(topicDto.getTopic());
			}
			catch(MqttException e)
			{
				// The MQTT failure is wrapped with the topic name for the caller, and nothing is
				// saved in this case.
				throw new SubscriptionException("Unable to add topic: " + topicDto.getTopic(), e);
			}
			
			// save new topic
			Topic newTopic = topicService.saveTopic(new Topic(topicDto.getTopic(), topicDto.getDescription()));
			
			// add to list of user subscriptions
			user.getTopics().add(newTopic);
			
			// save user
			userDataService.saveUser(user);
		}
		else
		{
			// A user who already holds this topic gets an error instead of a second add.
			if (user.getTopics().contains(topic))
			{
				throw new SubscriptionException("Topic: " + topicDto.getTopic() + " already subscribed");
			}
			else
			{
				user.getTopics().add(topic);	
				
				// save user
				userDataService.saveUser(user);
			}
		}
	}
	
	@Override
	public void removeTopicForCurrentUser(Long id)
	{
		String userName = ((User)SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getUsername();
		UserData user = userDataService.getUserDataByName(userName);
		
		// If none of the user's topics has this id, nothing is removed and the user is not saved.
		user.getTopics().stream()
			.filter(topic -> topic.getId().equals(id))
			.findAny()
			.ifPresent(topicToRemove ->
			{
				// findAny has already finished the stream, so the set is not being iterated when
				// it is modified.
				user.getTopics().remove(topicToRemove);
				userDataService.saveUser(user);
			});
	}
	
	@Override
	public Topic findTopicForCurrentUser(Long id)
	{
		String userName = ((User)SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getUsername();
		UserData user = userDataService.getUserDataByName(userName);
		
		// Only the current user's topics are searched; the result is null when none has this id.
		return user.getTopics()
				.stream()
				.filter(topic -> topic.getId().equals(id))
				.findAny()
				.orElse(null);
	}
	
	// load up topics on startup
	private void loadTopics(Set<String> topicList)
	{
		// A failed connection is printed and skipped so the remaining topics still get
		// connections.
		for(String topicName: topicList)
		{
			try 
			{
				mqttConnectionService.addNewConnection(topicName);
			}
			catch (MqttException e)
			{
				e.printStackTrace();
			}
		}

	}
}
