/*
 * Holds one device's identifier reply: DeviceHash as a list of Integers and the responding
 * DeviceID. The hash is described as 64 bits, but it travels as a JSON array. How the array splits
 * those bits is decided by the sender and is not checked here. It sits in the device_identifier
 * list of ConfigDeviceIdentifierResponse.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "The actual Config DeviceIdentifier response object")
public class ConfigDeviceIdentifier {
  
  /**
   * Hash of the DeviceUUID. The DeviceHash field is a 64-bit hash of the DeviceUUID that is used to identify this device.
   */
  private List<Integer> deviceHash = new ArrayList<Integer>();
  
  /**
   * Id of the responding device
   */
  private Integer deviceId = null;
  

  @JsonProperty("DeviceHash")
  @ApiModelProperty(required = false, value = "Hash of the DeviceUUID. The DeviceHash field is a 64-bit hash of the DeviceUUID that is used to identify this device.")
  public List<Integer> getDeviceHash() {
    return deviceHash;
  }
  public void setDeviceHash(List<Integer> deviceHash) {
    this.deviceHash = deviceHash;
  }

  @JsonProperty("DeviceID")
  @ApiModelProperty(required = false, value = "Id of the responding device")
  public Integer getDeviceId() {
    return deviceId;
  }
  public void setDeviceId(Integer deviceId) {
    this.deviceId = deviceId;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigDeviceIdentifier {\n");
    
    sb.append("  DeviceHash: ").append(deviceHash).append("\n");
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
