/*
 * Wraps one user reference, which the accessors read and replace directly.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DoctorVisitAccompanyWithDTO extends BaseEntityDTO implements Serializable {

    private UserDTO user;

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }
}
