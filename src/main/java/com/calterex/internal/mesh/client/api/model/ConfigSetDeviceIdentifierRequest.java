/*
 * Request body asking for the device named by its hash to be given a new device ID. Jackson maps
 * the two fields to the capitalised JSON keys DeviceHash and DeviceID. Both are marked required in
 * the Swagger model but are not checked in this class.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "Request Object for SetDeviceIdentifier API for the Config model")
public class ConfigSetDeviceIdentifierRequest{
  
  /**
   * The hash is held as a list of integers and starts empty, so a request built without
   * setDeviceHash writes an empty array for DeviceHash. The getter returns this same list, so
   * adding to it changes the request.
   */
  private List<Integer> deviceHash = new ArrayList<Integer>();
  private Integer deviceId = null;

  /**
   * The DeviceHash for the device that will have a new DeviceID. 
   **/
  @JsonProperty("DeviceHash")
  @ApiModelProperty(required = true, value = "The DeviceHash for the device that will have a new DeviceID.")
  public List<Integer> getDeviceHash() {
    return deviceHash;
  }
  public void setDeviceHash(List<Integer> deviceHash) {
    this.deviceHash = deviceHash;
  }

  /**
   * The new DeviceID for the device identified by DeviceHash. 
   **/
  @JsonProperty("DeviceID")
  @ApiModelProperty(required = true, value = "The new DeviceID for the device identified by DeviceHash.")
  public Integer getDeviceId() {
    return deviceId;
  }
  public void setDeviceId(Integer deviceId) {
    this.deviceId = deviceId;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigSetDeviceIdentifierRequest {\n");
    
    sb.append("  DeviceHash: ").append(deviceHash).append("\n");
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
