package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.prescription.PrescriptionCreateViewModel;

/**
 * Base binding for the prescription create screen, driven by PrescriptionCreateViewModel.
 */
public abstract class PrescriptionBinding3 extends ViewDataBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final ImageView firstImage;
    /**
     * firstSpinner and secondSpinner are nested include bindings, each wrapping its own Spinner.
     * The Spinner fields below are plain widgets of this layout.
     */
    public final SpinnerBinding firstSpinner;
    public final SpinnerBinding secondSpinner;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;
    public final ImageView sixthImage;
    public final ImageView seventhImage;
    public final ImageView eighthImage;
    public final ImageView ninthImage;
    // Layout
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    // Drop-down
    public final Spinner firstDropdown;
    public final Spinner secondDropdown;
    public final Spinner thirdDropdown;
    public final Spinner fourthDropdown;
    // Text views
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    protected PrescriptionCreateViewModel viewModel;

    /**
     * The subclass must pass the views in exactly this parameter order. Many parameters share a
     * type, so swapped arguments still compile and bind the wrong view.
     */
    protected PrescriptionBinding3(
            Object component,
            View root,
            int localFieldCount,
            Button firstButton,
            Button secondButton,
            Button thirdButton,
            ImageView firstImage,
            SpinnerBinding firstSpinner,
            SpinnerBinding secondSpinner,
            ImageView secondImage,
            ImageView thirdImage,
            ImageView fourthImage,
            ImageView fifthImage,
            ImageView sixthImage,
            ImageView seventhImage,
            ImageView eighthImage,
            ImageView ninthImage,
            LinearLayout firstLayout,
            LinearLayout secondLayout,
            Spinner firstDropdown,
            Spinner secondDropdown,
            Spinner thirdDropdown,
            Spinner fourthDropdown,
            TextView firstText,
            TextView secondText,
            TextView thirdText
    ) {
        super(component, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstImage = firstImage;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.seventhImage = seventhImage;
        this.eighthImage = eighthImage;
        this.ninthImage = ninthImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstDropdown = firstDropdown;
        this.secondDropdown = secondDropdown;
        this.thirdDropdown = thirdDropdown;
        this.fourthDropdown = fourthDropdown;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
    public abstract void setViewModel(PrescriptionCreateViewModel Value);
}
