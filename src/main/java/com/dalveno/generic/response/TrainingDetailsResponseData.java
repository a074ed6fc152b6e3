/*
 * Holds the TrainingDTO read from the JSON key Training, which comes from upper camel case naming.
 * Unknown keys are ignored, and a missing key leaves it null.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.TrainingDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class TrainingDetailsResponseData {

    private TrainingDTO training;

    public TrainingDTO getTraining() {
        return training;
    }
}
