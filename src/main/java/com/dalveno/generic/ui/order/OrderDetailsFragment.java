/*
 * Shows one order's approvals, detail lines and campaign offers, and lets the user approve it,
 * reject it or open it for management. onActivityCreated puts the order and list position from the
 * arguments into an OrderViewModel, observes its order LiveData, then asks OrderDetailsPresenter
 * for a fresh copy. Presenters answer through onResult2, and their request tags tell the answers
 * apart. Each new order value in the ViewModel is written back into the activity-scoped
 * OrderListViewModel at the stored position, and the three sections are rebuilt. A successful
 * approval or rejection shows a dialog and fetches the order again, and the new order follows the
 * same path.
 */
package com.dalveno.generic.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.dalveno.generic.binding.OrderBindingBase;
import com.dalveno.generic.binding.OrderOfferBindingBase;
import com.dalveno.generic.binding.OrderDetailItemBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.order.OrderApprovePresenter;
import com.dalveno.generic.j.order.OrderDetailsPresenter;
import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.OrderDetailDTO;
import com.dalveno.generic.dto.OrderOfferDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;

import java.io.Serializable;
import java.util.List;

public class OrderDetailsFragment extends Fragment implements ResultListener {

  private OrderBindingBase binding;
  private OrderViewModel viewModel;
  private Context context;

  private void approve() {
    sendApproval(true);
  }

  /**
   * Passes TYPE 2 and the current order value to dest_order_manage; a null order is passed as
   * null.
   */
  private void openManage() {
    Bundle extras = new Bundle();
    extras.putInt("TYPE", 2);
    extras.putSerializable("ORDER", (Serializable) viewModel.getOrder().getValue());
    Navigation.findNavController(binding.getRoot())
            .navigate(R.id.dest_order_manage, extras);
  }

  private void reject() {
    sendApproval(false);
  }

  private void readArguments() {
    // Stays -1 when there are no arguments, and updateOrderInList then fails its set call and only
    // logs the failure.
    int position = -1;
    Bundle args = getArguments();
    if (args != null) {
      position = args.getInt("POSITION_KEY", -1);
      // A missing entry yields null, and fetchOrder and sendApproval then skip their requests.
      OrderDTO order = (OrderDTO) args.getSerializable("ORDER");
      viewModel.setOrder(order);
    }
    viewModel.setPosition(position);
  }

  private void bindListeners() {
    binding.manageButton.setOnClickListener(v -> onManageClicked(v));
    binding.approvalLayout.approveButton.setOnClickListener(v -> onApproveClicked(v));
    binding.approvalLayout.rejectButton.setOnClickListener(v -> onRejectClicked(v));
  }

  private void refreshOrder() {
    fetchOrder();
  }

  private void onManageClicked(View view) {
    openManage();
  }

  private void onApproveClicked(View view) {
    approve();
  }

  private void onRejectClicked(View view) {
    reject();
  }

  /**
   * Runs for each observed order value; the shared list is updated before the views are rebuilt.
   */
  private void updateOrder(OrderDTO order) {
    updateOrderInList(order);
    renderOrderSections(order);
  }

  private void showApprovals(OrderDTO order) {
    // Cleared first so that each render after a refetch replaces the rows instead of appending
    // duplicates; the other two sections do the same.
    binding.approvalListLayout.removeAllViews();
    if (order != null) {
      List<ApprovalDTO> approvals = order.getApprovalList();
      if (CommonUtils.isNotEmpty(approvals)) {
        for (ApprovalDTO approval : approvals) {
          if (approval != null) {
            // Approvals without an approving user are skipped, so the section can have fewer rows
            // than the list has entries.
            UserDTO user = approval.getApprovedBy();
            if (user != null) {
              String strTemplate = getString(R.string.approval_name_code_designation_date_time_tv);
              // Fills the string resource's template with name, code, designation and creation
              // time, in that order, each passed through DialogUtils.getDisplayText first.
              String message =
                  String.format(
                      strTemplate,
                      DialogUtils.getDisplayText(context, user.getName()),
                      DialogUtils.getDisplayText(context, user.getCode()),
                      DialogUtils.getDisplayText(context, user.getDesignation()),
                      DialogUtils.getDisplayText(context, DateUtils.formatDateTime(approval.getCreatedAt())));
              TextView tv = new TextView(context);
              tv.setText(message);
              binding.approvalListLayout.addView(tv);
            }
          }
        }
      }
    }
  }

