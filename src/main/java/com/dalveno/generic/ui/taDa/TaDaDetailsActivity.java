/*
 * Shows a daily TA/DA claim passed in the intent extra "TA_DA_DETAILS" and offers forward, approve
 * and reject buttons. Which buttons are visible depends on the user's permissions, whether the
 * claim's user is restricted, and the claim itself. It fills in the NavigableActivity hooks:
 * bindViews looks up the views that bindData, initListeners and updateButtons use, so it has to
 * run before them. Each button sends a pair of nullable forwarded and approved flags to
 * TaDaClaimApprover.
 */
package com.dalveno.generic.ui.taDa;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.UserAccessChecker;
import com.dalveno.generic.j.tadaclaim.TaDaClaimApprover;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.AmountUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

@Deprecated
public class TaDaDetailsActivity extends NavigableActivity {

  private TextView userNameView;
  private TextView userCodeView;
  private TextView dateView;
  private TextView marketView;
  private TextView statusView;
  private TextView forwardedByView;
  private TextView forwardedAtView;
  private TextView approvedByView;
  private TextView approvedAtView;
  private TextView taView;
  private TextView daView;
  private Button forwardButton;
  private Button approveButton;
  private Button rejectButton;

  /**
   * Never null once initData has run, because a missing extra is replaced with an empty DTO.
   */
  private DailyTaDaClaimDTO claim;

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_ta_da_details);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initData() {
    super.initData();
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      Object obj = bundle.getSerializable("TA_DA_DETAILS");
      // A value that is not a DailyTaDaClaimDTO throws ClassCastException here.
      claim = obj == null ? null : (DailyTaDaClaimDTO) obj;
    }
    // A missing claim becomes an empty DTO, so bindData and updateButtons never receive a
    // null claim.
    if (claim == null) claim = new DailyTaDaClaimDTO();
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    forwardButton.setOnClickListener(this::onForwardClick);
    approveButton.setOnClickListener(this::onApproveClick);
    rejectButton.setOnClickListener(this::onRejectClick);
  }

  @Override
  protected void bindViews() {
    super.bindViews();
    userNameView = findViewById(R.id.tv_user_name);
    userCodeView = findViewById(R.id.tv_user_code);
    dateView = findViewById(R.id.tv_date);
    marketView = findViewById(R.id.tv_market);
    statusView = findViewById(R.id.tv_status);
    forwardedByView = findViewById(R.id.tv_forwarded_by);
    forwardedAtView = findViewById(R.id.tv_forwarded_at);
    approvedByView = findViewById(R.id.tv_approved_by);
    approvedAtView = findViewById(R.id.tv_approved_at);
    taView = findViewById(R.id.tv_ta);
    daView = findViewById(R.id.tv_da);
    forwardButton = findViewById(R.id.btn_forward);
    approveButton = findViewById(R.id.btn_approve);
    rejectButton = findViewById(R.id.btn_reject);
  }

  @Override
  protected void bindData() {
    super.bindData();
    // Without a user, the name and code views keep whatever text the layout gives them.
    if (claim.getUser() != null) {
      userNameView.setText(
          DialogUtils.getDisplayText(this, claim.getUser().getName()));
      userCodeView.setText(
          DialogUtils.getDisplayText(this, claim.getUser().getCode()));
    }
    dateView.setText(
        DialogUtils.formatLabel(this, R.string.common_date_tv, claim.getClaimDate()));
    MarketDTO market = claim.getMarket();
    if (market != null) {
      marketView.setText(
          DialogUtils.formatLabel(this, R.string.common_market_tv, market.getName()));
    }
    statusView.setText(
        DialogUtils.formatLabel(this, R.string.common_status_tv, claim.getStatus()));
    // forwarded info
    String forwardedBy = claim.getForwardedBy() != null ? claim.getForwardedBy().getName() : null;
    forwardedByView.setText(
        DialogUtils.formatLabel(this, R.string.common_forwarded_by, forwardedBy));
    forwardedAtView.setText(
        DialogUtils.formatLabel(this, R.string.common_forwarded_at, claim.getForwardedAt()));
    // approved info
    String approvedBy = claim.getApprovedBy() != null ? claim.getApprovedBy().getName() : null;
    approvedByView.setText(DialogUtils.formatLabel(this, R.string.approved_by_tv, approvedBy));
    approvedAtView.setText(DialogUtils.formatLabel(this, R.string.approved_at_tv, claim.getApprovedAt()));
    // The TA and DA amounts are formatted by AmountUtils before they are shown.
    taView.setText(DialogUtils.formatLabel(this, R.string.ta_da_ta_tv, AmountUtils.format(claim.getTA())));
    daView.setText(DialogUtils.formatLabel(this, R.string.ta_da_da_tv, AmountUtils.format(claim.getDA())));
  }

  @Override
  protected void updateButtons() {
    super.updateButtons();
    boolean forward = PermissionUtil.hasPermission(this, Permission.FORWARD_DAILY_TA_DA_CLAIM);
    boolean approve = PermissionUtil.hasPermission(this, Permission.APPROVE_DAILY_TA_DA_CLAIM);
    // A restricted claim user takes part in each of the three visibility decisions below.
    boolean isRestricted = UserAccessChecker.isRestrictedUser(this, claim.getUser());
    boolean forwardVisible = DialogUtils.canForward(forward, isRestricted, claim);
    setViewVisible(forwardButton, forwardVisible);
    // Approve and reject visibility use both the forward and the approve permission, while forward
    // visibility uses only the forward permission.
    boolean approvedVisible = DialogUtils.canApprove(forward, approve, isRestricted, claim);
    setViewVisible(approveButton, approvedVisible);
    boolean rejectVisible = DialogUtils.canReject(forward, approve, isRestricted, claim);
    setViewVisible(rejectButton, rejectVisible);
  }

  // Approve / Reject / Forward handlers
  private void approveClaim() {
    // Approve sends (null, true), and forward sends (true, null).
    Boolean forwarded = null;
    Boolean approved = true;
    submitClaimAction(forwarded, approved);
  }

  private void forwardClaim() {
    Boolean forwarded = true;
    Boolean approved = null;
    submitClaimAction(forwarded, approved);
  }

  private void rejectClaim() {
    Boolean forwarded = null;
    Boolean approved = null;
    // A claim not yet forwarded is rejected by sending (false, null). A claim that is forwarded
    // but not yet decided is rejected by sending (null, false). In any other case, such as
    // forwarded being false or the approval already set, nothing is sent.
    if (claim.getForwarded() == null) {
      forwarded = false;
      approved = null;
      submitClaimAction(forwarded, approved);
    } else if (claim.getForwarded() && claim.getIsApproved() == null) {
      forwarded = null;
      approved = false;
      submitClaimAction(forwarded, approved);
    }
  }

  private void submitClaimAction(Boolean forwarded, Boolean approved) {
    // Created with a null listener, so this screen receives no callback when the action finishes.
    TaDaClaimApprover approver = new TaDaClaimApprover(this, null);
    approver.approveClaim(claim, forwarded, approved);
  }

  private void onApproveClick(View v) {
    approveClaim();
  }

  private void onRejectClick(View v) {
    rejectClaim();
  }

  private void onForwardClick(View v) {
    forwardClaim();
  }
}
