/*
 * Shows one user's photo, name, code and role on a details screen. The user arrives as a
 * serialized object in the launching intent's extras: loadExtras reads it, bindViews looks up the
 * views, and onLoadData fills them through populateViews. populateViews needs both the user and
 * the views in place, so it relies on the base activity running those two hooks before onLoadData.
 * The layout is set in initContent.
 */
package com.dalveno.generic.ui.fieldForce;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class FieldForceDetailsActivity extends NavigableActivity {

    private UserDTO user;

    private ImageView userImage;

    private TextView nameText;
    private TextView codeText;
    private TextView userRoleText;

    private void populateViews() {
        if (user == null) return;
        // The photo loads asynchronously and is cropped to a circle; the default user icon shows
        // while it loads and also when loading fails.
        RequestCreator picassoRequest = Picasso.get().load(CommonUtils.getImageUrl(user.getImage()));
        picassoRequest.placeholder(getResources().getDrawable(R.drawable.ic_user));
        picassoRequest.error(getResources().getDrawable(R.drawable.ic_user));
        picassoRequest.transform(new CircleTransform());
        picassoRequest.into(userImage);

        nameText.setText(DialogUtils.getDisplayText(this, user.getName()));
        codeText.setText(
                DialogUtils.formatLabel(
                        this,
                        R.string.common_code_tv,
                        DialogUtils.getDisplayText(this, user.getCode())));

        // A user without a role passes null on to getDisplayText instead of failing on getName.
        String userRole = user.getUserRole() == null ? null : user.getUserRole().getName();
        userRoleText.setText(
                DialogUtils.formatLabel(this, R.string.common_user_role_tv, DialogUtils.getDisplayText(this, userRole)));
    }

    @Override
    protected void loadExtras() {
        super.loadExtras();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            user = (UserDTO) bundle.getSerializable("USER_DETAILS_KEY");
        }
        // When the extra or the whole bundle is missing, an empty UserDTO is used, so
        // populateViews has an object to read after this runs.
        if (user == null) {
            user = new UserDTO();
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        userImage = findViewById(R.id.iv_user);

        /* TextView(s) */
        nameText = findViewById(R.id.tv_name);
        codeText = findViewById(R.id.tv_code);
        userRoleText = findViewById(R.id.tv_user_role);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        populateViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_field_force_details);
    }
}
