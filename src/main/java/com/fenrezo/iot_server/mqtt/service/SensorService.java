package com.fenrezo.iot_server.mqtt.service;

import com.fenrezo.iot_server.mqtt.model.Sensor;

/**
 * Sensor lookups by address or id, plus save.
 */
public interface SensorService {
    Sensor findSensor(String address);
    Sensor save(Sensor sensor);

    Sensor findSensorById(Long sensorId);
}
