/*
 * Fragment base that stores its simple class name as a log tag and forwards permission results to
 * EasyPermissions, which calls back this fragment's granted and denied hooks.
 */
package com.torderel.openmerchantsdk.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 基类 Fragment
 */
public class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    public String TAG;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so TAG is null before the fragment is created.
        TAG = getClass().getSimpleName();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty by default; subclasses override to act on granted permissions.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permissions have been granted
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
    }

}
