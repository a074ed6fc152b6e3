/*
 * Jackson target holding one OrderDTO, read from the JSON key Order under the upper-camel naming
 * strategy; unknown keys are ignored.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrderDTO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class OrderDetailsResponseData {

    /**
     * Stays null when the Order key is absent.
     */
    private OrderDTO order;

    public OrderDTO getOrder() {
        return order;
    }
}
