package com.fenrezo.iot_server.mqtt.repository;

import com.fenrezo.iot_server.mqtt.model.Sensor;
import com.fenrezo.iot_server.topic.model.Topic;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface SensorRepository extends JpaRepository<Sensor, Long> {
    /**
     * Derived query. It returns null when no sensor has this address in this topic and fails if
     * several match.
     */
    Sensor getByMacAddressAndTopic(String macAddress, Topic topic);
}
