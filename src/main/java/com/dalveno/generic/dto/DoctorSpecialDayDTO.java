/*
 * Declares no members of its own; all its state comes from the base entity.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DoctorSpecialDayDTO extends BaseEntityDTO implements Serializable {
}
