/*
 * Bottom-sheet dialog that wraps a MarketFragment for picking a market. The child reports every
 * change of selection, and the dialog stores it in a MarketSelectionViewModel scoped to itself.
 * Done passes the stored market, which may be null, to the listener and then dismisses. Cancel
 * dismisses without notifying anyone. onActivityCreated creates the view model before it embeds
 * the child and binds clicks, because those callbacks use the view model and the binding made in
 * onCreateView.
 */
package com.dalveno.generic.ui.market;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.MarketActionBinding;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class MarketDialogFragment extends BottomSheetDialogFragment {

  /**
   * Optional host callback, set through setListener and held as a plain field.
   */
  private MarketDialogListener listener;
  private MarketSelectionViewModel viewModel;
  private MarketActionBinding binding;

  public MarketDialogFragment() {}

  /** Register all click events */
  private void bindClicks() {
    binding.cancelButton.setOnClickListener(view -> onCancelClick(view));
    binding.doneButton.setOnClickListener(view -> onConfirmClick(view));
  }

  /** Click event of Cancel Button */
  private void onCancelClick(View view) {
    this.dismiss();
  }

  /** Click event of Confirm Button */
  private void onConfirmClick(View view) {
    // With no listener the selection is dropped, but the dialog still closes.
    if (listener != null) {
      // Null when nothing was picked or the child last reported the placeholder.
      Market selectedMarket = viewModel.getSelectedMarket();
      listener.onSelected(selectedMarket);
    }
    this.dismiss();
  }

  private void onMarketSelected(Market market) {
    viewModel.setSelectedMarket(market);
  }

  public static MarketDialogFragment newInstance() {
    return new MarketDialogFragment();
  }

  /** Setup Market Fragment to get user input */
  private void setupMarketFragment() {
    // Passing null stores no MARKET_ID, so the child starts with no preselected market.
    MarketFragment marketFragment = MarketFragment.newInstance(null);
    FragmentTransaction fm = getChildFragmentManager().beginTransaction();
    fm.replace(R.id.market_fragment_container, marketFragment);
    fm.commit();
    // commit is asynchronous, so the child's view and spinners are created later; setting the
    // listener right after commit still puts it in place before the child can report a selection.
    marketFragment.setListener(selection -> onMarketSelected(selection));
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Scoped to this dialog, so the stored selection lives only as long as the dialog does.
    viewModel = new ViewModelProvider(this).get(MarketSelectionViewModel.class);
    setupMarketFragment();
    bindClicks();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    // The expand is done on show because the sheet container exists only once the dialog is
    // displayed.
    dialog.setOnShowListener(
        dialogInterface -> {
          // expand the bottom sheet fully when shown
          BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
          // design_bottom_sheet is the Material library's id for the sheet container; a null
          // result leaves the default peek height.
          FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
          if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
          }
        });
    return dialog;
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // market_dialog_fragment must contain cancelButton, doneButton and market_fragment_container.
    binding = DataBindingUtil.inflate(inflater, R.layout.market_dialog_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  public void setListener(MarketDialogListener listener) {
    this.listener = listener;
  }

  public interface MarketDialogListener {
    void onSelected(Market market);
  }
}
