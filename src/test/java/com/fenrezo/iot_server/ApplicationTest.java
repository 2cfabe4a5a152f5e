/*
 * Runs against the live context, its database and an MQTT broker on localhost:1883: tests
 * subscribe users to topics through POST /save, publish readings with their own Paho clients, and
 * poll with await until the server has stored each reading as ReceivedData under a Sensor for that
 * device and topic. Helpers register users directly through UserService and give every user,
 * topic, device and client a random name. The web tests then check which topics, sensors and
 * readings each user is served.
 */
package com.fenrezo.iot_server;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.fenrezo.iot_server.auth.service.UserService;
import com.fenrezo.iot_server.auth.web.dto.UserRegistrationDto;
import com.fenrezo.iot_server.mqtt.model.ReceivedData;
import com.fenrezo.iot_server.mqtt.model.Sensor;
import com.fenrezo.iot_server.mqtt.repository.ReceivedDataRepository;
import com.fenrezo.iot_server.mqtt.repository.SensorRepository;
import com.fenrezo.iot_server.mqtt.service.MqttConnectionService;
import com.fenrezo.iot_server.mqtt.service.SensorService;
import com.fenrezo.iot_server.subscription.service.SubscriptionServiceImpl;
import com.fenrezo.iot_server.topic.model.Topic;
import com.fenrezo.iot_server.topic.service.TopicService;
import com.fenrezo.iot_server.user.service.UserDataService;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Topics, sensors and readings through the running context, MariaDB and Mosquitto. Names carry a
 * random part, since the database keeps what earlier runs stored.
 */
@SpringBootTest
@AutoConfigureMockMvc
class ApplicationTest {

    /**
     * Payload of one reading: the first %s is the device uid and the second is the last
     * IRtemperature value, which tests vary to tell readings apart. The assertions on /data show
     * temp taken from that second IRtemperature value, barometer from the second barometer value
     * and gyroscopeZ from the third gyroscope value.
     */
    private static final String READING = "{\"deviceuid\":\"%s\",\"magnetometer\":[1.0,2.0,3.0],"
            + "\"barometer\":[1000.0,1013.2],\"IRtemperature\":[20.5,%s],\"lightmeter\":350.0,"
            + "\"humidity\":[40.0,45.5],\"gyroscope\":[0.1,-0.2,9.8],\"datetime\":\"2026-12-17 10:00:00\"}";

    private final MockMvc mockMvc;
    private final UserService userService;
    private final TopicService topicService;
    private final SensorService sensorService;
    private final MqttConnectionService mqttConnectionService;
    private final UserDataService userDataService;
    private final ReceivedDataRepository receivedDataRepository;
    private final SensorRepository sensorRepository;

    /**
     * JUnit Jupiter creates the test instance, and Spring's extension resolves each constructor
     * parameter from the shared context.
     */
    @Autowired
    ApplicationTest(final MockMvc mockMvc, final UserService userService, final TopicService topicService,
                    final SensorService sensorService, final MqttConnectionService mqttConnectionService,
                    final UserDataService userDataService, final ReceivedDataRepository receivedDataRepository,
                    final SensorRepository sensorRepository) {
        this.mockMvc = mockMvc;
        this.userService = userService;
        this.topicService = topicService;
        this.sensorService = sensorService;
        this.mqttConnectionService = mqttConnectionService;
        this.userDataService = userDataService;
        this.receivedDataRepository = receivedDataRepository;
        this.sensorRepository = sensorRepository;
    }

    @Test
    void storedTopicsAreSubscribedAtStartup() throws Exception {
        final String topic = unique("stored");
        final String device = unique("device");
        topicService.addNewTopic(topic, "stored before start");
        // The topic is stored without any subscription, so a reading can only arrive if
        // constructing this service subscribes to the topics already stored.
        new SubscriptionServiceImpl(mqttConnectionService, userDataService, topicService);
        publish(topic, String.format(READING, device, "21.3"));
        await(() -> readings(device, topic) == 1);
    }

