/*
 * Declares no fields or methods of its own; all state and behaviour are inherited from
 * BaseEntityDTO.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ReturnStockDTO extends BaseEntityDTO implements Serializable {
}
