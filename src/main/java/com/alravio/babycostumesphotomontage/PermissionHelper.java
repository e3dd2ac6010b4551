/*
 * Reports whether both external-storage permissions are held and, when some are not, asks the
 * system for only the missing ones under one request code. The request made by checkPermissions is
 * matched in onRequestPermissionsResult by that code, which then queries the grants again and
 * shows a refusal toast if any is still missing. Below API 23 nothing counts as missing, so
 * checkPermissions answers true at once.
 */
package com.alravio.babycostumesphotomontage;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the storage permissions that adding and saving photos need.
 */
public class PermissionHelper {
    /**
     * Ties the request in checkPermissions to the answer checked in onRequestPermissionsResult;
     * answers carrying other codes are ignored there.
     */
    private static final int REQUEST_CODE = 100;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /** Answers true when all are granted; else asks for the missing ones and answers false. */
    public boolean checkPermissions() {
        List<String> missing = missingPermissions();
        if (missing.isEmpty()) {
            return true;
        }
        // The answer comes later through the activity's callback, so false here means the answer
        // is not in yet, not that it was refused.
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    public void onRequestPermissionsResult(int requestCode) {
        // The answer's own grant results are not read; the current grants are queried again, so
        // the toast shows whenever either permission is still missing.
        if (requestCode == REQUEST_CODE && !missingPermissions().isEmpty()) {
            Toast.makeText(activity, R.string.permission_denied, Toast.LENGTH_SHORT).show();
        }
    }

    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<>();
        // Before API 23 permissions are granted at install and Activity has no checkSelfPermission
        // or requestPermissions, so the list stays empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return missing;
        }
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
