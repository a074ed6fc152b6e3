/*
 * Stores and reads permission flags as boolean preferences keyed by permission name, so
 * hasPermission reads what savePreference wrote under that same name.
 */
package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.PrefsUtils;

public class PermissionUtil {
  public static boolean hasPermission(Context context, Permission permission) {
    if (context == null) {
      return false;
    }
    // A flag that was never saved reads as false, as does any read with a null context.
    return PrefsUtils.getBooleanPref(context, permission.getName(), false);
  }
  
  public static boolean hasAllPermissions(Context context, Permission ... permissions){
    if (context == null) {
      return false;
    }
    // An empty argument list gives false rather than the vacuous true; otherwise the loop stops at
    // the first missing permission.
    if(permissions.length == 0){
      return false;
    }
    for(Permission permission : permissions){
      if(!hasPermission(context, permission)){
        return false;
      }
    }
    return true;
  }

  public static void savePreference(Context context, String name, Boolean value) {
    if (context == null) {
      return;
    }
    if(CommonUtils.isEmpty(name)){
      return;
    }
    // A null value is stored as false, so a later hasPermission for that name reads false.
    if(value == null){
      value = false;
    }
    PrefsUtils.putBooleanPref(context, name, value);
  }
}
