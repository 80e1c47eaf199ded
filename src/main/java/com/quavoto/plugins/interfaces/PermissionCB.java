package com.quavoto.plugins.interfaces;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Permission result hooks that do nothing by default; override only the outcome that is needed.
 * The game's activity hands its result on with EasyPermissions.onRequestPermissionsResult.
 */
public class PermissionCB implements EasyPermissions.PermissionCallbacks {
        public void onPermissionsGranted(int requestCode, List<String> perms) {
        }
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
