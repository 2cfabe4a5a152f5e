package com.fenrezo.iot_server.view.web.dto;

/**
 * Form object of POST /save: the topic name to subscribe to and its description.
 */
public class TopicDto
{
	private String topic;
	private String description;

	public String getTopic()
	{
		return topic;
	}

	public String getDescription()
	{
		return description;
	}

	public void setTopic(final String topic)
	{
		this.topic = topic;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	public String toString()
	{
		return "TopicDto(topic=" + this.getTopic() + ", description=" + this.getDescription() + ")";
	}
}
