// Stand-in for the XXPermissions library's permission names (com.hjq.permissions), which no registry
// here serves.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {

    public static final class Group {
        /** Reading and writing the shared storage. */
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
