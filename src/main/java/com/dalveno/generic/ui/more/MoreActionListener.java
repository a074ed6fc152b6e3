/*
 * Callback with one hook that MoreFragment calls after a logout request succeeds.
 */
package com.dalveno.generic.ui.more;

public interface MoreActionListener {
    void onLogout();
}
