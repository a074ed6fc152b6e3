/*
 * Exposes a customer type's name through a getter only; nothing in this class assigns it.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class CustomerTypeDTO extends BaseEntityDTO implements Serializable {

    private String customerTypeName;

    public String getCustomerTypeName() {
        return customerTypeName;
    }
}
