/*
 * The IdList key is read into idList through the upper camel naming. A missing key leaves it null,
 * and unknown keys are ignored.
 */
package com.dalveno.generic.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class BaseMultipleAddResponseData {

    private List<Long> idList;

    public List<Long> getIdList() {
        return idList;
    }
}
