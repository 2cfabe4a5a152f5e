/*
 * Declares topic subscription operations that the implementation runs for the signed-in user:
 * listing, adding, removing and finding one topic by id.
 */
package com.fenrezo.iot_server.subscription.service;

import com.fenrezo.iot_server.exceptions.SubscriptionException;
import com.fenrezo.iot_server.topic.model.Topic;
import com.fenrezo.iot_server.view.web.dto.TopicDto;

import java.util.Set;

public interface SubscriptionService 
{
	public Set<Topic> getAllTopicsForCurrentUser();
	
	public void addTopicToCurrentUser(TopicDto topic) throws SubscriptionException;
	
	public void removeTopicForCurrentUser(Long id);
	
	public Topic findTopicForCurrentUser(Long id);
}
