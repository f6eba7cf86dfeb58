// Stand-in for the XXPermissions library's callback (com.hjq.permissions), which no registry here serves.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions that are granted; all is true when none of those asked for is missing. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions that are refused; never is true when the user can't be asked again in the app. */
    void onDenied(List<String> permissions, boolean never);
}
