package com.common.myapplibrary.permissions;

/**
 * Told whether the asked permissions were granted.
 */
public interface PermissionListener {
    void permissionGranted(String[] permission);

    void permissionDenied(String[] permission);
}
