package com.quavoto.plugins.interfaces;

import java.util.List;

/**
 * Permission result hooks that do nothing by default; override only the outcome that is needed.
 */
public class PermissionCB {
        public void onPermissionsGranted(int requestCode, List<String> perms) {
        }
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        }
}
