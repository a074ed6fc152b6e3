/*
 * Adapts a list of users to list rows and filters them by search text. It keeps two lists.
 * filteredUsers holds the full list given to the constructor and is the list every search runs
 * over. users holds the rows currently shown and is what getItem and getCount read. UserFilter
 * replaces users with the matches and notifies the list, so positions refer to the displayed rows.
 * Each row shows a round photo and the name, and shows code and role through format strings.
 */
package com.dalveno.generic.ui.fieldForce;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class FieldForceListAdapter extends ArrayAdapter<UserDTO> implements Filterable {

    private Context context;
    private LayoutInflater inflater;

    /* Items */
    private List<UserDTO> users;

    private List<UserDTO> filteredUsers;
    private UserFilter filter;

    /**
     * A null list gives both fields the same new empty list, so getCount and filtering work with
     * zero rows.
     */
    public FieldForceListAdapter(Context context, List<UserDTO> users) {
        super(context, R.layout.listitem_field_force, users);
        this.context = context;
        this.users = users;
        this.filteredUsers = users;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (this.users == null) {
            this.filteredUsers = new ArrayList<>();
            this.users = this.filteredUsers;
        }
    }

    @Override
    public UserDTO getItem(int position) {
        return this.users.get(position);
    }

    @Override
    public int getCount() {
        return this.users.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new UserFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes when a search removes rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent. The holder stored as the tag lets recycled rows skip the
            // findViewById lookups.
            convertView = inflater.inflate(R.layout.listitem_field_force, null);
            viewHolder = new ViewHolder();

            viewHolder.userImage = (ImageView) convertView.findViewById(R.id.iv_user);

            // Text views
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.codeText = (TextView) convertView.findViewById(R.id.tv_code);
            viewHolder.userRoleText = (TextView) convertView.findViewById(R.id.tv_user_role);

            // Store the holder with the view.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserDTO item = getItem(position);
        if (item != null) {

            // Name
            viewHolder.nameText.setText(String.format("%s", item.getName()));

            // Code
            {
                String code = item.getCode();
                // An empty or missing code is replaced by the dummy_string resource before it goes
                // into the common_code_tv format.
                if (CommonUtils.isEmpty(code)) {
                    code = context.getResources().getString(R.string.dummy_string);
                }
                viewHolder.codeText.setText(
                        String.format(
                                context.getResources().getString(R.string.common_code_tv), code));
            }

            // User Role
            {
                String userRole = item.getUserRole() == null ? null : item.getUserRole().getName();
                if (CommonUtils.isEmpty(userRole)) {
                    userRole = context.getResources().getString(R.string.dummy_string);
                }
                viewHolder.userRoleText.setText(
                        String.format(
                                context.getResources().getString(R.string.common_user_role_tv),
                                userRole));
            }

            // Image
            Picasso picasso = Picasso.get();
            // Each bind starts a new Picasso request into the recycled ImageView, which replaces
            // any request still pending for the row's previous user. The user icon shows while
            // loading and on failure.
            RequestCreator picassoRequest = picasso.load(CommonUtils.getImageUrl(item.getImage()));
            picassoRequest.placeholder(context.getResources().getDrawable(R.drawable.ic_user));
            picassoRequest.error(context.getResources().getDrawable(R.drawable.ic_user));
            picassoRequest.transform(new CircleTransform());
            picassoRequest.into(viewHolder.userImage);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView userImage;

        TextView nameText;
        TextView codeText;
        TextView userRoleText;
    }

    public class UserFilter extends Filter {

        /**
         * Runs against the full list, not the last result, so each query starts fresh. For
         * example, with Ann, Bob and Cal, a query matching only Bob shows just Bob, and the next
         * query is checked against all three again. A null or empty constraint returns the full
         * list.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<UserDTO> filteredUsers = new ArrayList<>();
            if (constraint != null && constraint.length() > 0) {
                for (UserDTO user : FieldForceListAdapter.this.filteredUsers) {
                    if (matchesConstraint(user, constraint.toString())) {
                        filteredUsers.add(user);
                    }
                }
                results.values = filteredUsers;
                results.count = filteredUsers.size();
            } else {
                results.values = FieldForceListAdapter.this.filteredUsers;
                results.count = FieldForceListAdapter.this.filteredUsers.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The unchecked cast relies on performFiltering storing a list of UserDTO in values. A
            // null value falls back to an empty list so getCount stays valid.
            users = (List<UserDTO>) results.values;
            if (users == null) {
                users = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        /**
         * Check if the user matches search criteria
         *
         * @param user User
         * @param constraint Search criteria
         * @return Returns true if the user matches search criteria, otherwise false
         */
        private boolean matchesConstraint(UserDTO user, String constraint) {
            // Checks the name first, then the code, then the role name, and stops at the first
            // hit. A null user, or a user with no role and no name or code hit, gives false.
            if (user != null) {
                if (CommonUtils.containsText(user.getName(), constraint)) return true;
                else if (CommonUtils.containsText(user.getCode(), constraint)) return true;
                else if (user.getUserRole() != null
                        && CommonUtils.containsText(user.getUserRole().getName(), constraint)) return true;
            }
            return false;
        }
    }
}
