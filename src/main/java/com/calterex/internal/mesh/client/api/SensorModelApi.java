/*
 * Wraps five Sensor-model operations under sensor/ through ApiClient.send: reading and writing
 * values, listing a device's supported types, and setting or reading how often a type is
 * published. Only writeValue lets the caller choose ack, and the other four always await a reply.
 * Values come back as SensorValueResponse, types as SensorTypesResponse and publish intervals as
 * SensorStateResponse. Each call hands back its mesh request id before the background request
 * starts.
 */
package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.SensorGetStateRequest;
import com.calterex.internal.mesh.client.api.model.SensorGetTypesRequest;
import com.calterex.internal.mesh.client.api.model.SensorReadValueRequest;
import com.calterex.internal.mesh.client.api.model.SensorSetStateRequest;
import com.calterex.internal.mesh.client.api.model.SensorStateResponse;
import com.calterex.internal.mesh.client.api.model.SensorStateResponseCallback;
import com.calterex.internal.mesh.client.api.model.SensorTypesResponse;
import com.calterex.internal.mesh.client.api.model.SensorTypesResponseCallback;
import com.calterex.internal.mesh.client.api.model.SensorValueResponse;
import com.calterex.internal.mesh.client.api.model.SensorValueResponseCallback;
import com.calterex.internal.mesh.client.api.model.SensorWriteValueRequest;

/**
 * REST client of the Sensor model: sensor values, the types a device supports and how often it
 * publishes them.
 */
public class SensorModelApi extends ApiClient {

  /**
   * Asks for one or two sensor values.
   */
  public int readValue(String tenantId, String siteId, String meshId, String deviceId,
      String applicationCode, int retryInterval, int retryCount,
      SensorReadValueRequest body,
      RequestSentCallback requestSentCallback, SensorValueResponseCallback responseCallback)
      throws ApiException {
    // readValue and writeValue share SensorValueResponse and its callback type, so one callback
    // object can serve both operations.
    return send("sensor/readvalue", tenantId, siteId, meshId, deviceId, applicationCode,
        retryInterval, retryCount, true, body, SensorValueResponse.class, requestSentCallback,
        responseCallback::onAckReceived);
  }

  /**
   * Writes one or two sensor values.
   */
  public int writeValue(String tenantId, String siteId, String meshId, String deviceId,
      String applicationCode, int retryInterval, int retryCount,
      boolean ack, SensorWriteValueRequest body,
      RequestSentCallback requestSentCallback, SensorValueResponseCallback responseCallback)
      throws ApiException {
    // With ack false only requestSentCallback runs, and responseCallback is skipped even when the
    // request fails. With ack true the reply is polled and mapped like a read.
    return send("sensor/writevalue", tenantId, siteId, meshId, deviceId, applicationCode,
        retryInterval, retryCount, ack, body, SensorValueResponse.class, requestSentCallback,
        responseCallback::onAckReceived);
  }

  /**
   * Asks for the sensor types a device supports.
   */
  public int getTypes(String tenantId, String siteId, String meshId, String deviceId,
      String applicationCode, int retryInterval, int retryCount,
      SensorGetTypesRequest body,
      RequestSentCallback requestSentCallback, SensorTypesResponseCallback responseCallback)
      throws ApiException {
    // Unlike the Light getters, this getter posts a caller-built body, which send rejects with
    // ApiException when it is null.
    return send("sensor/gettypes", tenantId, siteId, meshId, deviceId, applicationCode,
        retryInterval, retryCount, true, body, SensorTypesResponse.class, requestSentCallback,
        responseCallback::onAckReceived);
  }

  /**
   * Sets how often a sensor type is published.
   */
  public int setState(String tenantId, String siteId, String meshId, String deviceId,
      String applicationCode, int retryInterval, int retryCount,
      SensorSetStateRequest body,
      RequestSentCallback requestSentCallback, SensorStateResponseCallback responseCallback)
      throws ApiException {
    // ack is fixed to true, so a new publish interval is only confirmed through responseCallback,
    // or answered with null on TimeOut.
    return send("sensor/setstate", tenantId, siteId, meshId, deviceId, applicationCode,
        retryInterval, retryCount, true, body, SensorStateResponse.class, requestSentCallback,
        responseCallback::onAckReceived);
  }

  /**
   * Asks how often a sensor type is published.
   */
  public int getState(String tenantId, String siteId, String meshId, String deviceId,
      String applicationCode, int retryInterval, int retryCount,
      SensorGetStateRequest body,
      RequestSentCallback requestSentCallback, SensorStateResponseCallback responseCallback)
      throws ApiException {
    // This posts to sensor/getstate with a SensorGetStateRequest body, unlike
    // LightModelApi.getState, which has the same name but posts an empty body to light/getstate.
    return send("sensor/getstate", tenantId, siteId, meshId, deviceId, applicationCode,
        retryInterval, retryCount, true, body, SensorStateResponse.class, requestSentCallback,
        responseCallback::onAckReceived);
  }
}
