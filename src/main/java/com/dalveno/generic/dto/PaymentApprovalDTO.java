/*
 * Adds nothing to ApproveDTO; it only gives that base a distinct type.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class PaymentApprovalDTO extends ApproveDTO implements Serializable {
}
