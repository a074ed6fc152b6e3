/*
 * Abstract binding for a seen-Rx filter screen. It exposes a date-range include, an approval
 * status include, a done/cancel include and the fragment container for the Rx list as public
 * fields, and keeps the SeenRxFilterViewModel that the subclass's setSeenRxHandler stores.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SeenRxBinding extends ViewDataBinding {
    /**
     * The top slot here holds a DateRangeBaseBinding, not a spinner layout as on the doctor and
     * chemist screens.
     */
    public final com.dalveno.generic.binding.DateRangeBaseBinding filterTopBinding;
    public final com.dalveno.generic.binding.ApprovalStatusBindingBase filterStatusBinding;
    public final com.dalveno.generic.binding.DoneCancelBinding filterDateBinding;
    public final androidx.fragment.app.FragmentContainerView rxFragmentContainer;
    /**
     * Null until setSeenRxHandler is called. It is read by the subclass's binding pass.
     */
    protected com.dalveno.generic.ui.seenRx.SeenRxFilterViewModel seenRxHandler;

    protected SeenRxBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dalveno.generic.binding.DateRangeBaseBinding filterTopBinding
        , com.dalveno.generic.binding.ApprovalStatusBindingBase filterStatusBinding
        , com.dalveno.generic.binding.DoneCancelBinding filterDateBinding
        , androidx.fragment.app.FragmentContainerView rxFragmentContainer
    ) {
        // The container is kept so callers can host the list fragment in it.
        super(_bindingComponent, _root, _localFieldCount);
        this.filterTopBinding = filterTopBinding;
        this.filterStatusBinding = filterStatusBinding;
        this.filterDateBinding = filterDateBinding;
        this.rxFragmentContainer = rxFragmentContainer;
    }

    public abstract void setSeenRxHandler(com.dalveno.generic.ui.seenRx.SeenRxFilterViewModel seenRxHandler);

}
