/*
 * Checked exception for a subscription failure, carrying a message and optionally the underlying
 * cause.
 */
package com.fenrezo.iot_server.exceptions;

public class SubscriptionException extends Exception {
    public SubscriptionException(String message, Throwable cause) {
        super(message, cause);
    }

    public SubscriptionException(String message) {
        super(message);
    }
}
