/*
 * Keeps the signed-in user's profile in shared preferences and reads it back. saveUser writes each
 * field under its own PREF_USER_ key, then the whole user as JSON under PREF_USER, then module and
 * resource permission flags. The getters read those keys with fixed defaults: -1 for id and rank,
 * false for the subordinate flag, and null or empty text otherwise. DashboardMenuBuilder and
 * UserAccessChecker rely on these values, so until a user is saved they see only defaults.
 */
package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.model.TabInfo;
import com.dalveno.generic.dto.ModuleDTO;
import com.dalveno.generic.dto.ResourceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.generic.util.PrefsUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserSession {

    /**
     * Returns an empty list when the context or id is null; otherwise it adds a change-password
     * tab when that permission is granted.
     */
    public static List<TabInfo> buildUserMenu(final Context context, final Long id) {
        List<TabInfo> menuList = new ArrayList<>();
        if (context == null || id == null) {
            return menuList;
        }

        if (PermissionUtil.hasPermission(context, Permission.CHANGE_PASSWORD)) {
            menuList.add(new TabInfo(R.string.menu_change_password, R.drawable.baseline_lock_24, true, R.id.dest_change_password));
        }

        return menuList;
    }

    /**
     * Reads back the JSON stored by saveUserJson. If the stored text cannot be parsed, the error
     * is printed and null is returned.
     */
    public static UserDTO loadUser(final Context context) {
        String userJson = PrefsUtils.getStringPref(context, "PREF_USER", "");
        UserDTO userDto = null;
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            userDto = objectMapper.readValue(userJson, UserDTO.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return userDto;
    }

    public static String getUserCode(final Context context) {
        return PrefsUtils.getStringPref(context, "PREF_USER_CODE", null);
    }

    public static String getUserDesignation(final Context context) {
        return PrefsUtils.getStringPref(context, "PREF_USER_DESIGNATION", null);
    }

    public static boolean hasSubordinate(final Context context) {
        return PrefsUtils.getBooleanPref(context, "PREF_USER_HAS_SUBORDINATE", false);
    }

    /**
     * Returns -1 when no id has been stored.
     */
    public static Long getUserId(final Context context) {
        return PrefsUtils.getLongPref(context, "PREF_USER_ID", -1L);
    }

    public static String getUserImageUrl(final Context context) {
        return PrefsUtils.getStringPref(context, "PREF_USER_IMAGE_URL", "");
    }

    /**
     * For example, id 12 and code "A7" give "id: 12, code: A7".
     */
    public static String describeUser(final Context context) {
        return String.format("id: %s, code: %s", getUserId(context), getUserCode(context));
    }

    public static String getUserName(final Context context) {
        return PrefsUtils.getStringPref(context, "PREF_USER_NAME", null);
    }

    /**
     * Uses the same template as LabelFormatter but takes the caller's Context; a null dto passes
     * null for both parts.
     */
    public static String formatUserTitle(final Context context, final UserDTO dto) {
        String code;
        String name;
        if (dto != null) {
            name = dto.getName();
            code = dto.getCode();
        } else {
            code = null;
            name = null;
        }
        return String.format(Locale.US, context.getString(R.string.name_and_code_tv),
                DialogUtils.getDisplayText(context, name), DialogUtils.getDisplayText(context, code));
    }

    /**
     * Returns -1 when no rank has been saved, and UserAccessChecker treats -1 as unknown.
     */
    public static int getUserRank(final Context context) {
        return PrefsUtils.getIntPref(context, "PREF_USER_RANK", -1);
    }

    public static String getUserType(final Context context) {
        return PrefsUtils.getStringPref(context, "PREF_USER_TYPE", null);
    }

    /**
     * Walks every module of the user's role. Each module's subscribed flag is stored under the
     * module name through PermissionHelper2, where null counts as false and empty names are
     * skipped. Each resource's flag then goes to PermissionUtil.savePreference under the resource
     * name. A null user, role, list or entry is skipped, and flags for names this user lacks keep
     * their earlier values.
     */
    public static void applyModulePermissions(final Context context, final UserDTO user) {
        if (user == null) {
            return;
        }
        UserRoleDTO userRole = user.getUserRole();
        if (userRole == null) {
            return;
        }
        List<ModuleDTO> moduleList = userRole.getModuleList();
        if (moduleList == null) {
            return;
        }
        for (ModuleDTO module : moduleList) {
            if (module == null) {
                continue;
            }
            PermissionHelper2.setPreferenceFlag(context, module.getName(), module.getSubscribed());

            List<ResourceDTO> resourceList = module.getResourceList();
            if (resourceList == null) {
                continue;
            }
            for (ResourceDTO resource : resourceList) {
                if (resource == null) {
                    continue;
                }
                PermissionUtil.savePreference(context, resource.getName(), resource.getSubscribed());
            }
        }
    }

    /**
     * With a null user nothing is written, so the previously stored values remain.
     */
    public static void saveUser(final Context context, final UserDTO user) {
        if (user == null) return;

        saveUserId(context, user.getId());
        saveUserName(context, user.getName());
        saveUserCode(context, user.getCode());
        saveUserDesignation(context, user.getDesignation());

        UserRoleDTO userRole = user.getUserRole();
        // The subordinate flag is always written: it is false when the role or its flag is
        // missing, so an earlier true does not survive such a save.
        boolean hasSubs = false;
        if (userRole != null) {
            saveUserRoleName(context, userRole.getName());
            if (userRole.getHasSubordinates() != null) {
                hasSubs = userRole.getHasSubordinates();
            }
        }
        saveHasSubordinate(context, hasSubs);
        // The rank is written only when present; otherwise the previously stored rank, or the
        // default -1, remains.
        if (user.getUserRole() != null &&
                user.getUserRole().getMarketLevel() != null &&
                user.getUserRole().getMarketLevel().getRank() != null) {
            saveUserRank(context, user.getUserRole().getMarketLevel().getRank());
        }
        saveUserType(context, user.getUserType());
        saveUserImageUrl(context, user.getImage());
        saveUserJson(context, user);
        applyModulePermissions(context, user);
    }

    /**
     * If serialization fails, the error is printed and the earlier PREF_USER value stays.
     */
    public static void saveUserJson(final Context context, final UserDTO user) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            String userJson = objectMapper.writeValueAsString(user);
            PrefsUtils.putStringPref(context, "PREF_USER", userJson);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public static void saveUserCode(final Context context, final String value) {
        PrefsUtils.putStringPref(context, "PREF_USER_CODE", value);
    }

    public static void saveUserDesignation(final Context context, final String value) {
        PrefsUtils.putStringPref(context, "PREF_USER_DESIGNATION", value);
    }

    public static void saveHasSubordinate(final Context context, final boolean value) {
        PrefsUtils.putBooleanPref(context, "PREF_USER_HAS_SUBORDINATE", value);
    }

    public static void saveUserId(final Context context, final Long value) {
        PrefsUtils.putLongPref(context, "PREF_USER_ID", value);
    }

    public static void saveUserImageUrl(final Context context, final String value) {
        PrefsUtils.putStringPref(context, "PREF_USER_IMAGE_URL", value);
    }

    public static void saveUserName(final Context context, final String value) {
        PrefsUtils.putStringPref(context, "PREF_USER_NAME", value);
    }

    public static void saveUserRank(final Context context, final int value) {
        PrefsUtils.putIntPref(context, "PREF_USER_RANK", value);
    }

    public static void saveUserRoleName(final Context context, final String value) {
        PrefsUtils.putStringPref(context, "PREF_USER_ROLE_NAME", value);
    }

    public static void saveUserType(final Context context, final String value) {
        PrefsUtils.putStringPref(context, "PREF_USER_TYPE", value);
    }
}
