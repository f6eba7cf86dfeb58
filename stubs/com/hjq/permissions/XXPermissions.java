// Stand-in for the XXPermissions library (com.hjq.permissions), which no registry here serves.
// It checks the grants, asks the user for the missing ones through the Activity (the system's
// runtime-permission request; for SYSTEM_ALERT_WINDOW the overlay settings page) and reports the
// outcome to the callback.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private static final String OVERLAY = Manifest.permission.SYSTEM_ALERT_WINDOW;

    private final Context context;
    private final ArrayList<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (!permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    /**
     * Reports at once when nothing is missing, or when there is no Activity to ask through.
     * Otherwise a headless fragment asks for the missing runtime permissions, then opens the overlay
     * settings page if SYSTEM_ALERT_WINDOW is still missing, and reports when the user is back.
     */
    public void request(OnPermissionCallback callback) {
        if (!(context instanceof Activity) || missing(context, permissions).isEmpty()) {
            report(context, permissions, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        FragmentManager manager = ((Activity) context).getFragmentManager();
        manager.beginTransaction().add(fragment, null).commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    /**
     * Opens the page where the user grants by hand: the overlay settings page for SYSTEM_ALERT_WINDOW
     * where the device has one, otherwise the app's details page.
     */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = permissions.contains(OVERLAY) ? overlayPage(context) : null;
        if (intent == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static boolean isGranted(Context context, String permission) {
        if (OVERLAY.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static List<String> missing(Context context, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** The overlay settings page of this app, or null on a device that has none. */
    private static Intent overlayPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        return intent.resolveActivity(context.getPackageManager()) == null ? null : intent;
    }

    /**
     * onGranted with the granted ones (all when none is missing), then onDenied with the refused ones.
     * A refusal is for good when the user can't be asked again: a runtime permission the system will
     * no longer ask for (no rationale to show after a refusal), or an overlay with no settings page.
     */
    private static void report(Context context, List<String> permissions, OnPermissionCallback callback) {
        List<String> denied = missing(context, permissions);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (denied.isEmpty()) {
            return;
        }
        boolean never = false;
        if (context instanceof Activity) {
            for (String permission : denied) {
                never |= OVERLAY.equals(permission) ? overlayPage(context) == null
                        : !((Activity) context).shouldShowRequestPermissionRationale(permission);
            }
        }
        callback.onDenied(denied, never);
    }

    /** Asks through its Activity and removes itself once it has reported. */
    public static class RequestFragment extends Fragment {
        List<String> permissions;
        OnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // recreated by the system after the request's owner went away: nobody to report to
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            List<String> runtime = missing(getActivity(), permissions);
            runtime.remove(OVERLAY);
            if (runtime.isEmpty()) {
                askOverlay();
            } else {
                requestPermissions(runtime.toArray(new String[0]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            askOverlay();
        }

        private void askOverlay() {
            Intent page = overlayPage(getActivity());
            if (permissions.contains(OVERLAY) && !isGranted(getActivity(), OVERLAY) && page != null) {
                startActivityForResult(page, 2);
            } else {
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            finish();
        }

        private void finish() {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            report(activity, permissions, callback);
        }
    }
}
