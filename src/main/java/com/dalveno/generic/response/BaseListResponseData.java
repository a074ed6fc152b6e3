/*
 * Field names map to upper camel keys, so content reads Content and totalElements reads
 * TotalElements. Unknown keys, such as Number in the example above, are skipped. Each field is a
 * wrapper type and stays null when its key is absent.
 */
package com.dalveno.generic.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

/**
 * One page of a list: {"Content": [...], "Last": true, "TotalElements": 12, "TotalPages": 1,
 * "Number": 0}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class BaseListResponseData<T> {

    private List<T> content;

    private Boolean last;

    private Long totalElements;

    private Integer totalPages;

    public List<T> getContent() {
        return content;
    }

    public Boolean getLast() {
        return last;
    }

    public Long getTotalElements() {
        return totalElements;
    }

    public Integer getTotalPages() {
        return totalPages;
    }
}
