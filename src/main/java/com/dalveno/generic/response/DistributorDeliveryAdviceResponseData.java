/*
 * Jackson target holding one DistributorDeliveryChallanDTO, read from the JSON key
 * DistributorDeliveryChallan because of the upper-camel naming strategy; unknown keys are skipped
 * instead of failing the read.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class DistributorDeliveryAdviceResponseData {

    /**
     * Stays null when the DistributorDeliveryChallan key is absent.
     */
    private DistributorDeliveryChallanDTO distributorDeliveryChallan;

    public DistributorDeliveryChallanDTO getDistributorDeliveryChallan() {
        return distributorDeliveryChallan;
    }
}
