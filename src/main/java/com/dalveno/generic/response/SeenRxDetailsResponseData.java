/*
 * Holds the SeenRxDTO read from the JSON key SeenRx, which comes from upper camel case naming.
 * Unknown keys are ignored, and a missing key leaves null.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.SeenRxDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class SeenRxDetailsResponseData {

    private SeenRxDTO seenRx;

    public SeenRxDTO getSeenRx() {
        return seenRx;
    }
}
