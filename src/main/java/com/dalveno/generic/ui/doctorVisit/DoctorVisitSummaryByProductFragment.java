/*
 * Shows the product summary list from the activity-scoped DoctorVisitSharedViewModel as one
 * inflated row per entry plus a bold total row that sums the quantities. Each change to the shared
 * product summaries rebuilds the container from scratch in renderSummaries. The layout's binding
 * receives the shared model, and the fragment's own view model holds no state.
 */
package com.dalveno.generic.ui.doctorVisit;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.DcrProductSummaryBindingBase;
import com.dalveno.generic.binding.DoctorVisitSummaryByProductFragmentBindingBase;
import com.dalveno.generic.dto.DcrSummaryByProductDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class DoctorVisitSummaryByProductFragment extends Fragment {

  private DoctorVisitSummaryByProductViewModel mViewModel;
  private DoctorVisitSummaryByProductFragmentBindingBase binding;
  private Context context;
  private DoctorVisitSharedViewModel sharedViewModel;

  private void renderSummaries(List<DcrSummaryByProductDTO> summaries) {
    // Clearing first means a null or empty list leaves the container blank, with no total row.
    binding.summaryContainer.removeAllViews();
    if (CommonUtils.isNotEmpty(summaries)) {
      double totalQuantity = 0;
      for (DcrSummaryByProductDTO rowSummary : summaries) {
        // Null entries are skipped; a row with a null quantity is still shown but adds nothing, so
        // 2, null and 3.5 give 5.5.
        if (rowSummary != null) {
          DcrProductSummaryBindingBase summaryItemBinding =
              DataBindingUtil.inflate(
                  LayoutInflater.from(context),
                  R.layout.doctor_visit_summary_by_product_list_item,
                  null,
                  false);
          summaryItemBinding.setDcrSummary(rowSummary);
          binding.summaryContainer.addView(summaryItemBinding.getRoot());
          // The running total is a double, so fractions are kept. For example,
          // quantities 2.5 and 1.5 give 4.
          if (rowSummary.getQuantity() != null) {
            // the running total keeps fractional quantities
            totalQuantity += rowSummary.getQuantity();
          }
        }
      }
      // The total row is a synthetic DTO whose product name is the common_total string, rendered
      // with the same item layout.
      DcrSummaryByProductDTO totalSummary = new DcrSummaryByProductDTO();
      ProductDTO product = new ProductDTO();
      product.setName(context.getResources().getString(R.string.common_total));
      totalSummary.setProduct(product);
      // The setter takes a double, so the sum is passed as is.
      totalSummary.setQuantity(totalQuantity);
      DcrProductSummaryBindingBase summaryItemBinding =
          DataBindingUtil.inflate(
              LayoutInflater.from(context),
              R.layout.doctor_visit_summary_by_product_list_item,
              null,
              false);
      summaryItemBinding.setDcrSummary(totalSummary);
      // Only the total row's binding is bolded; every row has its own binding, so the others keep
      // the normal typeface.
      summaryItemBinding.productValueText.setTypeface(
          summaryItemBinding.productValueText.getTypeface(), Typeface.BOLD);
      summaryItemBinding.productNameText.setTypeface(
          summaryItemBinding.productNameText.getTypeface(), Typeface.BOLD);
      binding.summaryContainer.addView(summaryItemBinding.getRoot());
    }
  }

  private void observeSummaries(LiveData<List<DcrSummaryByProductDTO>> summaries) {
    // Observed with the view lifecycle owner, so a recreated view subscribes again and gets the
    // current list right away.
    summaries.observe(getViewLifecycleOwner(), this::renderSummaries);
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.doctor_visit_summary_by_product_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  /**
   * Runs after onCreateView, so binding already exists when the shared model is attached to it.
   */
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mViewModel = new ViewModelProvider(this).get(DoctorVisitSummaryByProductViewModel.class);
    // Activity scope makes this the same instance that the doctor summary tab and the filter
    // dialog use.
    sharedViewModel = new ViewModelProvider(requireActivity()).get(DoctorVisitSharedViewModel.class);
    binding.setDoctorVisitListViewModel(sharedViewModel);
    observeSummaries(sharedViewModel.getProductSummaries());
  }

  /**
   * Keeps the context used to inflate rows and to read the total label.
   */
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }
}
