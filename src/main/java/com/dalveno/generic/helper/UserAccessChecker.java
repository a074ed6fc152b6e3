/*
 * Decides whether a user counts as restricted by comparing the user's type and market-level rank
 * with the signed-in user's stored type and rank.
 */
package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.enums.UserType;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.util.CommonUtils;

public class UserAccessChecker {
    /**
     * A null user gives false. The result is true when the user is not an organization user, or
     * when the signed-in user is not one. When both are organization users, it is true only if the
     * signed-in rank is below the user's rank: signed-in 2 against user 3 gives true, and 3
     * against 3 gives false. A missing role, market level or rank, or a stored rank of -1, gives
     * false.
     */
    public static boolean isRestrictedUser(final Context context, final UserDTO user) {
        boolean check = false;
        if (user != null) {
            boolean isOrg = CommonUtils.isEqual(user.getUserType(), UserType.ORGANIZATION_USER.name());
            if (isOrg) {
                boolean isOrgLoggedInUser = CommonUtils.isEqual(UserSession.getUserType(context),
                        UserType.ORGANIZATION_USER.name());
                if (isOrgLoggedInUser) {
                    UserRoleDTO role = user.getUserRole();
                    if (role != null) {
                        MarketLevelDTO level = role.getMarketLevel();
                        if (level != null) {
                            Integer rank = level.getRank();
                            int loggedInUserRank = UserSession.getUserRank(context);
                            if (rank == null || loggedInUserRank == -1) {
                                check = false;
                            } else {
                                check = loggedInUserRank < rank;
                            }
                        }
                    }
                } else {
                    check = true;
                }
            } else {
                check = true;
            }
        }
        return check;
    }
}
