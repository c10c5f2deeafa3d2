/*
 * Requests Android runtime permissions for an Activity and reports the outcome through one
 * listener. applyPermissions collects the configured permissions that are not yet granted, leaving
 * out READ_PHONE_STATE on Android 10 and later. If that list is empty it reports success at once;
 * otherwise it asks the system for the permissions. The hosting Activity must forward its
 * onRequestPermissionsResult and onActivityResult calls here, where the request code picks the
 * case and the answer comes from checking the permissions again. The listener must be set before
 * applyPermissions, or the immediate success is lost.
 */
package com.hn.union.hnu.spg.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionTool {

    /**
     * The two request codes tell the forwarded callbacks apart; a callback with any other code is
     * ignored.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 0xB1E4;
    private static final int REQUEST_SETTINGS_CODE = 0xD431;

    private PermissionTool$OnApplyPermissionListener listener;

    private Activity activity;

    private String[] permissions;

    /**
     * Rebuilt on every applyPermissions call, so it holds only what the latest call asked for.
     */
    private List<String> permissionsToRequest;

    public PermissionTool(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void applyPermissions() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionsToRequest = new ArrayList<>();
                for (String permission : permissions) {
                    // 权限是否已经   授权 GRANTED---授权  DINIED---拒绝
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        // On Android 10 and later READ_PHONE_STATE is never requested, and
                        // isAllRequestedPermissionGranted skips it too, so a denial of it never
                        // causes a failure.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                                permissionsToRequest.add(permission);
                            }
                        } else {
                            permissionsToRequest.add(permission);
                        }
                    }
                }
                // With nothing left to ask for, success is reported without showing any system
                // dialog.
                if (permissionsToRequest.size() == 0) {
                    if (listener != null) {
                        listener.onPermissionReqSuccess();
                    }
                } else {
                    //若没有授权，去授权
                    String[] required = new String[permissionsToRequest.size()];
                    permissionsToRequest.toArray(required);
                    // The answer arrives later through the Activity's onRequestPermissionsResult,
                    // which must pass it on to this class's method of the same name.
                    activity.requestPermissions(required, REQUEST_PERMISSIONS_CODE);
                }
            } else {
                // 不需要授权权限，直接通知授权成功
                if (listener != null) {
                    listener.onPermissionReqSuccess();
                }
            }
        } catch (Exception e) {
            // An exception here is only printed, so the listener hears neither success nor
            // failure.
            e.printStackTrace();
        }
    }

    public boolean isAllRequestedPermissionGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Without an Activity nothing can be checked, so the answer is false.
        if (activity == null)
            return false;

        // A null permission array counts as all granted.
        if (permissions != null) {
            for (String permission : permissions) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        continue;
                    }
                }
                if (activity.checkSelfPermission(permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Only REQUEST_SETTINGS_CODE is handled; resultCode and data are not used, and the live
     * permission state decides the outcome.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SETTINGS_CODE:
                if (isAllRequestedPermissionGranted()) {
                    if (listener != null) {
                        listener.onPermissionReqSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onPermissionReqFail();
                    }
                }
                break;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                // grantResults is ignored; every configured permission is checked again, so a
                // permission granted earlier by other means still counts.
                if (isAllRequestedPermissionGranted()) {
                    if (listener != null) {
                        listener.onPermissionReqSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onPermissionReqFail();
                    }
                }
                break;
        }
    }

    public void setOnApplyPermissionListener(PermissionTool$OnApplyPermissionListener listener) {
        this.listener = listener;
    }

}
