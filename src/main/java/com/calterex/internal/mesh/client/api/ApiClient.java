package com.calterex.internal.mesh.client.api;

/**
 * The setting that the REST clients share: the URL of the gateway or cloud that they call.
 */
public class ApiClient {

  private static volatile String basePath = null;

  public static String getBasePath() {
    return basePath;
  }

  public static void setBasePath(String basePath) {
    ApiClient.basePath = basePath;
  }
}
