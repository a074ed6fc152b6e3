/*
 * Abstract root of the DTOs, holding a Guid. setGuid passes the value through
 * CommonUtils.normalize before storing it.
 */
package com.dalveno.generic.dto;

import com.dalveno.generic.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class BaseDTO implements Serializable {

    public BaseDTO() {
        super();
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Gson sets the field directly, so only values set through this method are normalized.
     */
    public void setGuid(String guid) {
        this.guid = CommonUtils.normalize(guid);
    }

    @SerializedName("Guid")
    private String guid;
}
