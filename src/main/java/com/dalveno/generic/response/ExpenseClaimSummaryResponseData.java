/*
 * Jackson target holding one MonthlyTaDaAndMileageSummaryDTO; the upper-camel naming strategy maps
 * the field to the JSON key MonthlyTaDaAndMileageOfUser, and keys it does not know are ignored.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MonthlyTaDaAndMileageSummaryDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class ExpenseClaimSummaryResponseData {

    /**
     * Stays null when the MonthlyTaDaAndMileageOfUser key is absent from the JSON.
     */
    private MonthlyTaDaAndMileageSummaryDTO monthlyTaDaAndMileageOfUser;

    public MonthlyTaDaAndMileageSummaryDTO getMonthlyTaDaAndMileageOfUser() {
        return monthlyTaDaAndMileageOfUser;
    }
}
