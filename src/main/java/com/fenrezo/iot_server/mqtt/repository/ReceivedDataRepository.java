/*
 * Spring Data repository for stored readings; findAllBySensor is a derived query that returns one
 * page of a sensor's readings, with size and order set by the Pageable.
 */
package com.fenrezo.iot_server.mqtt.repository;

import com.fenrezo.iot_server.mqtt.model.ReceivedData;
import com.fenrezo.iot_server.mqtt.model.Sensor;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ReceivedDataRepository extends JpaRepository<ReceivedData, Long> {
    List<ReceivedData> findAllBySensor(Sensor sensor, Pageable pageable);
}
