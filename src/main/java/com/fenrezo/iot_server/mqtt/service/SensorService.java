/*
 * Finds sensors by address and topic or by id, and saves them.
 */
package com.fenrezo.iot_server.mqtt.service;

import com.fenrezo.iot_server.mqtt.model.Sensor;
import com.fenrezo.iot_server.topic.model.Topic;

public interface SensorService {
    Sensor findSensor(String address, Topic topic);
    Sensor save(Sensor sensor);

    Sensor findSensorById(Long sensorId);
}
