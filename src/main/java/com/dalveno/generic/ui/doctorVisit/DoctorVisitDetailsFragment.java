/*
 * Shows one doctor visit, lets the user approve or reject it, and keeps the shown visit current.
 * The visit and its list position come from the arguments and go into a fragment-scoped view model
 * whose visit LiveData is observed. Each value it emits is written back into the activity-scoped
 * visit list and then drawn into the doctor brand, product brand, detail and accompanying-user
 * sections. Approving, rejecting and refreshing each create a presenter that reports back through
 * onResult2, keyed by request code. A finished approval triggers a new fetch, and the fetched
 * visit is set on the view model, which redraws the screen.
 */
package com.dalveno.generic.ui.doctorVisit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.DoctorVisitDetailsFragmentBindingBase;
import com.dalveno.generic.binding.DoctorVisitDetailsListItemBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.visit.ApproveVisitPresenter;
import com.dalveno.generic.j.visit.DoctorVisitDetailsPresenter;
import com.dalveno.generic.dto.DoctorBrandDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorVisitAccompanyWithDTO;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.dto.DoctorVisitDetailDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.enums.PromotionType;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the callback for both the approval presenter and the details presenter; onResult2 tells
 * their results apart by request code.
 */
public class DoctorVisitDetailsFragment extends Fragment implements ResultListener {

  /**
   * Set in onAttach and used by the presenters and by every TextView created while binding.
   */
  private Context context;
  private DoctorVisitApproveViewModel viewModel;
  private DoctorVisitDetailsFragmentBindingBase binding;

  public DoctorVisitDetailsFragment() {}

  private void approve() {
    sendApproval(Boolean.TRUE);
  }

  private void reject() {
    sendApproval(Boolean.FALSE);
  }

  private void refresh() {
    fetchVisit();
  }

  private void onApproveClick(View view) {
    approve();
  }

  private void onRejectClick(View view) {
    reject();
  }

  /**
   * Runs for every value the visit LiveData emits, so a fetched visit both replaces the cached
   * list entry and rebuilds every section. Each bind method clears its container first, so
   * repeated calls never stack views. The visit passed here may be null.
   */
  private void bindVisit(DoctorVisitDTO visit) {
    updateCachedVisit(visit);
    viewModel.checkApprovable(visit);
    bindDoctorBrands(visit);
    bindProductBrands(visit);
    bindDetails(visit);
    bindAccompanyWith(visit);
  }

  private void bindAccompanyWith(DoctorVisitDTO visit) {
    // Cleared on every bind so that a new emission replaces the names instead of appending to
    // them.
    binding.layoutVisitInfo.container.removeAllViews();
    boolean isBound = false;
    if (visit != null) {
      List<DoctorVisitAccompanyWithDTO> accompanyWithList = visit.getAccompanyWithList();
      if (CommonUtils.isNotEmpty(accompanyWithList)) {
        for (DoctorVisitAccompanyWithDTO accompanyWith : accompanyWithList) {
          if (accompanyWith == null) continue;
          UserDTO user = accompanyWith.getUser();
          if (user != null) {
            isBound = true;
            TextView view = new TextView(context);
            view.setText(DialogUtils.getDisplayText(context, user.getName()));
            binding.layoutVisitInfo.container.addView(view);
          }
        }
      }
    }
    // When no entry had a non-null user, including a null visit or an empty list, one placeholder
    // line is shown so the section is never blank.
    if (!isBound) {
      TextView view = new TextView(context);
      view.setText(R.string.dummy_string);
      binding.layoutVisitInfo.container.addView(view);
    }
  }

