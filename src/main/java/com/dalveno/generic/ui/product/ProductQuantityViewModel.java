package com.dalveno.generic.ui.product;

import androidx.lifecycle.ViewModel;

/** View model of {@link ProductQuantityDialogFragment} */
public class ProductQuantityViewModel extends ViewModel {}
