/*
 * Shows one prescription's products, competitor products and image, and lets the user approve it,
 * reject it or open it for editing. The prescription passed in the arguments is put into the view
 * model and observed, then re-fetched by id through a presenter. Results come back in onResult2,
 * which stores the fetched prescription in the view model so the observer redraws. Approve and
 * reject go through a second presenter, and a successful reply shows a dialog and re-fetches; each
 * load also writes the prescription back into the activity-scoped list view model at the position
 * from the arguments.
 */
package com.dalveno.generic.ui.prescription;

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
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dalveno.generic.binding.PrescriptionBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.prescription.PrescriptionApprovePresenter;
import com.dalveno.generic.prescription.PrescriptionDetailsPresenter;
import com.dalveno.generic.dto.CompetitorProductDTO;
import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.dto.PrescriptionDetailDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.helper.ImageViewerLauncher;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class PrescriptionDetailsFragment extends Fragment implements ResultListener {

  private PrescriptionBinding binding;
  private Context context;
  private PrescriptionDetailViewModel viewModel;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Fragment-scoped, so this view model lives with the fragment, while the list view model used
    // in updateListItem is shared with the activity.
    viewModel = new ViewModelProvider(this).get(PrescriptionDetailViewModel.class);
    binding.setPrescriptionViewModel(viewModel);
    // readArguments must run before loadPrescription, because fetchPrescription takes the id from
    // the prescription that readArguments stores. Without a prescription argument, nothing is
    // fetched.
    readArguments();
    setClickListeners();
    // Observing before fetching means the argument copy, if the view model holds it, is drawn once
    // the view starts. The fetched copy replaces it when onResult2 stores it.
    observePrescription();
    loadPrescription();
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
        DataBindingUtil.inflate(
            inflater, R.layout.prescription_details_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    // After the default handling, the host activity is cast to HomeActivity, so it must be one.
    super.onResume();
    ((HomeActivity) requireActivity()).showBottomNav();
  }

  private void updateListItem(PrescriptionDTO prescriptionDTO) {
    try {
      PrescriptionListViewModel listViewModel =
          new ViewModelProvider(requireActivity()).get(PrescriptionListViewModel.class);
      List<PrescriptionDTO> prescriptions = listViewModel.getPrescriptions().getValue();
      if (prescriptions != null) {
        // Replaces the entry in place in the list the LiveData already holds, without setting a
        // new value. Position -1 (no argument) makes set throw, and the catch below swallows that
        // and any other failure.
        prescriptions.set(viewModel.getPosition(), prescriptionDTO);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void approve() {
    updateApproval(Boolean.TRUE);
  }

  private void openManageScreen() {
    Bundle bundle = new Bundle();
    bundle.putInt("TYPE", 4);
    // Passes the currently displayed prescription, which is null if none has been loaded.
    bundle.putSerializable("PRESCRIPTION_KEY", viewModel.getPrescription().getValue());
    NavController navController = Navigation.findNavController(binding.getRoot());
    navController.navigate(R.id.dest_prescription_manage, bundle);
  }

  private void reject() {
    updateApproval(Boolean.FALSE);
  }

  private void readArguments() {
    Bundle args = getArguments();
    // -1 stands for no position and is what updateListItem receives when the arguments are
    // missing.
    int position = -1;
    if (args != null) {
      position = args.getInt("POSITION_KEY", -1);
      PrescriptionDTO prescription = (PrescriptionDTO) args.getSerializable("PRESCRIPTION_KEY");
      viewModel.setPrescription(prescription);
    }
    viewModel.setPosition(position);
  }

  private void setClickListeners() {
    binding.manageButton.setOnClickListener(view -> onManageClick(view));
    binding.approveButton.setOnClickListener(view -> onApproveClick(view));
    binding.rejectButton.setOnClickListener(view -> onRejectClick(view));
  }

  private void loadPrescription() {
    fetchPrescription();
  }

  private void onManageClick(View view) {
    openManageScreen();
  }

  private void onApproveClick(View view) {
    approve();
  }

  private void onRejectClick(View view) {
    reject();
  }

  private void onImageClick(PrescriptionDTO prescription, View view) {
    ImageViewerLauncher.openImage(context, prescription.getImage());
  }

  private void onPrescriptionLoaded(PrescriptionDTO prescription) {
    updateListItem(prescription);
    // Runs for every value the observer gets, including the argument copy and each re-fetch after
    // approval.
    viewModel.updateApprovalState(prescription);
    showDetails(prescription);
  }

  private void showCompetitorProducts(PrescriptionDTO prescription) {
    boolean hasItem = false;
    // Views are cleared first so repeated loads don't stack rows. Example: details [null, one with
    // a competitor product, one with only a product] add one row; if none is found, a single
    // placeholder row is shown.
    binding.competitorProductsLayout.removeAllViews();
    if (prescription != null) {
      List<PrescriptionDetailDTO> details = prescription.getDetailList();
      if (CommonUtils.isNotEmpty(details)) {
        for (PrescriptionDetailDTO detail : details) {
          if (detail == null) {
            continue;
          }
          CompetitorProductDTO competitorProduct = detail.getCompetitorProduct();
          if (competitorProduct != null) {
            TextView textView = new TextView(context);
            textView.setText(DialogUtils.getDisplayText(context, competitorProduct.getName()));
            binding.competitorProductsLayout.addView(textView);
            hasItem = true;
          }
        }
      }
    }
    if (!hasItem) {
      TextView textView = new TextView(context);
      textView.setText(R.string.dummy_string);
      binding.competitorProductsLayout.addView(textView);
    }
  }

  private void loadImage(PrescriptionDTO prescription) {
    if (prescription != null && CommonUtils.hasText(prescription.getImage())) {
      RequestCreator requestBuilder =
          Picasso.get().load(CommonUtils.getImageUrl(prescription.getImage()));
      requestBuilder.error(R.drawable.baseline_sync_problem_24);
      requestBuilder.into(binding.imageView);
      // Without image text, neither the image nor this click listener is set.
      binding.imageView.setOnClickListener(view -> onImageClick(prescription, view));
    }
  }

  private void showProducts(PrescriptionDTO prescription) {
    boolean hasItem = false;
    // Same rebuild as showCompetitorProducts, but reading each detail's product.
    binding.productsLayout.removeAllViews();
    if (prescription != null) {
      List<PrescriptionDetailDTO> details = prescription.getDetailList();
      if (CommonUtils.isNotEmpty(details)) {
        for (PrescriptionDetailDTO detail : details) {
          if (detail == null) {
            continue;
          }
          ProductDTO product = detail.getProduct();
          if (product != null) {
            TextView textView = new TextView(context);
            textView.setText(DialogUtils.getDisplayText(context, product.getName()));
            binding.productsLayout.addView(textView);
            hasItem = true;
          }
        }
      }
    }
    if (!hasItem) {
      TextView textView = new TextView(context);
      textView.setText(R.string.dummy_string);
      binding.productsLayout.addView(textView);
    }
  }

  private void showDetails(PrescriptionDTO prescription) {
    showProducts(prescription);
    showCompetitorProducts(prescription);
    loadImage(prescription);
  }

  private void updateApproval(Boolean approve) {
    // A new presenter on each call reports back through onResult2. Nothing is sent when no
    // prescription is loaded.
    PrescriptionApprovePresenter presenter = new PrescriptionApprovePresenter(context, this);
    if (viewModel.getPrescription().getValue() != null) {
      presenter.approve(viewModel.getPrescription().getValue().getId(), approve);
    }
  }

  private void fetchPrescription() {
    // As in updateApproval, the request is sent only when a prescription with an id is held; its
    // reply arrives in onResult2.
    PrescriptionDetailsPresenter presenter = new PrescriptionDetailsPresenter(context, this);
    if (viewModel.getPrescription().getValue() != null) {
      presenter.loadDetails(viewModel.getPrescription().getValue().getId());
    }
  }

  private void observePrescription() {
    observe(viewModel.getPrescription());
  }

  private void observe(LiveData<PrescriptionDTO> data) {
    data.observe(getViewLifecycleOwner(), (s) -> onPrescriptionLoaded(s));
  }

  @Override
  public void onResult2(Result result) {
    if (result == null) {
      return;
    }
    // Results are told apart by request code, and a result whose code matches neither presenter is
    // ignored.
    if (CommonUtils.isEqual(result.getCode(), PrescriptionApprovePresenter.requestCode)) {
      try {
        if (result.getValue() instanceof EmptyResult) {
          // An EmptyResult is turned into an exception so the catch skips the dialog and the
          // re-fetch. A value of another type fails the cast and is skipped the same way.
          throw new Exception();
        }
        Boolean success = (Boolean) result.getValue();
        // TRUE shows the approval message, FALSE the rejection message, and a null value the
        // generic success message.
        int msgId =
            CommonUtils.isTrue(success)
                ? R.string.prescription_approve_successful
                : CommonUtils.isFalse(success)
                    ? R.string.prescription_rejected_successful
                    : R.string.operation_successful;
        DialogUtils.showDialog(context, binding.getRoot(), R.string.dialog_title_success, msgId);
        // Re-fetching reloads the prescription after approval, so the view and the list item show
        // its new state.
        fetchPrescription();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (CommonUtils.isEqual(result.getCode(), PrescriptionDetailsPresenter.requestCode)) {
      try {
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        PrescriptionDTO prescription = (PrescriptionDTO) result.getValue();
        // Setting the view model value triggers the observer, which runs onPrescriptionLoaded.
        viewModel.setPrescription(prescription);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
