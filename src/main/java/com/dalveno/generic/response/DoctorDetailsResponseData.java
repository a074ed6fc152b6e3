/*
 * Jackson target holding one DoctorDTO, read from the JSON key Doctor under the upper-camel naming
 * strategy; unknown keys are ignored.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DoctorDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class DoctorDetailsResponseData {

    /**
     * Stays null when the Doctor key is absent.
     */
    private DoctorDTO doctor;

    public DoctorDTO getDoctor() {
        return doctor;
    }
}
