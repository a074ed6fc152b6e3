/*
 * Adds forwarding state and a status string on top of ApproveDTO for subclasses such as DoctorDTO.
 * Jackson skips unknown JSON keys instead of failing, and it omits null fields on output.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Forwarded", "ForwardedBy", "ForwardedAt" })
public class ForwardDTO extends ApproveDTO implements Serializable {

  @SerializedName("Forwarded")
  private Boolean mForwarded;

  @SerializedName("ForwardedBy")
  private UserDTO mForwardedBy;

  // ForwardedAt is a raw string; no time parsing happens here.
  @SerializedName("ForwardedAt")
  private String mForwardedAt;

  @SerializedName("Status")
  private String mStatus;

  // The @JsonProperty names match the Gson keys, so both libraries use Forwarded, ForwardedAt,
  // ForwardedBy and Status.
  @JsonProperty("Forwarded")
  public Boolean getForwarded() {
    return mForwarded;
  }

  @JsonProperty("ForwardedAt")
  public String getForwardedAt() {
    return mForwardedAt;
  }

  @JsonProperty("ForwardedBy")
  public UserDTO getForwardedBy() {
    return mForwardedBy;
  }

  @JsonProperty("Status")
  public String getStatus() {
    return mStatus;
  }
  
  // Setters return this so calls can be chained, as in setForwarded(true).setStatus(s). The
  // chained type is ForwardDTO, so a subclass's own setters cannot follow in the same chain
  // without a cast.
  public ForwardDTO setForwarded(Boolean mForwarded) {
    this.mForwarded = mForwarded;
    return this;
  }

  public ForwardDTO setForwardedAt(String forwardedAt) {
    this.mForwardedAt = forwardedAt;
    return this;
  }

  public ForwardDTO setForwardedBy(UserDTO forwardedBy) {
    this.mForwardedBy = forwardedBy;
    return this;
  }

  public ForwardDTO setStatus(String status) {
    this.mStatus = status;
    return this;
  }

}
