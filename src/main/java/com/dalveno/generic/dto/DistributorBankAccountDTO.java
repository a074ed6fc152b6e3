/*
 * Declares no members of its own; all its state comes from BankAccountDTO.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DistributorBankAccountDTO extends BankAccountDTO implements Serializable {
}
