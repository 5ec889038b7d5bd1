package com.calterex.csrmesh2;

/**
 * Unchecked: a cloud request that could not be made, with the REST client's message.
 */
public class CloudApiException extends RuntimeException {

    public CloudApiException(String message) {
        super(message);
    }
}