    @Test
    void readingsArriveAfterTheBrokerDropsTheConnection() throws Exception {
        final String topic = unique("topic");
        final String device = unique("device");
        subscribe(newUser(), topic);
        // Same client id as the server's, so the broker drops the server's connection.
        final MqttClient intruder = new MqttClient("tcp://localhost:1883", "main", new MemoryPersistence());
        intruder.connect();
        intruder.disconnect();
        intruder.close();
        // Publishing inside the poll repeats the reading on every try, so the condition holds as
        // soon as the server is connected and subscribed again, however long that takes within the
        // wait.
        await(() -> {
            publish(topic, String.format(READING, device, "21.3"));
            return readings(device, topic) > 0;
        });
    }

    @Test
    void aDeviceOnTwoTopicsKeepsASensorInEach() throws Exception {
        final String name = newUser();
        final String first = unique("topic");
        final String second = unique("topic");
        final String device = unique("device");
        subscribe(name, first);
        subscribe(name, second);
        publish(first, String.format(READING, device, "21.3"));
        publish(second, String.format(READING, device, "21.3"));
        publish(first, String.format(READING, device, "22.5"));
        // The same device uid on two topics is looked up as two Sensors, one per topic; counts of
        // 2 and 1 show the readings were kept apart rather than merged under one sensor.
        await(() -> readings(device, first) == 2 && readings(device, second) == 1);
    }

    @Test
    void removingASensorRemovesItsReadings() {
        // Needs no broker: the topic, sensor and reading are saved directly through services and
        // repositories.
        final Topic topic = topicService.saveTopic(new Topic(unique("topic"), "test topic"));
        final Sensor sensor = sensorService.save(new Sensor(unique("device"), topic));
        final ReceivedData reading = new ReceivedData();
        reading.setSensor(sensor);
        receivedDataRepository.save(reading);
        sensorRepository.deleteById(sensor.getId());
        // Passes only if deleting the sensor also deletes the readings that refer to it.
        assertFalse(receivedDataRepository.existsById(reading.getId()));
    }

    @Test
    void subscribingTwiceShowsTheError() throws Exception {
        final String name = newUser();
        final String topic = unique("topic");
        subscribe(name, topic).andExpect(redirectedUrl("/"));
        assertNotNull(topicService.findByName(topic));
        // The second subscription to the same topic redirects to a page carrying the error; its
        // URL, query included, is followed as the same user.
        final String page = subscribe(name, topic).andReturn().getResponse().getRedirectedUrl();
        mockMvc.perform(get(URI.create(page)).with(user(name)))
                .andExpect(content().string(containsString(topic)))
                .andExpect(content().string(containsString("already")));
    }

    @Test
    void unsubscribingRemovesTheTopic() throws Exception {
        final String name = newUser();
        final String topic = unique("topic");
        subscribe(name, topic);
        // /delete takes the topic id, looked up by name, and redirects home; /topics then lists
        // nothing for this user.
        mockMvc.perform(get("/delete").param("id", topicId(topic)).with(user(name))).andExpect(redirectedUrl("/"));
        mockMvc.perform(get("/topics").with(user(name))).andExpect(content().json("[]"));
    }

    @Test
    void topicsAreServedOnlyToTheirSubscribers() throws Exception {
        final String owner = newUser();
        final String other = newUser();
        final String topic = unique("topic");
        subscribe(owner, topic);
        mockMvc.perform(get("/findOne").param("id", topicId(topic)).with(user(owner)))
                .andExpect(jsonPath("$.name").value(topic));
        mockMvc.perform(get("/topics").with(user(owner))).andExpect(jsonPath("$[0].name").value(topic));
        // A topic the user has not subscribed to comes back as an empty body, not an error status,
        // both by id and in the list.
        mockMvc.perform(get("/findOne").param("id", topicId(topic)).with(user(other)))
                .andExpect(content().string(""));
        mockMvc.perform(get("/topics").with(user(other))).andExpect(content().json("[]"));
    }

