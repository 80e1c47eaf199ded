/*
 * Robolectric tests of PermissionUtils: a request happens only when a permission is missing, the
 * multi-permission request lists only the missing ones, and the outcome reaches a PermissionCB.
 * Permissions are granted through the application's shadow, and each request the activity makes is
 * read back from the activity's shadow. The last test calls EasyPermissions directly to show how
 * the library splits one result between the two callback methods.
 */
package com.quavoto.plugins.utils;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.quavoto.plugins.PluginAPI;
import com.quavoto.plugins.interfaces.PermissionCB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private Activity activity;
    private final List<String> results = new ArrayList<>();

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginAPI.onCreate(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void requestPermissionsAsksOnlyWhenOneIsMissing() {
        // Robolectric starts with permissions denied, so only INTERNET is granted here.
        shadowOf(activity.getApplication()).grantPermissions(INTERNET);
        // When all listed permissions are already granted, the method returns true and makes no
        // request.
        assertTrue(PermissionUtils.requestPermissions("tip", 7, new String[]{INTERNET}));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // With one permission missing, it returns false and requests the whole array, including
        // the already granted INTERNET, under the given request code.
        assertFalse(PermissionUtils.requestPermissions("tip", 7, new String[]{INTERNET, READ_PHONE_STATE}));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{INTERNET, READ_PHONE_STATE}, request.requestedPermissions);
    }

    @Test
    public void multiRequestAsksForTheManifestPermissionsNotGranted() {
        // Both network permissions are granted, so only READ_PHONE_STATE and
        // WRITE_EXTERNAL_STORAGE remain missing.
        shadowOf(activity.getApplication()).grantPermissions(INTERNET, ACCESS_NETWORK_STATE);
        assertFalse(PermissionUtils.hasStoragePermission(activity));
        assertFalse(PermissionUtils.hasReadPhoneStatusPerimssion(activity));
        PermissionUtils.requestMultiPermissions(result -> results.add("cb " + result));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionUtils.CODE_MULTI_PERMISSION, request.requestCode);
        // The request lists only the permissions not yet granted, in this order.
        assertEquals(asList(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE), asList(request.requestedPermissions));
        // While a request is pending, the callback is not called.
        assertTrue(results.isEmpty());

        shadowOf(activity.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionUtils.hasStoragePermission(activity));
        assertTrue(PermissionUtils.hasReadPhoneStatusPerimssion(activity));
        assertTrue(PermissionUtils.getNoGrantedPermission(activity, false).isEmpty());
        PermissionUtils.requestMultiPermissions(result -> results.add("cb " + result));
        // With nothing missing, no request is made and the callback runs at once with true.
        assertEquals(asList("cb true"), results);
    }

    @Test
    public void outcomeReachesThePermissionCallback() {
        PermissionCB cb = new PermissionCB() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                results.add("granted " + requestCode + " " + perms);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                results.add("denied " + requestCode + " " + perms);
            }
        };
        // The result is split per permission: granted ones go to onPermissionsGranted and denied
        // ones to onPermissionsDenied, each with the request code.
        EasyPermissions.onRequestPermissionsResult(PermissionUtils.CODE_MULTI_PERMISSION,
                new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, cb);
        // From the expected strings, CODE_MULTI_PERMISSION is 100, and the granted list is
        // reported before the denied one.
        assertEquals(asList("granted 100 [" + READ_PHONE_STATE + "]", "denied 100 [" + WRITE_EXTERNAL_STORAGE + "]"), results);
    }
}
