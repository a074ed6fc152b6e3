/*
 * Builds the tab list for one site, checking the current user's permission for each tab. Tabs are
 * added in the order visit add, visit list, update location, survey add, survey list. Visit and
 * survey tabs get the site id with visit_for or survey_for set to 2. The location tab gets the
 * whole site object.
 */
package com.dalveno.generic.helper;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.model.TabInfo;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class SiteMenuBuilder {
    /**
     * Build site menu
     * @param context - context
     * @param site - site
     * @return site menu
     */
    public static List<TabInfo> buildSiteMenu(Context context, Customer site) {
        List<TabInfo> tabList = new ArrayList<>();
        if (context == null) return tabList;
        // A null site and a site with no id both yield an empty list. Past this check siteId is
        // non-null, so the putLong calls below can unbox it safely.
        Long siteId = (site != null) ? site.getCustomerId() : null;
        if (siteId == null) return tabList;
        // manage visit (Visit can be related to site)
        boolean hasPermission;
        hasPermission = PermissionUtil.hasPermission(context, Permission.CREATE_VISIT_FOR_SITE);
        if (hasPermission) {
            Bundle bundle = new Bundle();
            // TYPE is 1 for adding a visit and 6 for the visit and survey lists; the survey add
            // tab carries no TYPE key.
            bundle.putInt("TYPE", 1);
            bundle.putInt("visit_for", 2);
            bundle.putLong("site_id", siteId);
            tabList.add(new TabInfo(R.string.menu_visit_add, R.drawable.ic_visit, R.id.dest_visit_manage, bundle));
        }
        // view visit history (Visit can be related to site)
        hasPermission = PermissionUtil.hasPermission(context, Permission.VIEW_VISIT_FOR_SITE);
        if (hasPermission) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 6);
            bundle.putInt("visit_for", 2);
            bundle.putLong("site_id", siteId);
            tabList.add(new TabInfo(R.string.menu_visit_list, R.drawable.ic_visit, R.id.dest_visit_list, bundle));
        }
        // site update location
        hasPermission = PermissionUtil.hasPermission(context, Permission.UPDATE_SITE_LOCATION);
        if (hasPermission) {
            Bundle bundle = new Bundle();
            // The Customer object itself goes into the Bundle, so the destination receives the
            // full site rather than only its id.
            bundle.putSerializable("site", site);
            tabList.add(new TabInfo(R.string.menu_site_update_location, R.drawable.ic_location, R.id.dest_site_update_location, bundle));
        }
        // survey (Survey can be related to site)
        hasPermission = PermissionUtil.hasPermission(context, Permission.CREATE_SITE_SURVEY_ANSWER);
        if (hasPermission) {
            Bundle bundle = new Bundle();
            bundle.putInt("survey_for", 2);
            bundle.putLong("site_id", siteId);
            tabList.add(new TabInfo(R.string.menu_survey_add, R.drawable.ic_visit, R.id.dest_survey_list, bundle));
        }

        hasPermission = PermissionUtil.hasPermission(context, Permission.VIEW_SITE_SURVEY_ANSWER);
        // Example: a user holding only CREATE_SITE_SURVEY_ANSWER and VIEW_SITE_SURVEY_ANSWER, on a
        // site with id 7, gets two tabs. Both carry survey_for 2 and site_id 7, and the second
        // also carries TYPE 6.
        if (hasPermission) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 6);
            bundle.putInt("survey_for", 2);
            bundle.putLong("site_id", siteId);
            tabList.add(new TabInfo(R.string.menu_survey_list, R.drawable.ic_visit, R.id.dest_survey_answer_list, bundle));
        }
        // return tabs
        return tabList;
    }
}
