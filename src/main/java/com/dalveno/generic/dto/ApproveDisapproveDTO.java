/*
 * Another ApproveDTO subtype with no members of its own, differing only by type.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ApproveDisapproveDTO extends ApproveDTO implements Serializable {
}
