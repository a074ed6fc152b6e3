/*
 * Collects the prescription create screen's widgets into public final fields: three buttons, nine
 * image views, two included spinner layouts, two product containers, four spinners and three text
 * views. The protected constructor assigns them all once, by position. A concrete subclass
 * supplies the views it mapped from the layout and implements setViewModel, which binds a
 * PrescriptionCreateViewModel held in the protected viewModel field.
 */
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
public abstract class PrescriptionFormBindingBase extends ViewDataBinding {
    public final Button btnDiscard;
    public final Button btnSave;
    public final Button btnSubmit;
    public final ImageView ivImage;
    /**
     * firstSpinner and secondSpinner are nested include bindings, each wrapping its own Spinner.
     * The Spinner fields below are plain widgets of this layout.
     */
    public final SpinnerBinding layoutCapturedFrom;
    public final SpinnerBinding layoutDepartment;
    /**
     * These eight image views, from btnAddCompetitorProduct through btnClearImage, receive
     * secondImage through ninthImage in declaration order.
     */
    public final ImageView btnAddCompetitorProduct;
    public final ImageView btnGallery;
    public final ImageView btnAddProduct;
    public final ImageView btnSelectDoctor;
    public final ImageView btnDate;
    public final ImageView btnCamera;
    public final ImageView btnClearDoctor;
    public final ImageView btnClearImage;
    // Layout
    public final LinearLayout llCompetitorProducts;
    public final LinearLayout llProducts;
    // Drop-down
    public final Spinner spChamber;
    public final Spinner spInstitute;
    public final Spinner spMarket;
    public final Spinner spPrescriptionType;
    // Text views
    public final TextView codeText;
    public final TextView degreeText;
    public final TextView nameText;
    /**
     * This field stays null until a subclass's setViewModel stores a model.
     */
    protected PrescriptionCreateViewModel viewModel;

    /**
     * The subclass must pass the views in exactly this parameter order. Many parameters share a
     * type, so swapped arguments still compile and bind the wrong view.
     */
    protected PrescriptionFormBindingBase(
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
        // The superclass call has to come first, before any of the final fields are assigned.
        super(component, root, localFieldCount);
        this.btnDiscard = firstButton;
        this.btnSave = secondButton;
        this.btnSubmit = thirdButton;
        // firstImage goes to ivImage, but the remaining image parameters come only after the two
        // spinner includes. So secondImage through ninthImage follow layoutDepartment in the
        // argument list.
        this.ivImage = firstImage;
        this.layoutCapturedFrom = firstSpinner;
        this.layoutDepartment = secondSpinner;
        this.btnAddCompetitorProduct = secondImage;
        this.btnGallery = thirdImage;
        this.btnAddProduct = fourthImage;
        this.btnSelectDoctor = fifthImage;
        this.btnDate = sixthImage;
        this.btnCamera = seventhImage;
        this.btnClearDoctor = eighthImage;
        this.btnClearImage = ninthImage;
        // firstLayout holds the competitor products and secondLayout the products; the two share a
        // type, so swapping them compiles without error.
        this.llCompetitorProducts = firstLayout;
        this.llProducts = secondLayout;
        // The four dropdowns map in order to chamber, institute, market and prescription type.
        this.spChamber = firstDropdown;
        this.spInstitute = secondDropdown;
        this.spMarket = thirdDropdown;
        this.spPrescriptionType = fourthDropdown;
        // The texts map in order to code, degree and name.
        this.codeText = firstText;
        this.degreeText = secondText;
        this.nameText = thirdText;
    }
    /**
     * Implemented by the concrete binding, which is expected to store the model and schedule a
     * rebind.
     */
    public abstract void setViewModel(PrescriptionCreateViewModel Value);
}
