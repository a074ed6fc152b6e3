/*
 * Holds an observable state of keyword, user id, territory, product list and active flag for data
 * binding. Keyword and user id are compared with CommonUtils.isEqual before writing; the other
 * three fields use reference comparison. Each real change calls notifyPropertyChanged with that
 * property's id, and copy makes a shallow duplicate.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class OrderFilter extends BaseObservable {

    private String keyword;
    private Long userId;
    private Market territory;
    private List<SubSegmentEntity> products;
    private Boolean active;

    /**
     * A null source yields null. The products list is the same List object in both filters, so
     * adding or removing items through one changes what the other sees without any notification.
     */
    public static OrderFilter copy(OrderFilter o){
        OrderFilter copy = null;
        if(o != null){
            copy = new OrderFilter();
            copy.keyword = o.keyword;
            copy.userId = o.userId;
            copy.territory = o.territory;
            copy.active = o.active;
            copy.products = o.products;
        }
        return copy;
    }
    @Bindable
    public String getKeyword() {
        return keyword;
    }

    @Bindable
    public Long getUserId() {
        return userId;
    }

    @Bindable
    public Market getTerritory() {
        return territory;
    }

    @Bindable
    public List<SubSegmentEntity> getProducts() {
        return products;
    }

    @Bindable
    public Boolean getActive() {
        return active;
    }

    public void setKeyword(String keyword) {
        if (!CommonUtils.isEqual(this.keyword, keyword)) {
            this.keyword = keyword;
            notifyPropertyChanged(1);
        }
    }

    public void setUserId(Long userId) {
        if (!CommonUtils.isEqual(this.userId, userId)) {
            this.userId = userId;
            notifyPropertyChanged(8);
        }
    }

    public void setTerritory(Market territory) {
        if (this.territory != territory) {
            this.territory = territory;
            notifyPropertyChanged(23);
        }
    }

    public void setProducts(List<SubSegmentEntity> products) {
        // Changing the contents of the current list and passing it back is not detected, because
        // only the reference is compared.
        if (this.products != products) {
            this.products = products;
            notifyPropertyChanged(60);
        }
    }

    public void setActive(Boolean active) {
        if (this.active != active) {
            this.active = active;
            notifyPropertyChanged(64);
        }
    }
}
