/*
 * Transfer object with bank name, account number and branch as strings, each readable through a
 * getter, none with a setter, so outside code cannot change them.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class BankAccountDTO extends BaseEntityDTO implements Serializable {

    private String bankName;
    private String accountNumber;
    private String branch;

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBranch() {
        return branch;
    }
}
