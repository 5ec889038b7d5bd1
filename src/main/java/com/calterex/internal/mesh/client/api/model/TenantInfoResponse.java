/*
 * Holds one tenant for JSON binding, under the keys tenant_id, name and state. Only tenant_id and
 * name are marked required in the API model. Unlike SiteInfoResponse it has no list field, so
 * toString prints just three lines of fields.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * One tenant of a Get Tenants reply: its id and what CreateTenantRequest gave it.
 */
@ApiModel(description = "Tenant information in the Get Tenants response.")
public class TenantInfoResponse{
  
  /**
   * The two lower-case constant names are the JSON strings. The trailing comma adds no third
   * value.
   */
  public enum StateEnum {active,inactive,};
  private String tenantId = null;
  private String name = null;
  /**
   * Stays null when the state is never set or read, so callers must allow for null alongside
   * active and inactive.
   */
  private StateEnum state = null;

  /**
   * Id of Tenant 
   **/
  @JsonProperty("tenant_id")
  @ApiModelProperty(required = true, value = "Id of Tenant")
  public String getTenantId() {
    return tenantId;
  }
  public void setTenantId(String tenantId) {
    this.tenantId = tenantId;
  }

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
    sb.append("class TenantInfoResponse {\n");
    
    sb.append("  tenant_id: ").append(tenantId).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("  state: ").append(state).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
