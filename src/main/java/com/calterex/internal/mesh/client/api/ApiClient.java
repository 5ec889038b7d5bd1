package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The setting that the REST clients share: the URL of the gateway or cloud that they call. It
 * also holds what the clients share in sending: a call is POSTed as JSON to
 * {basePath}meshes/{meshId}/devices/{deviceId}/{operation}, a Pending reply is polled at its
 * status_url until it is Completed or TimeOut, and both outcomes go to the call's callbacks.
 */
public class ApiClient {

  /**
   * How long to wait before asking a status_url again.
   */
  static final long POLL_INTERVAL_MS = 100;

  private static volatile String basePath = null;
  private static final AtomicInteger lastMeshRequestId = new AtomicInteger();
  private static final ObjectMapper mapper = new ObjectMapper();

  public static String getBasePath() {
    return basePath;
  }

  public static void setBasePath(String basePath) {
    ApiClient.basePath = basePath;
  }

  /**
   * The shape of every model's response callback.
   */
  protected interface AckCallback<T> {
    void onAckReceived(T response, int statusCode, int meshRequestId, ErrorResponse errorResponse);
  }

  /**
   * Checks the required arguments, takes the next mesh request id and returns it at once; the
   * request goes out on a background thread. Without ack no reply is awaited.
   */
  protected <T> int send(String operation, String tenantId, String siteId, String meshId,
                         String deviceId, String applicationCode, int retryInterval, int retryCount,
                         boolean ack, Object body, Class<T> responseType,
                         RequestSentCallback requestSentCallback, AckCallback<T> ackCallback)
      throws ApiException {
    String[] names = {"tenantId", "siteId", "meshId", "deviceId", "applicationCode", "body"};
    Object[] values = {tenantId, siteId, meshId, deviceId, applicationCode, body};
    for (int i = 0; i < names.length; i++) {
      if (values[i] == null) {
        throw new ApiException("Missing the required parameter '" + names[i]
            + "' when calling " + operation);
      }
    }
    String url = basePath + "meshes/" + meshId + "/devices/" + deviceId + "/" + operation
        + "?ack=" + ack + "&retryInterval=" + retryInterval + "&retryCount=" + retryCount;
    int meshRequestId = lastMeshRequestId.incrementAndGet();
    Thread sender = new Thread(() -> exchange(url, tenantId, siteId, applicationCode, ack, body,
        responseType, meshRequestId, requestSentCallback, ackCallback), "ApiClient " + operation);
    sender.setDaemon(true);
    sender.start();
    return meshRequestId;
  }

  private <T> void exchange(String url, String tenantId, String siteId, String applicationCode,
                            boolean ack, Object body, Class<T> responseType, int meshRequestId,
                            RequestSentCallback requestSentCallback, AckCallback<T> ackCallback) {
    int rc = 0;
    boolean sent = false;
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setRequestProperty("X-Tenant-Id", tenantId);
      connection.setRequestProperty("X-Site-Id", siteId);
      connection.setRequestProperty("X-Application-Code", applicationCode);
      connection.setDoOutput(true);
      try (OutputStream out = connection.getOutputStream()) {
        mapper.writeValue(out, body);
      }
      rc = connection.getResponseCode();
      ErrorResponse error = errorOf(connection, rc);
      sent = true;
      requestSentCallback.onRequestSent(rc, meshRequestId, error);
      if (!ack) {
        return;
      }
      if (error != null) {
        ackCallback.onAckReceived(null, rc, meshRequestId, error);
        return;
      }
      JsonNode reply = mapper.readTree(connection.getInputStream());
      while ("Pending".equals(reply.path("status").asText())) {
        Thread.sleep(POLL_INTERVAL_MS);
        URL statusUrl = new URL(reply.path("status_url").asText());
        connection = (HttpURLConnection) statusUrl.openConnection();
        rc = connection.getResponseCode();
        error = errorOf(connection, rc);
        if (error != null) {
          ackCallback.onAckReceived(null, rc, meshRequestId, error);
          return;
        }
        reply = mapper.readTree(connection.getInputStream());
      }
      // Anything but Completed (TimeOut) means no device answered.
      T response = "Completed".equals(reply.path("status").asText())
          ? mapper.treeToValue(reply, responseType) : null;
      ackCallback.onAckReceived(response, rc, meshRequestId, null);
    } catch (IOException | InterruptedException e) {
      ErrorResponse error = new ErrorResponse();
      error.setMessage(e.toString());
      if (!sent) {
        requestSentCallback.onRequestSent(rc, meshRequestId, error);
      }
      if (ack) {
        ackCallback.onAckReceived(null, rc, meshRequestId, error);
      }
    }
  }

  /**
   * Null for a 2xx status, else the ErrorResponse in the body.
   */
  private static ErrorResponse errorOf(HttpURLConnection connection, int rc) throws IOException {
    if (rc / 100 == 2) {
      return null;
    }
    InputStream in = connection.getErrorStream();
    if (in == null) {
      throw new IOException("HTTP " + rc + " without a body");
    }
    return mapper.readValue(in, ErrorResponse.class);
  }
}
