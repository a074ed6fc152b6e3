/*
 * Adds nothing to BaseEntityDTO; it only gives that base a distinct type.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class NoticeActivityDTO extends BaseEntityDTO implements Serializable {
}
