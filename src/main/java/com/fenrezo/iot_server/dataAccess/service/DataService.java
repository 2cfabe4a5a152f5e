/*
 * Read-side operations that list a topic's sensors, recent readings for one sensor and the
 * caller's topics.
 */
package com.fenrezo.iot_server.dataAccess.service;

import com.fenrezo.iot_server.dataAccess.web.dto.ReceivedDataDto;
import com.fenrezo.iot_server.dataAccess.web.dto.SensorDto;
import com.fenrezo.iot_server.topic.model.Topic;

import java.util.List;

public interface DataService {

    List<SensorDto> getAllSensorsInTopic(Long topicId);
    List<ReceivedDataDto> getDataForSensor(Long sensorId, int size);
    List<Topic> getTopics();

    SensorDto updateSensorLocation(Long sensorId);
}
