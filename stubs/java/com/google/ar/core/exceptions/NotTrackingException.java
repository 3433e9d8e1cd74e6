package com.google.ar.core.exceptions;

/**
 * Stand-in for ARCore's NotTrackingException: an operation needed tracking.
 */
public class NotTrackingException extends IllegalStateException {

    public NotTrackingException() {
    }

    public NotTrackingException(String message) {
        super(message);
    }
}
