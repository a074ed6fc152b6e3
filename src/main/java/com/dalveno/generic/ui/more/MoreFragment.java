/*
 * Shows the "more" screen, which embeds a MenuFragment built from the dashboard menu and gives the
 * logout icon and the logout text the same confirmation dialog. Confirming starts a UserActionTask
 * with this fragment as its listener, and the answer comes back through onResult2. Only a
 * non-empty result carrying the task's tag reaches the host's onLogout. The host is captured in
 * onAttach by casting the context; if the context does not implement MoreActionListener, listener
 * stays null and a successful logout notifies nobody. onResume needs the hosting activity to be a
 * HomeActivity and shows its bottom navigation.
 */
package com.dalveno.generic.ui.more;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.user.UserActionTask;
import com.dalveno.generic.helper.DashboardMenuBuilder;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.menu.MenuFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;

public class MoreFragment extends Fragment implements ResultListener {

  private Context context;
  private MoreActionListener listener;

  private void showLogoutDialog() {
    // The first listener starts the logout and the second only closes the dialog, so cancelling
    // sends no request.
    DialogUtils.showDialog(
        context,
        R.string.dialog_title_warning,
        R.string.dashboard_logout_message,
        this::onLogoutConfirmed,
        (dialog, which) -> dialog.dismiss());
  }

  private void onLogoutConfirmed(DialogInterface dialog, int which) {
    performLogout();
  }

  private void onLogoutIconClick(View view) {
    showLogoutDialog();
  }

  private void onLogoutTextClick(View view) {
    showLogoutDialog();
  }

  private void notifyLogout() {
    if (listener != null) {
      listener.onLogout();
    }
  }

  private void performLogout() {
    // Passing this fragment as the listener routes the task's outcome into onResult2.
    new UserActionTask(context, this).onLoadMore();
  }

  @Override
  public void onResult2(Result result) {
    if (result == null) return;
    // Results with any other code are ignored here.
    if (CommonUtils.isEqual(result.getCode(), UserActionTask.tag)) {
      try {
        // an empty result means the request failed
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        notifyLogout();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
    try {
      // If the context does not implement MoreActionListener, the cast throws ClassCastException,
      // which is caught, and listener stays null.
      this.listener = (MoreActionListener) context;
    } catch (ClassCastException ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_more, container, false);
    // The raw cast to ArrayList throws ClassCastException at runtime if the menu builder returns
    // some other List type.
    MenuFragment fragment =
        MenuFragment.newInstance((ArrayList) DashboardMenuBuilder.buildDashboardMenu(getContext()));
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    // replace swaps out any fragment already in the container rather than adding another on top.
    transaction.replace(R.id.menu_fragment_container, fragment);
    transaction.commit();

    ImageView ivLogout = root.findViewById(R.id.iv_logout);
    TextView tvLogout = root.findViewById(R.id.tv_logout);

    ivLogout.setOnClickListener(this::onLogoutIconClick);
    tvLogout.setOnClickListener(this::onLogoutTextClick);

    return root;
  }

  @Override
  public void onResume() {
    super.onResume();
    // requireActivity throws when the fragment is detached, and the cast throws if the host is not
    // a HomeActivity.
    HomeActivity homeActivity = (HomeActivity) requireActivity();
    homeActivity.showBottomNav();
  }
}
