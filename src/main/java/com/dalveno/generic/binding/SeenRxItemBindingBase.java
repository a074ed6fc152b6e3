/*
 * Base for a row bound to one nullable SeenRxDTO. The value is held in mSeenRx and set through the
 * abstract setSeenRx.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SeenRxDTO;

public abstract class SeenRxItemBindingBase extends ViewDataBinding {

    protected SeenRxDTO mSeenRx;

    protected SeenRxItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setSeenRx(@Nullable SeenRxDTO seenRx);
}
