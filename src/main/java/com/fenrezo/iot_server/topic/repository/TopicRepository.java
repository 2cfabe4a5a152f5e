/*
 * Spring Data JPA repository for Topic rows keyed by Long; existsByName and findByName are queries
 * derived on the name.
 */
package com.fenrezo.iot_server.topic.repository;

import com.fenrezo.iot_server.topic.model.Topic;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TopicRepository extends JpaRepository<Topic, Long>
{
	public boolean existsByName(String name);
	
	public Topic findByName(String name);
}
