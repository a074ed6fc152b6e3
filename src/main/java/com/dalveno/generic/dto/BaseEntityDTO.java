/*
 * Adds to BaseDTO the common entity fields: id, active and deleted flags, creation and update
 * times and users, and a last timestamp. Identity rests on the id alone. Gson maps the fields by
 * their annotations and Jackson maps them by the getter annotations. Instances come from the
 * empty, copy or id constructors.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Unknown JSON keys are skipped, and Jackson writes the eight base properties in the listed order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy",
        "LastTimestamp" })
public class BaseEntityDTO extends BaseDTO implements Serializable {

    public BaseEntityDTO() {
    }

    // Copies all eight entity fields but not the Guid, which stays null because only super() runs.
    // UserDTO references are shared with the source, and a null source gives an object whose
    // fields are all null.
    public BaseEntityDTO(BaseEntityDTO entity) {
        super();
        if (entity != null) {
            this.mId = entity.getId();
            this.mLastTimestamp = entity.getLastTimestamp();
            this.mCreatedAt = entity.getCreatedAt();
            this.mCreatedBy = entity.getCreatedBy();
            this.mUpdatedAt = entity.getUpdatedAt();
            this.mUpdatedBy = entity.getUpdatedBy();
            this.mActive = entity.getActive();
            this.mDeleted = entity.getDeleted();
        }
    }

    public BaseEntityDTO(Long aId) {
        super();
        this.mId = aId;
    }

    // Equal only when this object has a non-null id equal to the other's id. Any subclass compares
    // the same way, so an ApproveDTO with id 5 equals a BaseEntityDTO with id 5. With a null id,
    // only the same instance counts as equal.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BaseEntityDTO)) {
            return false;
        }
        BaseEntityDTO that = (BaseEntityDTO) obj;
        return this.mId != null && this.mId.equals(that.mId);
    }

    // Consistent with equals: it uses the id's hash when the id is set, and the identity hash
    // otherwise, so objects without an id behave as distinct entries in hash-based collections.
    @Override
    public int hashCode() {
        return mId != null ? mId.hashCode() : System.identityHashCode(this);
    }

    @JsonProperty("Active")
    public Boolean getActive() {
        return mActive;
    }

    @JsonProperty("CreatedAt")
    public String getCreatedAt() {
        return mCreatedAt;
    }

    @JsonProperty("CreatedBy")
    public UserDTO getCreatedBy() {
        return mCreatedBy;
    }

    @JsonProperty("Deleted")
    public Boolean getDeleted() {
        return mDeleted;
    }

    @JsonProperty("Id")
    public Long getId() {
        return mId;
    }

    @JsonProperty("LastTimestamp")
    public String getLastTimestamp() {
        return mLastTimestamp;
    }

    @JsonProperty("UpdatedAt")
    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    @JsonProperty("UpdatedBy")
    public UserDTO getUpdatedBy() {
        return mUpdatedBy;
    }

    public void setActive(Boolean aActive) {
        this.mActive = aActive;
    }

    public void setCreatedAt(String aCreatedAt) {
        this.mCreatedAt = aCreatedAt;
    }

    public void setCreatedBy(UserDTO aCreatedBy) {
        this.mCreatedBy = aCreatedBy;
    }

    public void setDeleted(Boolean aDeleted) {
        this.mDeleted = aDeleted;
    }

    // Changing the id changes equals and hashCode, so an object already stored in a HashSet or
    // used as a HashMap key can no longer be found after this call.
    public void setId(Long aId) {
        this.mId = aId;
    }

    public void setLastTimestamp(String aLastTimestamp) {
        this.mLastTimestamp = aLastTimestamp;
    }

    public void setUpdatedAt(String aUpdatedAt) {
        this.mUpdatedAt = aUpdatedAt;
    }

    public void setUpdatedBy(UserDTO aUpdatedBy) {
        this.mUpdatedBy = aUpdatedBy;
    }

    @SerializedName("Id")
    private Long mId;

    @SerializedName("Active")
    private Boolean mActive;

    @SerializedName("Deleted")
    private Boolean mDeleted;

    @SerializedName("CreatedAt")
    private String mCreatedAt;

    @SerializedName("CreatedBy")
    private UserDTO mCreatedBy;

    @SerializedName("UpdatedAt")
    private String mUpdatedAt;

    @SerializedName("UpdatedBy")
    private UserDTO mUpdatedBy;

    @SerializedName("LastTimestamp")
    private String mLastTimestamp;

}
