/*
 * Implements SensorService as a thin pass-through to SensorRepository, turning an empty Optional
 * from findById into null.
 */
package com.fenrezo.iot_server.mqtt.service;

import com.fenrezo.iot_server.mqtt.model.Sensor;
import com.fenrezo.iot_server.mqtt.repository.SensorRepository;
import com.fenrezo.iot_server.topic.model.Topic;

import org.springframework.stereotype.Service;

@Service
public class SensorServiceImpl implements SensorService {
    private final SensorRepository sensorRepository;

    @Override
    public Sensor findSensor(String address, Topic topic) {
        // Null when no sensor has this address in this topic.
        return sensorRepository.getByMacAddressAndTopic(address, topic);
    }

    @Override
    public Sensor save(Sensor sensor) {
        // Returns the managed instance, which may differ from the argument when an existing entity
        // is merged, so callers keep the result, as createNewSensor does.
        return sensorRepository.save(sensor);
    }

    @Override
    public Sensor findSensorById(Long sensorId) {
        // Null when no sensor has this id.
        return sensorRepository.findById(sensorId).orElse(null);
    }

    public SensorServiceImpl(final SensorRepository sensorRepository) {
        this.sensorRepository = sensorRepository;
    }
}
