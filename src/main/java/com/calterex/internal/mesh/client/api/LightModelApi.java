/*
 * Wraps the Light-model operations under light/ as calls to ApiClient.send. Setters that take an
 * ack flag let the caller skip the reply: with ack false only the RequestSentCallback fires, and
 * the response callback is never called. The two getters and setColorTemp always pass true.
 * Replies are read into LightStateResponse, except the white calls, which use LightWhiteResponse.
 * Each call returns its mesh request id before the request goes out.
 */
package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.api.model.LightSetColorTempRequest;
import com.calterex.internal.mesh.client.api.model.LightSetLevelRequest;
import com.calterex.internal.mesh.client.api.model.LightSetPowerLevelRequest;
import com.calterex.internal.mesh.client.api.model.LightSetRgbRequest;
import com.calterex.internal.mesh.client.api.model.LightSetWhiteRequest;
import com.calterex.internal.mesh.client.api.model.LightStateResponse;
import com.calterex.internal.mesh.client.api.model.LightStateResponseCallback;
import com.calterex.internal.mesh.client.api.model.LightWhiteResponse;
import com.calterex.internal.mesh.client.api.model.LightWhiteResponseCallback;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;

import java.util.Collections;

/**
 * REST client of the Light model. Each call replies with the light state, or the white level.
 */
public class LightModelApi extends ApiClient {

  /**
   * Sets a device's level and colour.
   */
  public int setRgb(String tenantId, String siteId, String meshId, String deviceId,
      String applicationCode, int retryInterval, int retryCount,
      boolean ack, LightSetRgbRequest body,
      RequestSentCallback requestSentCallback, LightStateResponseCallback responseCallback)
      throws ApiException {
    // The caller's ack goes straight into the query string. For example, ack false, retryInterval
    // 500 and retryCount 3 give "?ack=false&retryInterval=500&retryCount=3", and exchange then
    // returns right after onRequestSent.
    return send("light/setrgb", tenantId, siteId, meshId, deviceId, applicationCode,
        retryInterval, retryCount, ack, body, LightStateResponse.class, requestSentCallback,
        responseCallback::onAckReceived);
  }

  /**
   * Asks for a device's light state.
   */
  public int getState(String tenantId, String siteId, String meshId, String deviceId,
      String applicationCode, int retryInterval, int retryCount,
      RequestSentCallback requestSentCallback, LightStateResponseCallback responseCallback)
      throws ApiException {
    // The getter has no request object, so an empty map is posted as the JSON body {}. It also
    // passes send's non-null check on body, where null would throw ApiException.
    return send("light/getstate", tenantId, siteId, meshId, deviceId, applicationCode,
        retryInterval, retryCount, true, Collections.emptyMap(), LightStateResponse.class,
        requestSentCallback, responseCallback::onAckReceived);
  }

  /**
   * Sets a device's colour temperature; the reply is always awaited.
   */
  public int setColorTemp(String tenantId, String siteId, String meshId, String deviceId,
      String applicationCode, int retryInterval, int retryCount,
      LightSetColorTempRequest body,
      RequestSentCallback requestSentCallback, LightStateResponseCallback responseCallback)
      throws ApiException {
    // There is no ack parameter here, so the reply is always awaited and responseCallback always
    // receives the state, a null response on TimeOut, or an ErrorResponse on failure.
    return send("light/setcolortemp", tenantId, siteId, meshId, deviceId, applicationCode,
        retryInterval, retryCount, true, body, LightStateResponse.class, requestSentCallback,
        responseCallback::onAckReceived);
  }

  /**
   * Sets a device's level.
   */
  public int setLevel(String tenantId, String siteId, String meshId, String deviceId,
      String applicationCode, int retryInterval, int retryCount,
      boolean ack, LightSetLevelRequest body,
      RequestSentCallback requestSentCallback, LightStateResponseCallback responseCallback)
      throws ApiException {
    // retryInterval and retryCount are only copied into the query string, and this client itself
    // sends a single POST.
    return send("light/setlevel", tenantId, siteId, meshId, deviceId, applicationCode,
        retryInterval, retryCount, ack, body, LightStateResponse.class, requestSentCallback,
        responseCallback::onAckReceived);
  }

  /**
   * Sets a device's power state and level.
   */
  public int setPowerLevel(String tenantId, String siteId, String meshId, String deviceId,
      String applicationCode, int retryInterval, int retryCount,
      boolean ack, LightSetPowerLevelRequest body,
      RequestSentCallback requestSentCallback, LightStateResponseCallback responseCallback)
      throws ApiException {
    // The power value in the body uses the same states, in the same order, as the SDK's PowerState
    // enum, so a state maps across by position.
    return send("light/setpowerlevel", tenantId, siteId, meshId, deviceId, applicationCode,
        retryInterval, retryCount, ack, body, LightStateResponse.class, requestSentCallback,
        responseCallback::onAckReceived);
  }

  /**
   * Sets a device's white level.
   */
  public int setWhite(String tenantId, String siteId, String meshId, String deviceId,
      String applicationCode, int retryInterval, int retryCount,
      boolean ack, LightSetWhiteRequest body,
      RequestSentCallback requestSentCallback, LightWhiteResponseCallback responseCallback)
      throws ApiException {
    // The white calls read into LightWhiteResponse. send's type parameter ties responseType to the
    // callback's response type, so this callback differs from the other setters' callbacks.
    return send("light/setwhite", tenantId, siteId, meshId, deviceId, applicationCode,
        retryInterval, retryCount, ack, body, LightWhiteResponse.class, requestSentCallback,
        responseCallback::onAckReceived);
  }

  /**
   * Asks for a device's white level.
   */
  public int getWhite(String tenantId, String siteId, String meshId, String deviceId,
      String applicationCode, int retryInterval, int retryCount,
      RequestSentCallback requestSentCallback, LightWhiteResponseCallback responseCallback)
      throws ApiException {
    // Like getState, this posts an empty map as its body and always awaits the reply.
    return send("light/getwhite", tenantId, siteId, meshId, deviceId, applicationCode,
        retryInterval, retryCount, true, Collections.emptyMap(), LightWhiteResponse.class,
        requestSentCallback, responseCallback::onAckReceived);
  }
}
