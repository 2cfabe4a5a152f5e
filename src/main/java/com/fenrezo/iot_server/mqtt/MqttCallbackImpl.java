/*
 * Holds the single MQTT client, which connects to a local broker when the Spring bean is built,
 * and receives the client's events. Topics subscribed or unsubscribed through subscribeTopics and
 * unsubscribeTopics are mirrored in a shared set, and connectComplete subscribes them again after
 * an automatic reconnect. Each arriving message is logged and handed to ReceivedDataService for
 * parsing and storage.
 */
package com.fenrezo.iot_server.mqtt;

import com.fenrezo.iot_server.exceptions.ReceivedDataException;
import com.fenrezo.iot_server.mqtt.service.ReceivedDataService;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.springframework.stereotype.Component;

@Component
public class MqttCallbackImpl implements MqttCallbackExtended {
    private static final Logger log = Logger.getLogger(MqttCallbackImpl.class.getName());
    private final MqttClient client;
    private final ReceivedDataService receivedDataService;
    /**
     * Concurrent set because connectComplete reads it on the client's callback thread while
     * callers change it through subscribeTopics and unsubscribeTopics.
     */
    private final Set<String> topics = ConcurrentHashMap.newKeySet();

    public MqttCallbackImpl(ReceivedDataService receivedDataService) throws MqttException {
        this.receivedDataService = receivedDataService;
        String clientId = "main";
        this.client = new MqttClient("tcp://localhost:1883", clientId);
        // The callback is registered before connect, so every client event reaches this object.
        this.client.setCallback(this);
        MqttConnectOptions mqOptions = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions once the session ends, so
        // connectComplete subscribes the topics again after an automatic reconnect.
        mqOptions.setCleanSession(true);
        mqOptions.setAutomaticReconnect(true);
        this.client.connect(mqOptions);
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        // On the first connect the set is still empty, so only reconnects need to resubscribe; if
        // one subscribe fails, the loop stops there, the failure is logged and the later topics
        // stay unsubscribed.
        if (reconnect) {
            try {
                subscribeTopics(topics.toArray(new String[0]));
            } catch (MqttException e) {
                log.warning(e.getMessage());
            }
        }
    }

    @Override
    public void connectionLost(Throwable throwable) {
    }

    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) {

        log.info(mqttMessage.toString());
        try {
            // A ReceivedDataException is only logged here; unchecked exceptions from the service
            // are not caught.
            receivedDataService.newMessage(topic, mqttMessage);
        } catch (ReceivedDataException e) {
            log.warning(e.getMessage());
        }

    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

    }

    public void subscribeTopics(String... topicNames) throws MqttException {
        for (String topic : topicNames) {
            // Each topic is subscribed before it is recorded, so a topic whose subscribe throws is
            // never replayed, while earlier names in the same call stay subscribed and recorded.
            this.client.subscribe(topic);
            topics.add(topic);
        }
    }

    public void unsubscribeTopics(String... topicNames) throws MqttException {
        for (String topic : topicNames) {
            this.client.unsubscribe(topic);
            topics.remove(topic);
        }
    }

}
