/*
 * Holds an observable filter of keyword, client area, territory and a product list for data-bound
 * views. Each setter updates one field and calls notifyPropertyChanged with that field's id only
 * when the value differs. The keyword is checked through CommonUtils.isEqual and the other fields
 * by reference.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.database.entity.Area;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class ProductFilter extends BaseObservable {

    private String keyword;
    private Area client;
    private Market territory;
    private List<SubSegmentEntity> products;

    /**
     * A null source gives null; otherwise all four fields are assigned, not cloned, so the copy
     * shares the same Area, Market and List objects.
     */
    public static ProductFilter copy(ProductFilter o){
        ProductFilter copy = null;
        if(o != null){
            copy = new ProductFilter();
            copy.keyword = o.keyword;
            copy.territory = o.territory;
            copy.client = o.client;
            copy.products = o.products;
        }
        return copy;
    }

    @Bindable
    public String getKeyword() {
        return keyword;
    }

    @Bindable
    public Area getClient() {
        return client;
    }

    @Bindable
    public Market getTerritory() {
        return territory;
    }

    @Bindable
    public List<SubSegmentEntity> getProducts() {
        return products;
    }

    public void setKeyword(String keyword) {
        if (!CommonUtils.isEqual(this.keyword, keyword)) {
            this.keyword = keyword;
            notifyPropertyChanged(1);
        }
    }

    public void setClient(Area client) {
        if (this.client != client) {
            this.client = client;
            notifyPropertyChanged(11);
        }
    }

    public void setTerritory(Market territory) {
        if (this.territory != territory) {
            this.territory = territory;
            notifyPropertyChanged(23);
        }
    }

    public void setProducts(List<SubSegmentEntity> products) {
        // A list edited in place and passed again keeps the same reference, so it does not notify.
        if (this.products != products) {
            this.products = products;
            notifyPropertyChanged(60);
        }
    }
}