  private void showCampaigns(OrderDTO order) {
    binding.campaignListLayout.removeAllViews();
    if (order != null) {
      List<OrderOfferDTO> offers = order.getOrderOfferList();
      if (CommonUtils.isNotEmpty(offers)) {
        for (OrderOfferDTO offer : offers) {
          if (offer != null) {
            // Inflated without a parent and without attaching, then added to campaignListLayout
            // explicitly below.
            OrderOfferBindingBase offerBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.order_details_campaign_list_item,
                    null,
                    false);
            offerBinding.setOrderOffer(offer);
            binding.campaignListLayout.addView(offerBinding.getRoot());
          }
        }
      }
    }
  }

  private void showDetails(OrderDTO order) {
    binding.detailListLayout.removeAllViews();
    if (order != null) {
      List<OrderDetailDTO> details = order.getDetailList();
      if (CommonUtils.isNotEmpty(details)) {
        for (OrderDetailDTO detail : details) {
          if (detail != null) {
            OrderDetailItemBindingBase detailBinding =
                    DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                            R.layout.order_details_list_item,
                    null,
                    false);
            detailBinding.setOrderDetail(detail);
            binding.detailListLayout.addView(detailBinding.getRoot());
          }
        }
      }
    }
  }

  private void renderOrderSections(OrderDTO order) {
    showApprovals(order);
    showDetails(order);
    showCampaigns(order);
  }

  /**
   * Makes a new presenter for each request, with this fragment as listener, and sends nothing
   * while the ViewModel holds no order. true approves and false rejects.
   */
  private void sendApproval(Boolean status) {
    OrderApprovePresenter approveOrderPresenter = new OrderApprovePresenter(context, this);
    if (viewModel.getOrder().getValue() != null) {
      approveOrderPresenter.approveOrder(viewModel.getOrder().getValue().getId(), status);
    }
  }

  /**
   * Follows the same pattern as sendApproval; the answer arrives in onResult2 under
   * OrderDetailsPresenter.requestTag.
   */
  private void fetchOrder() {
    OrderDetailsPresenter presenter = new OrderDetailsPresenter(context, this);
    if (viewModel.getOrder().getValue() != null) {
      presenter.loadOrderDetails(viewModel.getOrder().getValue().getId());
    }
  }

  private void observeOrder() {
    this.observe(viewModel.getOrder());
  }

  private void observe(LiveData<OrderDTO> data) {
    // Tied to the view lifecycle, so updates stop when the view is destroyed.
    data.observe(getViewLifecycleOwner(), t -> updateOrder(t));
  }

  /**
   * The list belongs to the activity-scoped OrderListViewModel, so any screen that gets it from
   * the same activity sees the replacement. The entry is replaced in place without setting a new
   * value on the LiveData. Any exception, such as an out-of-range position, is logged and ignored.
   */
  private void updateOrderInList(OrderDTO order) {
    try {
      OrderListViewModel orderListViewModel =
          new ViewModelProvider(requireActivity()).get(OrderListViewModel.class);
      List<OrderDTO> itemList = orderListViewModel.getOrders().getValue();
      if (itemList != null) {
        itemList.set(viewModel.getPosition(), order);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResult2(Result value) {
    if (value == null) {
      return;
    }
    // Results are told apart by the code the presenter attached, and a result with any other code
    // is ignored.
    if (CommonUtils.isEqual(value.getCode(), OrderApprovePresenter.requestTag)) {
      try {
        // EmptyResult means the request failed, and the request has shown its error already. The
        // throw only reaches the catch, which logs it.
        if (value.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        // A failed cast ends in the catch below, like EmptyResult does. true picks the approve
        // message, false the reject message, and null the generic one.
        Boolean status = (Boolean) value.getValue();
        int msg =
            CommonUtils.isTrue(status)
                ? R.string.order_approve_successful
                : (CommonUtils.isFalse(status) ? R.string.order_reject_successful : R.string.operation_successful);
        DialogUtils.showDialog(context, binding.getRoot(), R.string.dialog_title_success, msg);
        // Reloads so the screen shows the order as it stands after the approval call.
        fetchOrder();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (CommonUtils.isEqual(value.getCode(), OrderDetailsPresenter.requestTag)) {
      try {
        if (value.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        OrderDTO order = (OrderDTO) value.getValue();
        // Setting the order triggers the observer, which updates the shared list and rebuilds the
        // sections.
        viewModel.setOrder(order);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Scoped to this fragment, unlike the activity-scoped OrderListViewModel used in
    // updateOrderInList.
    viewModel = new ViewModelProvider(this).get(OrderViewModel.class);
    binding.setOrderViewModel(viewModel);

    // Initialized the Init Steps
    readArguments();
    bindListeners();
    observeOrder();


    // Runs after observeOrder so that the fetched order reaches the observer.
    refreshOrder();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Bind page
    binding = DataBindingUtil.inflate(inflater, R.layout.order_details_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    // The cast below needs the host activity to be a HomeActivity and throws otherwise; the bottom
    // navigation is shown again each time this screen resumes.
    super.onResume();
    ((HomeActivity) requireActivity()).showBottomNav();
  }
}
