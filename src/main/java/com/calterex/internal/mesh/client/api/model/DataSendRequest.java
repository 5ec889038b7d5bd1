/*
 * Request body carrying the data to send, as the DataOctets list of integers.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "Request Object of send data API for model Data")
public class DataSendRequest{
  
  /**
   * Starts empty, so a request that is never filled sends an empty array. The integers are not
   * range-checked, so values outside 0 to 255 pass through to the JSON unchanged.
   */
  private List<Integer> dataOctets = new ArrayList<Integer>();

  /**
   * Arbitrary stream of data. 
   **/
  @JsonProperty("DataOctets")
  @ApiModelProperty(required = true, value = "Arbitrary stream of data.")
  public List<Integer> getDataOctets() {
    return dataOctets;
  }
  public void setDataOctets(List<Integer> dataOctets) {
    this.dataOctets = dataOctets;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DataSendRequest {\n");
    
    sb.append("  DataOctets: ").append(dataOctets).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
