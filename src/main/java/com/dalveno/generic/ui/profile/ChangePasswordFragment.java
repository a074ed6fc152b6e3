/*
 * Reads the current, new and repeated passwords from a fragment-scoped ProfileViewModel bound to
 * the layout, checks them on the button tap and sends them through ChangePasswordTask. The task
 * answers through onResult2, which shows a success dialog only for its own result code with a true
 * value. The context kept in onAttach is used for every message and for the task.
 */
package com.dalveno.generic.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.ProfileBinding;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.j.user.ChangePasswordTask;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

/**
 * Changes the signed-in user's password, reached from the profile menu (dest_change_password).
 * The three fields of ProfileViewModel hold the current password, the new one and its repetition.
 */
public class ChangePasswordFragment extends Fragment implements ResultListener {
    private Context context;
    private ProfileBinding binding;
    private ProfileViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored here so submit and onResult2 can show dialogs and start the task without asking
        // the fragment for its host each time.
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.change_password_fragment, container, false);
        // Ties bound values to the view's lifecycle, so the binding stops updating once the view
        // is destroyed, even while the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the three fields are fresh for each visit and not shared
        // with other screens that use ProfileViewModel.
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        binding.setProfile(viewModel);
        // The listener is set only after the binding from onCreateView exists, and submit relies
        // on the view model assigned just above.
        binding.button.setOnClickListener(v -> submit());
    }

    private void submit() {
        String current = viewModel.getMainText().get();
        String password = viewModel.getSubText().get();
        String repeated = viewModel.getExtraText().get();
        // The repeated field is not checked for emptiness here; if it is empty while a new
        // password is given, the equality test below fails and the mismatch message shows instead.
        if (CommonUtils.isEmpty(current) || CommonUtils.isEmpty(password)) {
            DialogUtils.showMessage(context, R.string.change_password_required);
            return;
        }
        // Any difference, such as "abc1" against "abc2", stops the request before it reaches the
        // task.
        if (!password.equals(repeated)) {
            DialogUtils.showMessage(context, R.string.change_password_mismatch);
            return;
        }
        ChangePasswordDTO dto = new ChangePasswordDTO();
        dto.setOldPassword(current);
        dto.setNewPassword(password);
        // The task reports back to this fragment through onResult2.
        new ChangePasswordTask(context, this).changePassword(dto);
    }

    @Override
    public void onResult2(Result result) {
        // Any other result, such as a failure, a false value or another task's code, leaves the
        // screen unchanged here.
        if (result != null && CommonUtils.isEqual(result.getCode(), ChangePasswordTask.tag)
                && Boolean.TRUE.equals(result.getValue())) {
            DialogUtils.showDialog(context, binding.getRoot(), R.string.dialog_title_success,
                    R.string.change_password_successful);
        }
    }
}
