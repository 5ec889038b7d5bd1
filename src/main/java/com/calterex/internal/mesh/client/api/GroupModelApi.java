/*
 * Wraps three Group-model operations as POSTs through the inherited ApiClient.send. Each method
 * names its operation path under group/ and the class that a Completed reply is read into. Every
 * call here passes true for ack, so it always awaits a reply. It returns the mesh request id at
 * once, then reports to the RequestSentCallback and later to the response callback from a
 * background thread. Each model callback is adapted to AckCallback by a method reference, so the
 * two interfaces must keep the same parameter order.
 */
package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.api.model.GroupGetModelGroupidRequest;
import com.calterex.internal.mesh.client.api.model.GroupGetNumberOfModelGroupidsRequest;
import com.calterex.internal.mesh.client.api.model.GroupModelGroupidResponse;
import com.calterex.internal.mesh.client.api.model.GroupModelGroupidResponseCallback;
import com.calterex.internal.mesh.client.api.model.GroupNumberOfModelGroupidsResponse;
import com.calterex.internal.mesh.client.api.model.GroupNumberOfModelGroupidsResponseCallback;
import com.calterex.internal.mesh.client.api.model.GroupSetModelGroupidRequest;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;

/**
 * REST client of the Group model: the GroupIDs each model of a device belongs to.
 */
public class GroupModelApi extends ApiClient {

  /**
   * Asks how many GroupIDs a model of the device has.
   */
  public int getNumberOfModelGroupids(String tenantId, String siteId, String meshId,
      String deviceId, String applicationCode, int retryInterval, int retryCount,
      GroupGetNumberOfModelGroupidsRequest body,
      RequestSentCallback requestSentCallback,
      GroupNumberOfModelGroupidsResponseCallback responseCallback)
      throws ApiException {
    // With ack true, send polls the status_url until the status leaves Pending, and a TimeOut
    // gives the callback a null response. For example, retryInterval 500 and retryCount 3 build
    // the URL basePath +
    // "meshes/{meshId}/devices/{deviceId}/group/getnumberofmodelgroupids?ack=true&retryInterval=500&retryCount=3".
    return send("group/getnumberofmodelgroupids", tenantId, siteId, meshId, deviceId,
        applicationCode, retryInterval, retryCount, true, body,
        GroupNumberOfModelGroupidsResponse.class, requestSentCallback,
        responseCallback::onAckReceived);
  }

  /**
   * Stores a GroupID at an index of a model.
   */
  public int setModelGroupid(String tenantId, String siteId, String meshId, String deviceId,
      String applicationCode, int retryInterval, int retryCount,
      GroupSetModelGroupidRequest body,
      RequestSentCallback requestSentCallback, GroupModelGroupidResponseCallback responseCallback)
      throws ApiException {
    // A null body or a null id throws ApiException before a mesh request id is taken, so no
    // callback runs for that call.
    return send("group/setmodelgroupid", tenantId, siteId, meshId, deviceId, applicationCode,
        retryInterval, retryCount, true, body, GroupModelGroupidResponse.class,
        requestSentCallback, responseCallback::onAckReceived);
  }

  /**
   * Asks for the GroupID at an index of a model.
   */
  public int getModelGroupid(String tenantId, String siteId, String meshId, String deviceId,
      String applicationCode, int retryInterval, int retryCount,
      GroupGetModelGroupidRequest body,
      RequestSentCallback requestSentCallback, GroupModelGroupidResponseCallback responseCallback)
      throws ApiException {
    // This shares GroupModelGroupidResponse and its callback type with setModelGroupid. Callers
    // tell the replies apart by the returned mesh request id, which is the same value passed to
    // both callbacks.
    return send("group/getmodelgroupid", tenantId, siteId, meshId, deviceId, applicationCode,
        retryInterval, retryCount, true, body, GroupModelGroupidResponse.class,
        requestSentCallback, responseCallback::onAckReceived);
  }
}
