package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * All five fields are required by the API but start null. With Jackson defaults an unset one is
 * sent as JSON null.
 */
@ApiModel(description = "Request Object for SetParameters API for the Config model")
public class ConfigSetParametersRequest{
  
  /**
   * Held as an Integer although the field is 16-bit unsigned. Nothing here checks the range, so
   * only 0 to 65535 ms fit. For example, 1000 means 1000 ms between messages.
   */
  private Integer txInterval = null;
  /**
   * Same 16-bit unsigned millisecond range as TxInterval, 0 to 65535, and likewise not checked
   * here.
   */
  private Integer txDuration = null;
  /**
   * Units are 1/255 of a second. 0 never listens and 255 listens continuously. 51 listens for
   * 51/255 = 0.2 s.
   */
  private Integer rxDutyCycle = null;
  /**
   * This is the only signed field. Its 8-bit range is -128 to 127 dB, so negative values are valid
   * here.
   */
  private Integer txPower = null;
  /**
   * 8-bit unsigned, 0 to 255. It sets the default TTL field of MTL packets.
   */
  private Integer timeToLive = null;

  /**
   * The transmit interval for this device. The TxInterval field is a 16-bit unsigned integer in milliseconds that determines the interval between transmitting messages. 
   **/
  @JsonProperty("TxInterval")
  @ApiModelProperty(required = true, value = "The transmit interval for this device. The TxInterval field is a 16-bit unsigned integer in milliseconds that determines the interval between transmitting messages.")
  public Integer getTxInterval() {
    return txInterval;
  }
  public void setTxInterval(Integer txInterval) {
    this.txInterval = txInterval;
  }

  /**
   * How long a single transmission should occur for. The TxDuration, or transmit duration field is a 16-bit unsigned integer in milliseconds that determines the duration of transmission for a single message. 
   **/
  @JsonProperty("TxDuration")
  @ApiModelProperty(required = true, value = "How long a single transmission should occur for. The TxDuration, or transmit duration field is a 16-bit unsigned integer in milliseconds that determines the duration of transmission for a single message.")
  public Integer getTxDuration() {
    return txDuration;
  }
  public void setTxDuration(Integer txDuration) {
    this.txDuration = txDuration;
  }

  /**
   * How much time this device listens for messages. The RxDutyCycle, or receiver duty cycle field is an 8-bit unsigned integer in 1/255ths of a second that determines how often the device listens for CSRmesh messages. Note: The value 0x00 implies that the device does not listen for messages. The value 0xFF implies that the device continuously listens for messages.
   **/
  @JsonProperty("RxDutyCycle")
  @ApiModelProperty(required = true, value = "How much time this device listens for messages. The RxDutyCycle, or receiver duty cycle field is an 8-bit unsigned integer in 1/255ths of a second that determines how often the device listens for CSRmesh messages. Note: The value 0x00 implies that the device does not listen for messages. The value 0xFF implies that the device continuously listens for messages.")
  public Integer getRxDutyCycle() {
    return rxDutyCycle;
  }
  public void setRxDutyCycle(Integer rxDutyCycle) {
    this.rxDutyCycle = rxDutyCycle;
  }

  /**
   * How loud the device transmits messages. The TxPower, or transmit power field is an 8-bit signed integer in decibels that determines the radio transmit power for a device. 
   **/
  @JsonProperty("TxPower")
  @ApiModelProperty(required = true, value = "How loud the device transmits messages. The TxPower, or transmit power field is an 8-bit signed integer in decibels that determines the radio transmit power for a device.")
  public Integer getTxPower() {
    return txPower;
  }
  public void setTxPower(Integer txPower) {
    this.txPower = txPower;
  }

  /**
   * The initial default time to live for messages. The TimeToLive field is an 8-bit unsigned integer that determines the default value for the TTL packet field in an MTL packet. 
   **/
  @JsonProperty("TimeToLive")
  @ApiModelProperty(required = true, value = "The initial default time to live for messages. The TimeToLive field is an 8-bit unsigned integer that determines the default value for the TTL packet field in an MTL packet.")
  public Integer getTimeToLive() {
    return timeToLive;
  }
  public void setTimeToLive(Integer timeToLive) {
    this.timeToLive = timeToLive;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigSetParametersRequest {\n");
    
    sb.append("  TxInterval: ").append(txInterval).append("\n");
    sb.append("  TxDuration: ").append(txDuration).append("\n");
    sb.append("  RxDutyCycle: ").append(rxDutyCycle).append("\n");
    sb.append("  TxPower: ").append(txPower).append("\n");
    sb.append("  TimeToLive: ").append(timeToLive).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
