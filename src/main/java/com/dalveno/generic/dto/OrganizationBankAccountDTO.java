/*
 * Adds nothing to BankAccountDTO; it only gives that base a distinct type.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class OrganizationBankAccountDTO extends BankAccountDTO implements Serializable {
}
