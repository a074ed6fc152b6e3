/*
 * Adds nothing to TargetAchievementBaseDTO; it only gives that base a distinct type.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class MarketSalesTargetDTO extends TargetAchievementBaseDTO implements Serializable {
}
