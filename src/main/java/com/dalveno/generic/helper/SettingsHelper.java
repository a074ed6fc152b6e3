/*
 * Reads and writes organization settings held in preferences through PrefsUtils, keyed by setting
 * name. saveModularSettings walks server-provided groups and stores each entry through
 * saveSetting, which keeps only BOOLEAN and INTEGER values; the getters read them back by
 * ConfigKey name.
 */
package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.dto.ModularSettingsDTO;
import com.dalveno.generic.dto.OrganizationSettingsDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.PrefsUtils;

import java.util.List;

public class SettingsHelper {

    public static int getIntSetting(Context context, ConfigKey key) {
        int value = 0;
        try {
            // The ConfigKey default is the fallback when nothing is stored; a non-numeric default
            // falls back to 0, and a null context returns the default without reading preferences.
            value = Integer.parseInt(key.getDefaultValue());
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }
        if (context == null) return value;
        return PrefsUtils.getIntPref(context, key.getName(), value);
    }

    public static boolean getBooleanSetting(Context context, ConfigKey key) {
        // Booleans ignore the ConfigKey default and fall back to false, also for a null context.
        if (context == null) return false;
        return PrefsUtils.getBooleanPref(context, key.getName(), false);
    }

    public static void saveModularSettings(Context context, List<ModularSettingsDTO> modularSettings) {
        if (modularSettings == null) return;
        // Null groups, null entry lists and null entries are skipped, so one bad item does not
        // stop the rest from saving.
        for (ModularSettingsDTO setting : modularSettings) {
            if (setting == null) continue;
            List<OrganizationSettingsDTO> prefs = setting.getModularSettings();
            if (prefs == null) continue;
            for (OrganizationSettingsDTO pref : prefs) {
                if (pref == null) continue;
                String key = pref.getName();
                String value = pref.getValue();
                String valueType = pref.getValueType();
                saveSetting(context, key, value, valueType);
            }
        }
    }

    public static void saveSetting(Context context, String key, String value, String valueType) {
        if (context == null) return;
        // Value types match ignoring case and other types are skipped. Boolean.parseBoolean maps
        // anything but "true" to false without throwing, while a non-integer value is logged and
        // not stored.
        if (CommonUtils.isEqualIgnoreCase(valueType, "BOOLEAN")) {
            try {
                PrefsUtils.putBooleanPref(context, key, Boolean.parseBoolean(value));
            } catch (NumberFormatException ignored) {
                ignored.printStackTrace();
            }
        } else if (CommonUtils.isEqualIgnoreCase(valueType, "INTEGER")) {
            try {
                PrefsUtils.putIntPref(context, key, Integer.parseInt(value));
            } catch (NumberFormatException ignored) {
                ignored.printStackTrace();
            }
        }
    }

}
