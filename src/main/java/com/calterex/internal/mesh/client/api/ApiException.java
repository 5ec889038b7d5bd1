package com.calterex.internal.mesh.client.api;

/**
 * Thrown at call time when a REST call can't be made, such as when a required argument is
 * missing. Its message is what CloudApiException carries to the SDK's caller.
 */
public class ApiException extends Exception {

  public ApiException(String message) {
    super(message);
  }
}
