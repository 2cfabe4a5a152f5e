/*
 * Subscribes or unsubscribes the shared MQTT client to a topic by name.
 */
package com.fenrezo.iot_server.mqtt.service;

import org.eclipse.paho.client.mqttv3.MqttException;

public interface MqttConnectionService {
    void addNewConnection(String topicName) throws MqttException;

    void removeConnection(String topicName) throws MqttException;
}
