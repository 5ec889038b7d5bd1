package com.calterex.internal.mesh.client.api.model;

/**
 * Gets the HTTP status of sending a request, with an ErrorResponse when the send failed.
 */
public interface RequestSentCallback {
    void onRequestSent(int statusCode, int meshRequestId, ErrorResponse errorResponse);
}
