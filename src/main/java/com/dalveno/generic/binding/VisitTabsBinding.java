package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dalveno.generic.ui.doctorVisit.DoctorVisitSummaryFilterViewModel;

/**
 * This has the same tab structure as DoctorVisitTabsBinding but is bound to
 * DoctorVisitSummaryFilterViewModel. The two classes have to be kept in step by hand.
 */
public abstract class VisitTabsBinding extends ViewDataBinding {

  @NonNull public final DateRangeBaseBinding firstTab;

  @NonNull public final ApprovalStatusBindingBase secondTab;

  @NonNull public final DoneCancelBinding thirdTab;

  @Bindable
  protected DoctorVisitSummaryFilterViewModel visitViewModel;

  protected VisitTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DateRangeBaseBinding firstTab, ApprovalStatusBindingBase secondTab, DoneCancelBinding thirdTab,
      FragmentContainerView host) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTab = firstTab;
    this.secondTab = secondTab;
    this.thirdTab = thirdTab;
  }

  public abstract void setViewModel(DoctorVisitSummaryFilterViewModel viewModel);

}
