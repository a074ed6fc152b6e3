/*
 * Adds nothing to BaseEntityDTO; all state is inherited.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class TherapeuticGroupDTO extends BaseEntityDTO implements Serializable {
}
