/*
 * One page of sites returned by a site listing, together with the page number, page size and
 * maximum result count that place the page. Jackson fills the fields from the keys sites, page,
 * page_size and maximum_results.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "Response Object for Get Sites Call.")
public class GetSitesResponse{
  
  /**
   * Starts empty, so a response with no sites key still gives callers an empty list rather than
   * null. An explicit JSON null reaches setSites and is stored as null.
   */
  private List<SiteInfoResponse> sites = new ArrayList<SiteInfoResponse>();
  /**
   * The paging fields are boxed Integers left null when the response omits them. Unboxing one into
   * an int without a check throws NullPointerException.
   */
  private Integer page = null;
  private Integer pageSize = null;
  private Integer maximumResults = null;

  /**
   * Array of all sites. 
   **/
  @JsonProperty("sites")
  @ApiModelProperty(required = false, value = "Array of all sites.")
  public List<SiteInfoResponse> getSites() {
    return sites;
  }
  public void setSites(List<SiteInfoResponse> sites) {
    this.sites = sites;
  }

  /**
   * The page number of the response. 
   **/
  @JsonProperty("page")
  @ApiModelProperty(required = false, value = "The page number of the response.")
  public Integer getPage() {
    return page;
  }
  public void setPage(Integer page) {
    this.page = page;
  }

  /**
   * The page size of the response. 
   **/
  @JsonProperty("page_size")
  @ApiModelProperty(required = false, value = "The page size of the response.")
  public Integer getPageSize() {
    return pageSize;
  }
  public void setPageSize(Integer pageSize) {
    this.pageSize = pageSize;
  }

  /**
   * Maximum number of results in the response. 
   **/
  @JsonProperty("maximum_results")
  @ApiModelProperty(required = false, value = "Maximum number of results in the response.")
  public Integer getMaximumResults() {
    return maximumResults;
  }
  public void setMaximumResults(Integer maximumResults) {
    this.maximumResults = maximumResults;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetSitesResponse {\n");
    
    // The sites list prints through List.toString, so two entries appear as [a, b] using each
    // element's own toString.
    sb.append("  sites: ").append(sites).append("\n");
    sb.append("  page: ").append(page).append("\n");
    sb.append("  page_size: ").append(pageSize).append("\n");
    sb.append("  maximum_results: ").append(maximumResults).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
