/*
 * Request body for creating a tenant with a name and an optional state. Jackson maps both fields
 * through the annotated getters. The required flag on name is Swagger documentation only and is
 * not checked here.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Request Object for Creating Tenant.")
public class CreateTenantRequest{
  
  /**
   * Declared separately from the site request's state enum but with the same lower-case constants.
   * Under Jackson defaults a value must match "active" or "inactive" exactly to bind.
   */
  public enum StateEnum {active,inactive,};
  private String name = null;
  private StateEnum state = null;

  /**
   * Unique Name of Tenant 
   **/
  @JsonProperty("name")
  @ApiModelProperty(required = true, value = "Unique Name of Tenant")
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  /**
   * State of Tenant.
   **/
  @JsonProperty("state")
  @ApiModelProperty(required = false, value = "State of Tenant.")
  public StateEnum getState() {
    return state;
  }
  public void setState(StateEnum state) {
    this.state = state;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateTenantRequest {\n");
    
    sb.append("  name: ").append(name).append("\n");
    sb.append("  state: ").append(state).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