  /**
   * Writes the visit into the activity-scoped list at the position taken from the arguments, so
   * the list screen shows the updated visit. A position of -1 or one outside the list makes set
   * throw; the exception is caught and printed, and binding of this screen still continues.
   */
  private void updateCachedVisit(DoctorVisitDTO visit) {
    try {
      DoctorVisitListViewModel sharedViewModel =
          new ViewModelProvider(requireActivity()).get(DoctorVisitListViewModel.class);
      List<DoctorVisitDTO> visits = sharedViewModel.getDoctorVisits().getValue();
      if (visits != null) visits.set(viewModel.getPosition(), visit);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void bindDetails(DoctorVisitDTO visit) {
    binding.llDetails.removeAllViews();
    if (visit == null) return;
    List<DoctorVisitDetailDTO> details = visit.getDetailList();
    // Unlike the brand sections, a missing or empty detail list leaves this section blank with no
    // placeholder.
    if (!CommonUtils.isNotEmpty(details)) return;
    for (DoctorVisitDetailDTO detail : details) {
      if (detail == null) continue;
      // Promo details get no row here, yet their brands still appear in the product brand section,
      // which reads all details.
      if (!CommonUtils.isEqual(detail.getPromotionType(), PromotionType.PROMO.getName())) {
        // if promotion type is not promo
        LayoutInflater inflater = LayoutInflater.from(context);
        DoctorVisitDetailsListItemBindingBase itemBinding =
            (DoctorVisitDetailsListItemBindingBase)
                DataBindingUtil.inflate(inflater, R.layout.doctor_visit_details_list_item, null, false);
        itemBinding.setDoctorVisitDetail(detail);
        binding.llDetails.addView(itemBinding.getRoot());
      }
    }
  }

  /**
   * Lists the brand names linked to the visit's doctor, one TextView each. A null at any step
   * (visit, doctor, list, entry or brand) drops that entry, and if nothing was added a placeholder
   * is shown instead.
   */
  private void bindDoctorBrands(@Nullable DoctorVisitDTO visit) {
    binding.llDoctorBrands.removeAllViews();
    boolean isBound = false;
    if (visit != null) {
      DoctorDTO doctor = visit.getDoctor();
      if (doctor != null) {
        List<DoctorBrandDTO> doctorBrands = doctor.getDoctorBrandList();
        if (CommonUtils.isNotEmpty(doctorBrands)) {
          for (DoctorBrandDTO doctorBrand : doctorBrands) {
            if (doctorBrand == null) continue;
            ProductBrandDTO brand = doctorBrand.getProductBrand();
            if (brand != null) {
              isBound = true;
              TextView view = new TextView(context);
              view.setText(DialogUtils.getDisplayText(context, brand.getName()));
              binding.llDoctorBrands.addView(view);
            }
          }
        }
      }
    }
    if (!isBound) {
      TextView view = new TextView(context);
      view.setText(R.string.dummy_string);
      binding.llDoctorBrands.addView(view);
    }
  }

  /**
   * Lists each distinct brand across all visit details, keyed by brand id. Example: details whose
   * brands have ids 7, 7 and 9 give two lines, one for 7 and one for 9; brands with a null id also
   * collapse to one line, since a HashSet holds a single null.
   */
  private void bindProductBrands(@Nullable DoctorVisitDTO visit) {
    binding.llProductBrands.removeAllViews();
    Set<Long> brandIds = new HashSet<>();
    if (visit != null) {
      List<DoctorVisitDetailDTO> details = visit.getDetailList();
      if (CommonUtils.isNotEmpty(details)) {
        for (DoctorVisitDetailDTO detail : details) {
          if (detail == null) continue;
          ProductBrandDTO brand = detail.getBrand();
          if (brand == null || brandIds.contains(brand.getId())) continue;
          TextView view = new TextView(context);
          view.setText(DialogUtils.getDisplayText(context, brand.getName()));
          binding.llProductBrands.addView(view);
          brandIds.add(brand.getId());
        }
      }
    }
    // Exactly one id is added per shown view, so an empty set means nothing was listed.
    if (CommonUtils.isEmpty(brandIds)) {
      TextView view = new TextView(context);
      view.setText(R.string.dummy_string);
      binding.llProductBrands.addView(view);
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        (DoctorVisitDetailsFragmentBindingBase)
            DataBindingUtil.inflate(inflater, R.layout.doctor_visit_details_fragment, container, false);
    // Lets data-bound expressions in the layout observe LiveData for as long as the view exists.
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // -1 marks a missing position and is stored unchanged in the view model.
    int position = -1;
    DoctorVisitDTO visit = null;
    Bundle bundle = getArguments();
    if (bundle != null) {
      position = bundle.getInt("POSITION_KEY", -1);
      // Without arguments the visit stays null, so only placeholders show and no fetch is made.
      visit = (DoctorVisitDTO) bundle.getSerializable("DOCTOR_VISIT");
    }
    // Scoped to this fragment, unlike the list view model, so each details screen holds its own
    // visit and position.
    viewModel = new ViewModelProvider(this).get(DoctorVisitApproveViewModel.class);
    binding.setDoctorVisitViewModel(viewModel);
    viewModel.setVisit(visit);
    viewModel.setPosition(position);
    binding.btnApprove.setOnClickListener(view -> onApproveClick(view));
    binding.btnReject.setOnClickListener(view -> onRejectClick(view));
    // Subscribing before refresh shows the visit from the arguments once the view starts; the
    // fetched copy replaces it when onResult2 sets it.
    subscribeVisit();
    refresh();
  }

  @Override
  public void onResult2(Result result) {
    if (result == null) return;
    try {
      if (CommonUtils.isEqual(result.getCode(), ApproveVisitPresenter.requestCode)) {
        // An EmptyResult is turned into an exception so the catch below skips both the dialog and
        // the refetch.
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        Boolean approved = (Boolean) result.getValue();
        // The message follows the outcome: TRUE gives the approved text, FALSE the rejected text,
        // and any other value, such as null, the generic success text.
        DialogUtils.showDialog(
            this.context,
            binding.getRoot(),
            R.string.dialog_title_success,
            CommonUtils.isTrue(approved)
                ? R.string.doctor_visit_approve_successful
                : CommonUtils.isFalse(approved)
                    ? R.string.doctor_visit_rejected_successful
                    : R.string.operation_successful);
        fetchVisit();
      } else if (CommonUtils.isEqual(result.getCode(), DoctorVisitDetailsPresenter.requestCode)) {
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        DoctorVisitDTO visit = (DoctorVisitDTO) result.getValue();
        // Setting the visit fires the observer, which calls bindVisit.
        viewModel.setVisit(visit);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * A new presenter is made per click. The request uses the id of the visit the view model holds
   * now, and nothing is sent while that visit is null.
   */
  private void sendApproval(Boolean approved) {
    ApproveVisitPresenter presenter = new ApproveVisitPresenter(this.context, this);
    if (viewModel.getVisit().getValue() != null)
      presenter.approve(viewModel.getVisit().getValue().getId(), approved);
  }

  private void fetchVisit() {
    DoctorVisitDetailsPresenter presenter = new DoctorVisitDetailsPresenter(this.context, this);
    if (viewModel.getVisit().getValue() != null)
      presenter.loadDetails(viewModel.getVisit().getValue().getId());
  }

  private void subscribeVisit() {
    LiveData<DoctorVisitDTO> visit = viewModel.getVisit();
    observeVisit(visit);
  }

  private void observeVisit(LiveData<DoctorVisitDTO> visit) {
    // Bound to the view lifecycle, so the observer is removed with the view and bindVisit never
    // touches an old binding.
    visit.observe(getViewLifecycleOwner(), wrapper -> bindVisit(wrapper));
  }
}
