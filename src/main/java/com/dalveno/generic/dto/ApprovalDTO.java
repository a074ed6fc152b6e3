/*
 * Subtype of ApproveDTO that adds no members, only a distinct type name.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ApprovalDTO extends ApproveDTO implements Serializable {
}
