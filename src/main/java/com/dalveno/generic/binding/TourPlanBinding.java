/*
 * Base for a tour plan card with an action button, the card itself, and five text views for title,
 * date, area, status and remark. A nullable TourPlanDTO and a boolean flag are held in protected
 * fields and set through the abstract setTourPlan and setFlag.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.TourPlanDTO;

public abstract class TourPlanBinding extends ViewDataBinding {

    protected TourPlanDTO mTourPlan;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final CardView card;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView areaText;
    /**
     * Stays false until setFlag is called.
     */
    protected boolean mFlag;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView remarkText;

    protected TourPlanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , CardView card
        , TextView titleText
        , TextView dateText
        , TextView areaText
        , TextView statusText
        , TextView remarkText
    ) {
        // The views are stored as passed, in parameter order: actionButton, card, then the five
        // texts.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.card = card;
        this.titleText = titleText;
        this.dateText = dateText;
        this.areaText = areaText;
        this.statusText = statusText;
        this.remarkText = remarkText;
    }

    public abstract void setTourPlan(@Nullable TourPlanDTO tourPlan);

    public abstract void setFlag(boolean flag);
}
