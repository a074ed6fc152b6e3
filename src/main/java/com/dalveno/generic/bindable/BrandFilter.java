/*
 * Holds an observable filter of keyword, brand, campaign region and territory for data-bound
 * views. Each setter updates its field and calls notifyPropertyChanged with a distinct field id
 * only when the value changed. copy builds a separate holder that still points at the same entity
 * objects.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.database.entity.Brand;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Region;
import com.dalveno.generic.util.CommonUtils;

public class BrandFilter extends BaseObservable {

    private String keyword;
    private Brand brand;
    private Region campaign;
    private Market territory;

    /**
     * A null source yields null. The copy gets the same object references, so a change to the
     * state of a shared Brand or Market shows through both filters, while setter calls on one
     * filter do not affect the other.
     */
    public static BrandFilter copy(BrandFilter o){
        BrandFilter copy = null;
        if(o != null){
            copy = new BrandFilter();
            copy.keyword = o.keyword;
            copy.brand = o.brand;
            copy.campaign = o.campaign;
            copy.territory = o.territory;
        }
        return copy;
    }

    @Bindable
    public String getKeyword() {
        return keyword;
    }

    @Bindable
    public Market getTerritory() {
        return territory;
    }

    @Bindable
    public Region getCampaign() {
        return campaign;
    }

    @Bindable
    public Brand getBrand() {
        return brand;
    }

    public void setKeyword(String keyword) {
        if (!CommonUtils.isEqual(this.keyword, keyword)) {
            this.keyword = keyword;
            notifyPropertyChanged(1);
        }
    }

    public void setTerritory(Market territory) {
        if (this.territory != territory) {
            this.territory = territory;
            notifyPropertyChanged(23);
        }
    }

    public void setCampaign(Region campaign) {
        if (this.campaign != campaign) {
            this.campaign = campaign;
            notifyPropertyChanged(56);
        }
    }

    public void setBrand(Brand brand) {
        if (this.brand != brand) {
            this.brand = brand;
            notifyPropertyChanged(57);
        }
    }

}
