/*
 * Carries an old and a new password through setters only; no getter exists, so code outside this
 * class cannot read either back.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ChangePasswordDTO extends BaseEntityDTO implements Serializable {

    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
