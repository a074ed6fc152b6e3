package com.dalveno.generic.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

/**
 * The envelope of every server answer: {"Data": {...}}. A failed call carries {"Message": "..."}
 * instead of data. Gson reads the keys through the client's UPPER_CAMEL_CASE policy; Jackson,
 * which some screens use on error bodies, through the annotations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class BaseResponse<D> {

    private D data;

    public D getData() {
        return data;
    }
}
