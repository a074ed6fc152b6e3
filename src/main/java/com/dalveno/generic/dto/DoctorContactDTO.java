/*
 * Pairs a contact value string with the contact type that classifies it; both fields have setters
 * only.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DoctorContactDTO extends BaseEntityDTO implements Serializable {

    private String contact;
    private ContactTypeDTO contactType;

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactType(ContactTypeDTO contactType) {
        this.contactType = contactType;
    }
}