    @Test
    void publishedReadingsShowNewestFirst() throws Exception {
        final String name = newUser();
        final String topic = unique("topic");
        final String device = unique("device");
        subscribe(name, topic);
        // The malformed first payload must not stop the two valid ones after it; waiting for
        // exactly two shows it was not stored.
        publish(topic, "not json", String.format(READING, device, "21.3"), String.format(READING, device, "22.5"));
        await(() -> readings(device, topic) == 2);
        final String sensorId = sensorService.findSensor(device, topicService.findByName(topic)).getId().toString();
        mockMvc.perform(get("/topics").with(user(name))).andExpect(jsonPath("$[0].name").value(topic));
        // The device uid becomes the sensor's location, and the topic's one device gives one
        // sensor.
        mockMvc.perform(get("/sensors").param("topic", topicId(topic)).with(user(name)))
                .andExpect(jsonPath("$.length()").value(1))
                .andExpect(jsonPath("$[0].location").value(device));
        mockMvc.perform(get("/data").param("sensor", sensorId).with(user(name)))
                .andExpect(jsonPath("$.length()").value(2));
        // With size 1 only the later-published reading, temp 22.5 rather than 21.3, comes back,
        // which shows the list is newest first.
        mockMvc.perform(get("/data").param("sensor", sensorId).param("size", "1").with(user(name)))
                .andExpect(jsonPath("$.length()").value(1))
                .andExpect(jsonPath("$[0].temp").value(22.5))
                .andExpect(jsonPath("$[0].barometer").value(1013.2))
                .andExpect(jsonPath("$[0].gyroscopeZ").value(9.8));
    }

    @Test
    void dataForAnUnknownSensorIsEmpty() throws Exception {
        // No sensor has id -1; the response is an empty body rather than an error.
        mockMvc.perform(get("/data").param("sensor", "-1").with(user(newUser()))).andExpect(content().string(""));
    }

    @Test
    void showDataAndAboutRender() throws Exception {
        final String name = newUser();
        // The id query value is shown in the rendered page.
        mockMvc.perform(get("/showData").param("id", "42").with(user(name)))
                .andExpect(content().string(containsString("sensorId = 42")));
        mockMvc.perform(get("/about").with(user(name))).andExpect(content().string(containsString("About")));
    }

    private String newUser() {
        // Registers through UserService instead of the form, so no confirmation fields or terms
        // are needed and no validation runs; save still creates the UserData that subscriptions
        // are stored on.
        final UserRegistrationDto registration = new UserRegistrationDto();
        registration.setUserName(unique("user"));
        registration.setPassword("secret");
        userService.save(registration);
        return registration.getUserName();
    }

    private ResultActions subscribe(final String name, final String topic) throws Exception {
        // user(name) sets the principal directly, skipping password login, and csrf() supplies the
        // token the POST needs.
        return mockMvc.perform(post("/save").with(csrf()).with(user(name))
                .param("topic", topic).param("description", "test topic"));
    }

    private int readings(final String device, final String topic) {
        final Sensor sensor = sensorService.findSensor(device, topicService.findByName(topic));
        // Counts readings on the first page of five, which covers every count the tests wait for;
        // no sensor yet gives 0.
        return sensor == null ? 0 : receivedDataRepository.findAllBySensor(sensor, PageRequest.of(0, 5)).size();
    }

    private String topicId(final String topic) {
        return topicService.findByName(topic).getId().toString();
    }

    private static String unique(final String prefix) {
        return prefix + "-" + UUID.randomUUID();
    }

    private static void publish(final String topic, final String... payloads) throws Exception {
        // A new random client id each time keeps publishers from taking over each other's or the
        // server's connection; QoS 1, not retained, so only current subscribers get the reading.
        final MqttClient client = new MqttClient("tcp://localhost:1883", unique("publisher"), new MemoryPersistence());
        client.connect();
        for (String payload : payloads) {
            client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
        }
        // Disconnect lets in-flight QoS 1 deliveries finish before close frees the client.
        client.disconnect();
        client.close();
    }

    private static void await(final Callable<Boolean> condition) throws Exception {
        // Polls up to 50 times with 200 ms pauses, about 10 seconds, then asserts one last call,
        // so a timeout fails the test; a condition with side effects, as in the reconnect test,
        // runs up to 51 times.
        for (int i = 0; i < 50 && !condition.call(); i++) {
            Thread.sleep(200);
        }
        assertTrue(condition.call());
    }
}
