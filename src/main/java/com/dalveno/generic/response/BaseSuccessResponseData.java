/*
 * Same shape as BaseApproveResponseData: the Success key becomes a Boolean that is null when
 * absent, and other keys are skipped.
 */
package com.dalveno.generic.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class BaseSuccessResponseData {

    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
