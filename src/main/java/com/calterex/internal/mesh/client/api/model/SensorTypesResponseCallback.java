package com.calterex.internal.mesh.client.api.model;

/**
 * Gets the reply to a request: the response once Completed, or null on TimeOut or failure.
 */
public interface SensorTypesResponseCallback {
    void onAckReceived(SensorTypesResponse response, int statusCode, int meshRequestId, ErrorResponse errorResponse);
}
