/*
 * Maps three JSON GET endpoints onto DataService, passing request parameters straight through and
 * returning its results as the response body. The service is injected through the constructor.
 */
package com.fenrezo.iot_server.dataAccess.web;

import com.fenrezo.iot_server.dataAccess.service.DataService;
import com.fenrezo.iot_server.dataAccess.web.dto.ReceivedDataDto;
import com.fenrezo.iot_server.dataAccess.web.dto.SensorDto;
import com.fenrezo.iot_server.topic.model.Topic;

import java.util.List;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class SensorController {

    private final DataService dataService;

    @GetMapping("/sensors")
    @ResponseBody
    public List<SensorDto> getSensors(@RequestParam(name = "topic") Long topicId) {
        return dataService.getAllSensorsInTopic(topicId);
    }

    @GetMapping("/data")
    @ResponseBody
    public List<ReceivedDataDto> getDataForSensor(@RequestParam(name = "sensor") Long sensorId,
                                                           @RequestParam(value = "size", required = false, defaultValue = "5") int size) {
        // Passes on whatever the service returns, including null for an unknown or inaccessible
        // sensor.
        return dataService.getDataForSensor(sensorId, size);
    }

    @GetMapping("/topics")
    @ResponseBody
    public List<Topic> getTopics() {
        return dataService.getTopics();
    }

    public SensorController (final DataService dataService) {
        this.dataService = dataService;
    }
}
