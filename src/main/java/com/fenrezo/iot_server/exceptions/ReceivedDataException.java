/*
 * Checked exception for an incoming MQTT message that cannot be stored.
 */
package com.fenrezo.iot_server.exceptions;

public class ReceivedDataException extends Exception {
    public ReceivedDataException(String message) {
        super(message);
    }
}
