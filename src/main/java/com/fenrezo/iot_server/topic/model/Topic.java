package com.fenrezo.iot_server.topic.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fenrezo.iot_server.mqtt.model.Sensor;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * An MQTT topic by name; its sensors are those whose topic is this one.
 */
@Entity
@Table(name = "topics")
public class Topic
{
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long id;
	private String name;
	private String description;

	/**
	 * Left out of JSON, since each Sensor points back to its topic.
	 */
	@JsonIgnore
	@OneToMany(mappedBy = "topic")
	private Set<Sensor> sensorSet = new HashSet<>();

	public Topic(String name, String description)
	{
		this.name = name;
		this.description = description;
	}

	/**
	 * No-arg constructor required by JPA.
	 */
	public Topic()
	{
	}

	public Long getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public Set<Sensor> getSensorSet()
	{
		return sensorSet;
	}
}
