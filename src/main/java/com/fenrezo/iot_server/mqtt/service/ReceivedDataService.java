/*
 * Turns each MQTT message into a stored reading. newMessage resolves the topic by name, parses the
 * payload JSON into ReceivedRawData and finds or creates the Sensor for the device address in that
 * topic. It then saves a ReceivedData row and links it to the sensor, with all steps inside one
 * transaction per call.
 */
package com.fenrezo.iot_server.mqtt.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenrezo.iot_server.exceptions.ReceivedDataException;
import com.fenrezo.iot_server.mqtt.ReceivedRawData;
import com.fenrezo.iot_server.mqtt.model.ReceivedData;
import com.fenrezo.iot_server.mqtt.model.Sensor;
import com.fenrezo.iot_server.mqtt.repository.ReceivedDataRepository;
import com.fenrezo.iot_server.topic.model.Topic;
import com.fenrezo.iot_server.topic.service.TopicService;

import java.io.IOException;
import java.util.logging.Logger;

import javax.transaction.Transactional;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class ReceivedDataService {
    private static final Logger log = Logger.getLogger(ReceivedDataService.class.getName());

    private final ReceivedDataRepository receivedDataRepository;
    private final TopicService topicService;
    private final SensorService sensorService;

    public void newMessage(String topicName, MqttMessage mqttMessage) throws ReceivedDataException {
        ObjectMapper mapper = new ObjectMapper();
        log.info("Topic : " + topicName);
        // A null result means the topic is unknown; the exception thrown for it passes through the
        // IOException handler unchanged.
        final Topic topic = topicService.findByName(topicName);

        try {
            if (topic == null) {
                throw new ReceivedDataException("Unknown topic: " + topicName);
            }
            // The payload text is parsed here; malformed JSON or an unmapped key raises an
            // IOException subtype, which becomes the Unknown message error below.
            ReceivedRawData data = mapper.readValue(mqttMessage.toString(), ReceivedRawData.class);

            log.info("Topic: " + topicName + "\n\t message: " + data.toString());

            Sensor sensor = prepareSensorForMessage(topic, data.getAddress());
            // The reading is saved first, then added to the sensor's set, and then the sensor is
            // saved, so both sides of the link agree.
            ReceivedData receivedData = receivedDataRepository.save(new ReceivedData(data, sensor));
            sensor.getReceivedDataSet().add(receivedData);
            sensorService.save(sensor);

        } catch (IOException e) {
            log.warning(e.getMessage());
            throw new ReceivedDataException("Unknown message!");
        }
    }

    private Sensor prepareSensorForMessage(Topic topic, String address) {
        Sensor sensor = sensorService.findSensor(address, topic);
        // A new sensor is made when none matches the address in this topic or when the found
        // sensor's topic id differs.
        if (sensor == null
                || !sensor.getTopic().getId().equals(topic.getId())) {
            return createNewSensor(topic, address);
        }
        return sensor;
    }

    private Sensor createNewSensor(Topic topic, String address) {
        log.info("New sensor: " + address + " in topic: " + topic.getName());
        Sensor newSensor = new Sensor(address, topic);
        newSensor = sensorService.save(newSensor);
        // The new sensor is also added to the topic's sensor set and the topic is saved.
        topic.getSensorSet().add(newSensor);
        topicService.saveTopic(topic);
        return newSensor;
    }

    public ReceivedDataService(final ReceivedDataRepository receivedDataRepository, final TopicService topicService, final SensorService sensorService) {
        this.receivedDataRepository = receivedDataRepository;
        this.topicService = topicService;
        this.sensorService = sensorService;
    }
}
