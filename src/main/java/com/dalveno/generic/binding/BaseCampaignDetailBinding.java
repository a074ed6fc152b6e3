/*
 * Abstract binding that holds a linear layout, a text view and a campaign field, and leaves
 * binding a campaign to subclasses through the abstract setCampaign.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.CampaignDTO;

public abstract class BaseCampaignDetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout offersLayout;
    @NonNull
    public final TextView conditionText;
    protected CampaignDTO campaign;

    /**
     * The layout passed as container is stored as offersLayout, and the text view passed as
     * titleText is stored as conditionText.
     */
    protected BaseCampaignDetailBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout container
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.offersLayout = container;
        this.conditionText = titleText;
    }

    public abstract void setCampaign(@Nullable CampaignDTO campaign);
}
