/*
 * Base type for an order detail screen exposing four buttons, header, content and footer rows, a
 * summary card, a yes/no radio group, a title and four included layout bindings. setOrder is left
 * to subclasses, which receive the OrderFormViewModel through it.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.order.OrderFormViewModel;

public abstract class OrderDetailBinding4 extends ViewDataBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final LinearLayout headerLayout;
    public final CardView summaryCard;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final TextView titleText;
    public final RadioGroup radioGroup;
    public final RadioButton radioNo;
    public final RadioButton radioYes;
    /**
     * These four fields are bindings of included layouts, not views; their views are reached
     * through them.
     */
    public final ChemistLayoutBinding toolbarInclude;
    public final DatePickerBinding infoInclude;
    public final IncludeBinding statusInclude;
    public final OrderFormBinding dateInclude;
    protected OrderFormViewModel order;

    /**
     * Parameters are not in field order. Two CardView arguments sit side by side and only the
     * second is assigned, to summaryCard, and radioYes comes before radioNo. Subclasses must pass
     * views in exactly this order, since same-typed arguments would still compile if swapped.
     */
    protected OrderDetailBinding4(Object _bindingComponent, View _root, int _localFieldCount, Button primaryButton, Button secondaryButton, Button thirdButton, Button fourthButton, LinearLayout headerLayout, ChemistLayoutBinding toolbarInclude, CardView cardView, CardView summaryCard, DatePickerBinding infoInclude, LinearLayout contentLayout, LinearLayout footerLayout, IncludeBinding statusInclude, OrderFormBinding dateInclude, RadioButton radioYes, RadioButton radioNo, RadioGroup radioGroup, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.headerLayout = headerLayout;
        this.toolbarInclude = toolbarInclude;
        this.summaryCard = summaryCard;
        this.infoInclude = infoInclude;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.statusInclude = statusInclude;
        this.dateInclude = dateInclude;
        this.radioYes = radioYes;
        this.radioNo = radioNo;
        this.radioGroup = radioGroup;
        this.titleText = titleText;
    }
    public abstract void setOrder(OrderFormViewModel order);
}
