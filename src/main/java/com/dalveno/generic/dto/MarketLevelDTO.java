/*
 * Holds a market level's name and an integer rank, both readable and settable.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class MarketLevelDTO extends BaseEntityDTO implements Serializable {

    private String name;
    /**
     * Boxed Integer, so it is null until set; unboxing it for a comparison would then throw.
     */
    private Integer rank;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
