/*
 * Thin service over TopicRepository that checks, creates, looks up and saves topics, and lists the
 * stored topic names used to open connections at startup.
 */
package com.fenrezo.iot_server.topic.service;

import com.fenrezo.iot_server.topic.model.Topic;
import com.fenrezo.iot_server.topic.repository.TopicRepository;

import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class TopicService 
{
	private final TopicRepository topicRepository;

	public boolean checkIfTopicExists(String topicName)
	{
		return topicRepository.existsByName(topicName);
	}
	
	public void addNewTopic(String topicName, String description)
	{
		Topic topic = new Topic(topicName, description);
		topicRepository.save(topic);
	}

	public void removeTopic(String topicName)
	{
	}

	/**
	 * Names are collected into a set, so duplicates collapse to one entry; an empty table yields
	 * an empty set.
	 */
	public Set<String> getAll() 
	{
		return topicRepository.findAll()
				.stream()
				.map(Topic::getName)
				.collect(Collectors.toSet());
	}
	
	/**
	 * Gives null when no topic has this name, which SubscriptionServiceImpl takes to mean a new
	 * topic.
	 */
	public Topic findByName(String topic)
	{
		return topicRepository.findByName(topic);
	}
	
	public Topic saveTopic(Topic topic)
	{
		return topicRepository.save(topic);
	}

	public TopicService(final TopicRepository topicRepository) 
	{
		this.topicRepository = topicRepository;
	}

}
