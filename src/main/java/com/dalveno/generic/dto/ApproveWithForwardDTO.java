/*
 * Subtype of ForwardDTO adding no members; it differs only by its type name.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ApproveWithForwardDTO extends ForwardDTO implements Serializable {
}
