/*
 * Subtype of BaseEntityDTO that declares no members, only its own type.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class CalendarInfoDTO extends BaseEntityDTO implements Serializable {
}
