package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Radio and timing settings reported by one device. Each field is an Integer, wider than its
 * documented on-air size, so nothing here rejects out-of-range values.
 */
@ApiModel(description = "The actual Config Parameters response object")
public class ConfigParameters {
  
  /**
   * The transmit interval for this device. The TxInterval field is a 16-bit unsigned integer in milliseconds that determines the interval between transmitting messages.
   */
  private Integer txInterval = null;
  
  /**
   * How long a single transmission should occur for. The TxDuration, or transmit duration field is a 16-bit unsigned integer in milliseconds that determines the duration of transmission for a single message.
   */
  private Integer txDuration = null;
  
  /**
   * How much time this device listens for messages. The RxDutyCycle, or receiver duty cycle field is an 8-bit unsigned integer in 1/255ths of a second that determines how often the device listens for CSRmesh messages. Note: The value 0x00 implies that the device does not listen for messages. The value 0xFF implies that the device continuously listens for messages.
   */
  private Integer rxDutyCycle = null;
  
  /**
   * How loud should this device transmit messages. The TxPower, or transmit power field is an 8-bit signed integer in decibels that determines the radio transmit power for a device.
   */
  private Integer txPower = null;
  
  /**
   * The initial default time to live for messages. The TimeToLive field is an 8-bit unsigned integer that determines the default value for the TTL packet field in an MTL packet.
   */
  private Integer ttl = null;
  
  /**
   * Id of the responding device
   */
  private Integer deviceId = null;
  

  /**
   * 16-bit unsigned milliseconds allow 0 to 65535, so the longest interval is about 65.5 seconds.
   */
  @JsonProperty("TxInterval")
  @ApiModelProperty(required = false, value = "The transmit interval for this device. The TxInterval field is a 16-bit unsigned integer in milliseconds that determines the interval between transmitting messages.")
  public Integer getTxInterval() {
    return txInterval;
  }
  public void setTxInterval(Integer txInterval) {
    this.txInterval = txInterval;
  }

  @JsonProperty("TxDuration")
  @ApiModelProperty(required = false, value = "How long a single transmission should occur for. The TxDuration, or transmit duration field is a 16-bit unsigned integer in milliseconds that determines the duration of transmission for a single message.")
  public Integer getTxDuration() {
    return txDuration;
  }
  public void setTxDuration(Integer txDuration) {
    this.txDuration = txDuration;
  }

  /**
   * Measured in 1/255ths of a second: 51 means 51/255 = 0.2 s of listening, 0 means the device
   * never listens and 255 (0xFF) means it listens continuously.
   */
  @JsonProperty("RxDutyCycle")
  @ApiModelProperty(required = false, value = "How much time this device listens for messages. The RxDutyCycle, or receiver duty cycle field is an 8-bit unsigned integer in 1/255ths of a second that determines how often the device listens for CSRmesh messages. Note: The value 0x00 implies that the device does not listen for messages. The value 0xFF implies that the device continuously listens for messages.")
  public Integer getRxDutyCycle() {
    return rxDutyCycle;
  }
  public void setRxDutyCycle(Integer rxDutyCycle) {
    this.rxDutyCycle = rxDutyCycle;
  }

  /**
   * Signed 8-bit, so valid values run from -128 to 127 dB, and negative values are legitimate.
   */
  @JsonProperty("TxPower")
  @ApiModelProperty(required = false, value = "How loud should this device transmit messages. The TxPower, or transmit power field is an 8-bit signed integer in decibels that determines the radio transmit power for a device.")
  public Integer getTxPower() {
    return txPower;
  }
  public void setTxPower(Integer txPower) {
    this.txPower = txPower;
  }

  /**
   * Keep getttl and setttl named alike: Jackson pairs the getter and setter by the name left after
   * get/set, and the "TTL" key comes from this annotation. Unsigned 8-bit, so 0 to 255.
   */
  @JsonProperty("TTL")
  @ApiModelProperty(required = false, value = "The initial default time to live for messages. The TimeToLive field is an 8-bit unsigned integer that determines the default value for the TTL packet field in an MTL packet.")
  public Integer getttl() {
    return ttl;
  }
  public void setttl(Integer ttl) {
    this.ttl = ttl;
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
    sb.append("class ConfigParameters {\n");
    
    sb.append("  TxInterval: ").append(txInterval).append("\n");
    sb.append("  TxDuration: ").append(txDuration).append("\n");
    sb.append("  RxDutyCycle: ").append(rxDutyCycle).append("\n");
    sb.append("  TxPower: ").append(txPower).append("\n");
    sb.append("  TTL: ").append(ttl).append("\n");
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
