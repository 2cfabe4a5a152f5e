/*
 * Serves sensor and reading queries on behalf of the current user by first resolving topics
 * through SubscriptionService. A sensor's topic is looked up again through that service before its
 * readings are paged from ReceivedDataRepository, newest first. Each stored reading's text
 * timestamp is parsed into a Date while it is copied into a response DTO. All three collaborators
 * arrive through the constructor and are never reassigned.
 */
package com.fenrezo.iot_server.dataAccess.service;

import com.fenrezo.iot_server.dataAccess.web.dto.ReceivedDataDto;
import com.fenrezo.iot_server.dataAccess.web.dto.SensorDto;
import com.fenrezo.iot_server.mqtt.model.ReceivedData;
import com.fenrezo.iot_server.mqtt.model.Sensor;
import com.fenrezo.iot_server.mqtt.repository.ReceivedDataRepository;
import com.fenrezo.iot_server.mqtt.service.SensorService;
import com.fenrezo.iot_server.subscription.service.SubscriptionService;
import com.fenrezo.iot_server.topic.model.Topic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class DataServiceImpl implements DataService {

    private final SubscriptionService subscriptionService;
    private final SensorService sensorService;
    private final ReceivedDataRepository receivedDataRepository;

    @Override
    public List<SensorDto> getAllSensorsInTopic(Long topicId) {
        // A topic the service does not resolve for the current user gives an empty list, not null.
        final Topic topic = subscriptionService.findTopicForCurrentUser(topicId);
        if (topic == null) {
            return new LinkedList<>();
        }
        final List<SensorDto> sensorDtos = new LinkedList<>();
        for (Sensor sensor : topic.getSensorSet()) {
            sensorDtos.add(new SensorDto(sensor.getId(), sensor.getMacAddress(), sensor.getLocation()));
        }
        return sensorDtos;
    }

    @Override
    public List<ReceivedDataDto> getDataForSensor(Long sensorId, int size) {
        final Sensor sensor = sensorService.findSensorById(sensorId);
        // An unknown sensor, or one whose topic findTopicForCurrentUser does not return, yields
        // null rather than an empty list.
        if (sensor == null) return null;
        // The topic id from the sensor is passed back through the subscription service, so a
        // sensor whose topic is not returned yields null.
        Topic topic = subscriptionService.findTopicForCurrentUser(sensor.getTopic().getId());
        if (topic == null) return null;
        final List<ReceivedDataDto> receivedDataDtoList = new LinkedList<>();
        for (ReceivedData receivedData : receivedDataRepository
                .findAllBySensor(sensor, PageRequest.of(0, size, Sort.Direction.DESC, "id"))) {
            try {
                // The formatter is made inside the loop, so every reading gets its own instance. A
                // text such as "2020-01-02 03:04:05" parses with the JVM default time zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = formatter.parse(receivedData.getMyDate());
                receivedDataDtoList.add(new ReceivedDataDto(receivedData.getBarometer(), receivedData.getTemp(),
                        receivedData.getLight(), receivedData.getHumidity(), receivedData.getGyroscopeX(),
                        receivedData.getGyroscopeY(), receivedData.getGyroscopeZ(), date));
            } catch (ParseException e) {
                // A reading whose timestamp fails to parse is skipped, so the list can hold fewer
                // than size entries.
                e.printStackTrace();
            }

        }
        return receivedDataDtoList;
    }

    @Override
    public List<Topic> getTopics() {
        // Copies the returned collection into a new list.
        return new LinkedList<>(subscriptionService.getAllTopicsForCurrentUser());
    }

    @Override
    public SensorDto updateSensorLocation(Long sensorId) {
        return null;
    }

    public DataServiceImpl(final SubscriptionService subscriptionService,
                           final SensorService sensorService,
                           final ReceivedDataRepository receivedDataRepository) {
        this.subscriptionService = subscriptionService;
        this.sensorService = sensorService;
        this.receivedDataRepository = receivedDataRepository;
    }
}
