/*
 * Shows the doctor summary list from the activity-scoped DoctorVisitSharedViewModel as one
 * inflated row per entry, followed by a bold total row. Each time the shared doctor summaries
 * change, renderSummaries rebuilds the container from scratch, so rows never pile up across
 * updates. The layout is bound to the shared model, and the fragment's own view model is fetched
 * but holds no state.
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

import com.dalveno.generic.binding.DcrSummaryBinding;
import com.dalveno.generic.binding.DoctorVisitSummaryBindingBase;
import com.dalveno.generic.dto.DcrSummaryByDoctorDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class DoctorVisitSummaryByDoctorFragment extends Fragment {

  private DoctorVisitSummaryByDoctorViewModel mViewModel;
  private DoctorVisitSummaryBindingBase binding;
  private Context context;
  private DoctorVisitSharedViewModel sharedViewModel;

  private void renderSummaries(List<DcrSummaryByDoctorDTO> summaries) {
    // Clearing first means a null or empty list leaves the container blank, with no total row
    // either.
    binding.summaryContainer.removeAllViews();
    if (CommonUtils.isNotEmpty(summaries)) {
      int totalVisitCount = 0;
      for (DcrSummaryByDoctorDTO rowSummary : summaries) {
        // Null entries are skipped, neither shown nor counted.
        if (rowSummary != null) {
          DcrSummaryBinding summaryItemBinding =
              DataBindingUtil.inflate(
                  LayoutInflater.from(context),
                  R.layout.doctor_visit_summary_by_doctor_list_item,
                  null,
                  false);
          summaryItemBinding.setSummary(rowSummary);
          binding.summaryContainer.addView(summaryItemBinding.getRoot());
          // A row with a null visit count is still shown but adds nothing; counts 3, null and 4
          // give a total of 7.
          if (rowSummary.getVisitCount() != null) {
            totalVisitCount += rowSummary.getVisitCount();
          }
        }
      }
      // The total row reuses the item layout with a synthetic DTO whose doctor name is the
      // common_total string.
      DcrSummaryByDoctorDTO totalSummary = new DcrSummaryByDoctorDTO();
      DoctorDTO doctor = new DoctorDTO();
      doctor.setName(context.getResources().getString(R.string.common_total));
      totalSummary.setDoctor(doctor);
      totalSummary.setVisitCount(totalVisitCount);
      DcrSummaryBinding summaryItemBinding =
          DataBindingUtil.inflate(
              LayoutInflater.from(context),
              R.layout.doctor_visit_summary_by_doctor_list_item,
              null,
              false);
      summaryItemBinding.setSummary(totalSummary);
      // Only the total row's binding is bolded; each row inflates its own binding, so the other
      // rows keep their normal typeface.
      summaryItemBinding.codeText.setTypeface(
          summaryItemBinding.codeText.getTypeface(), Typeface.BOLD);
      summaryItemBinding.nameText.setTypeface(
          summaryItemBinding.nameText.getTypeface(), Typeface.BOLD);
      binding.summaryContainer.addView(summaryItemBinding.getRoot());
    }
  }

  private void observeSummaries(LiveData<List<DcrSummaryByDoctorDTO>> summaries) {
    // Tied to the view lifecycle, so a recreated view subscribes again and is handed the current
    // list at once.
    summaries.observe(getViewLifecycleOwner(), this::renderSummaries);
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.doctor_visit_summary_by_doctor_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mViewModel = new ViewModelProvider(this).get(DoctorVisitSummaryByDoctorViewModel.class);
    // Activity scope gives the same instance that the filter dialog writes its filter to.
    sharedViewModel = new ViewModelProvider(requireActivity()).get(DoctorVisitSharedViewModel.class);
    binding.setViewModel(sharedViewModel);
    observeSummaries(sharedViewModel.getDoctorSummaries());
  }

  /**
   * Stores the context used to inflate rows and read the total label.
   */
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }
}
