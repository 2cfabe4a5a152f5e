/*
 * Routes topic changes through the shared MqttCallbackImpl, so each topic added here is recorded
 * and subscribed again after an automatic reconnect. Broker errors reach the caller as
 * MqttException.
 */
package com.fenrezo.iot_server.mqtt.service;

import com.fenrezo.iot_server.mqtt.MqttCallbackImpl;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.springframework.stereotype.Service;

@Service
public class MqttConnectionServiceImpl implements MqttConnectionService {
    private final MqttCallbackImpl mqttCallback;

    public MqttConnectionServiceImpl(MqttCallbackImpl mqttCallback) {
        this.mqttCallback = mqttCallback;
    }

    @Override
    public void addNewConnection(String topicName) throws MqttException {
        mqttCallback.subscribeTopics(topicName);
    }

    @Override
    public void removeConnection(String topicName) throws MqttException {
        mqttCallback.unsubscribeTopics(topicName);
    }
}
