package com.calterex.internal.mesh.client.api.model;

/**
 * Gets the reply to a request: the response once Completed, or null on TimeOut or failure.
 */
public interface GroupNumberOfModelGroupidsResponseCallback {
    void onAckReceived(GroupNumberOfModelGroupidsResponse response, int statusCode, int meshRequestId, ErrorResponse errorResponse);
}
