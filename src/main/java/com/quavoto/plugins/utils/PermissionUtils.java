/*
 * Checks and requests Android runtime permissions for the activity that AppConfig.getContext()
 * returns, so that context must be an Activity when the requesting methods run. The app's own
 * manifest permissions are read through PackageManager and kept only when their last dotted
 * segment names a field of Manifest.permission. That filtered list feeds the storage and
 * phone-state checks and getNoGrantedPermission, whose result requestMultiPermissions sends to
 * ActivityCompat.requestPermissions. The user's answer arrives in the activity's permission-result
 * handler, not here.
 */
package com.quavoto.plugins.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.quavoto.plugins.callbacks.BooleanResultCB;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 类描述：权限工具
 */
public class PermissionUtils {

	/**
	 * The activity's permission-result handler must compare against this code to recognise the
	 * reply to requestMultiPermissions.
	 */
	public static final int CODE_MULTI_PERMISSION = 100;

	//marshmallow运行时权限帮助类
	public static boolean requestPermissions(String tip, int requestCode, String[] perms){
		Context ct = AppConfig.getContext();
		boolean isPermissionGet = false;
		// hasPermissions is true only when every entry in perms is granted; in that case no dialog
		// is shown and true is returned.
		if (!EasyPermissions.hasPermissions(ct, perms)) {
			// A false return means a prompt was started, not that the user refused; the tip is the
			// rationale text EasyPermissions may show before the system dialog.
			EasyPermissions.requestPermissions((Activity) ct, tip,
					requestCode, perms);
			isPermissionGet = false;
		} else{
			isPermissionGet = true;
		}
		return isPermissionGet;
	}

	/**
	 * 获取应用的权限
	 */
	private static ArrayList<String> getRequestPermissions(Activity context) {
		ArrayList<String> permissions = new ArrayList<String>();
		try {
			// If the manifest requests no permissions this array is null, the length read throws,
			// and the outer catch returns an empty list.
			String[] applicationRequestPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS)
					.requestedPermissions;
			for (int i = 0; i < applicationRequestPermissions.length; i++) {
				try {
					String perString = applicationRequestPermissions[i];
					// Example: "android.permission.CAMERA" gives "CAMERA", a field of
					// Manifest.permission, so it is kept; a name with no such field makes getField
					// throw NoSuchFieldException and the inner catch skips it.
					if (Manifest.permission.class.getField(perString.substring(perString.lastIndexOf(".") + 1)) != null) {
						permissions.add(applicationRequestPermissions[i]);
						LogHelper.printI("需要申请权限:" + perString);
					}
				} catch (Exception e) {
					LogHelper.printE("没有该权限:" + applicationRequestPermissions[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing means a failure yields an empty list instead of a partial one.
			permissions.clear();
		}
		return permissions;
	}

	public static void requestMultiPermissions(BooleanResultCB cb) {
		LogHelper.printI("requestMultiPermissions 1");
		Activity act = (Activity) AppConfig.getContext();
		final List<String> noGrantedPermissions = getNoGrantedPermission(act, false);
		LogHelper.printI("requestMultiPermissions 2 " + noGrantedPermissions.size());
		// With nothing left to ask for, the callback gets true at once; when a request is sent,
		// the callback is not called from here.
		if (noGrantedPermissions != null && !noGrantedPermissions.isEmpty()){
			LogHelper.printI("requestMultiPermissions 3");
			ActivityCompat.requestPermissions(
					act,
					noGrantedPermissions.toArray(new String[noGrantedPermissions.size()]),
					CODE_MULTI_PERMISSION
			);
			LogHelper.printI("requestMultiPermissions 4");
		}else{
			if(cb != null){
				cb.OnResult(true);
			}
		}
		LogHelper.printI("requestMultiPermissions 5");
	}

	/**
	 * 获取应用的读写sdcard的权限
	 */
	public static boolean hasStoragePermission(Activity context) {
		// A permission the manifest does not request counts as granted, since there is nothing to
		// ask the user for.
		if (!getRequestPermissions(context).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			return true;
		}
		return isPermissionGet(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * 获取应用读取手机状态权限
	 */
	public static boolean hasReadPhoneStatusPerimssion(Activity context) {
		if (!getRequestPermissions(context).contains(Manifest.permission.READ_PHONE_STATE)) {
			return true;
		}
		return isPermissionGet(context, Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * 检查权限是否已获取
	 *
	 * @param permission 权限名称
	 */
	public static boolean isPermissionGet(Activity context, String permission) {
		boolean re = false;
		try {
			// Any exception from the check leaves re false, so an error reads as "not granted".
			re = ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
		} catch (Exception e) {
		}
		return re;
	}

	/**
	 * 获取尚未授予的权限
	 */
	public static ArrayList<String> getNoGrantedPermission(Activity context, boolean requestRequestPermissons) {
		ArrayList<String> requestPermissions = new ArrayList<String>();
		ArrayList<String> refusedPermissions = new ArrayList<String>();
		ArrayList<String> otherPermissions = new ArrayList<String>();
		//请求权限
		List<String> needRequestPermissions = getRequestPermissions(context);
		for (int i = 0; i < needRequestPermissions.size(); i++) {
			String nowPermission = needRequestPermissions.get(i);
			boolean isGranted;
			try {
				isGranted = ActivityCompat.checkSelfPermission(context, nowPermission) == PackageManager.PERMISSION_GRANTED;
			} catch (RuntimeException ex) {
				LogHelper.printE("checkSelfPermission ex:" + ex.getMessage());
				// A permission whose check throws is skipped: it is neither requested nor sorted.
				continue;
			}
			if (!isGranted) {
				requestPermissions.add(nowPermission);
				// This is true when the user denied the permission before without choosing "don't
				// ask again". The refused and other lists stay inside this method; callers get
				// only the combined list.
				boolean refused = ActivityCompat.shouldShowRequestPermissionRationale(context, nowPermission);
				if (refused) {
					refusedPermissions.add(nowPermission);
				} else {
					otherPermissions.add(nowPermission);
				}
			}
		}
		return requestPermissions;
	}

}
