/*
 * Binds a SiteListViewModel to a customer list screen made of a count line, a RecyclerView, a
 * refresh text and an empty-state block. setSite stores the view model. executeBindings then reads
 * its sites LiveData, observes it as local field 0, and writes the list size into the count line
 * through setCountText. On a full refresh it also hides the empty-state container and sets its
 * text to a count of 0.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.ui.site.SiteListViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class SiteListBindingImpl extends SiteBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        // The refresh text and RecyclerView carry ids but no bound values, so they are mapped by
        // id to slots 4 and 5; slots 0 to 3 are the views with bound values.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_refresh, 4);
        viewsWithIds.put(R.id.recycler_view, 5);
    }
    private final LinearLayout rootLayout;
    private final TextView countText;
    private final LinearLayout emptyContainer;
    private final TextView emptyText;
    /**
     * The dirty bits are: 0x1 sites LiveData emitted, 0x2 setSite, and 0x4 full refresh.
     */
    private long dirtyFlags;

    public SiteListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private SiteListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: only the sites LiveData is observed.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[5]
                , (TextView) bindings[4]
        );
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText = (TextView) bindings[1];
        this.countText.setTag(null);
        this.emptyContainer = (LinearLayout) bindings[2];
        this.emptyContainer.setTag(null);
        this.emptyText = (TextView) bindings[3];
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeSiteList(LiveData<List<Customer>> SiteList, int fieldId) {
        // An emission on the sites LiveData arrives with fieldId 0; it sets 0x1 and returns true
        // so that the base class schedules a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSiteList((LiveData<List<Customer>>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 67 is the only variable accepted; the value must be a SiteListViewModel or null, or
        // the cast throws.
        if (67 == variableId) {
            setSite((SiteListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSite(SiteListViewModel site) {
        this.site = site;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SiteListViewModel site = this.site;

        int countTextSiteValueSize = 0;
        java.util.List<Customer> siteValueValue = null;
        LiveData<java.util.List<Customer>> siteSitesLiveData = null;

        // Mask 0x7 covers every bit, so the LiveData is re-read and re-registered on any change;
        // registering null after the view model is cleared removes the previous observer.
        if ((dirtyFlags & 0x7L) != 0) {


                if (site != null) {
                    // read site.sites
                    siteSitesLiveData = site.getSites();
                }
                updateLiveDataRegistration(0, siteSitesLiveData);


                if (siteSitesLiveData != null) {
                    // read site.sites.getValue()
                    siteValueValue = siteSitesLiveData.getValue();
                }


                // A missing view model, LiveData or list gives a count of 0. Example: a list of 8
                // customers gives setCountText(countText, 8).
                if (siteValueValue != null) {
                    // read site.sites.getValue().size()
                    countTextSiteValueSize = siteValueValue.size();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.dalveno.generic.ui.ViewBindingAdapters.setCountText(this.countText, countTextSiteValueSize);
        }
        // These two calls run only on a full refresh (0x4), so list updates alone never touch the
        // empty container or its text.
        if ((dirtyFlags & 0x4L) != 0) {

            com.dalveno.generic.ui.ViewBindingAdapters.setVisibleIf(this.emptyContainer, Boolean.FALSE);
            com.dalveno.generic.ui.ViewBindingAdapters.setCountText(this.emptyText, 0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4, which is inside the 0x7 mask, so the first pass also computes the
            // count.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
