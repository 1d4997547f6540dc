/*
 * Checks a runtime permission for an activity and, when it is missing, either asks the system
 * again or shows a dialog that sends the user to the app's settings page. checkPermission decides
 * between requestPermission and showPermissionDialog. The static mPermissionDialog holds the
 * dialog being shown, which the button handlers cancel and the dismiss listener clears.
 */
package com.talbetix.jizhilequ.data.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/**
 * 权限工具类
 */
public class PermissionUtils {

    /**
     * The dialog that is showing, built for the activity and permission of the call that shows it;
     * null once it is dismissed.
     */
    private static AlertDialog mPermissionDialog;

    /**
     * 请求权限
     */
    public static final void requestPermission(Context context, String permission) {
        // The cast means context must be an Activity; the answer arrives later through the
        // activity's permission result callback with request code 100.
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 100);

    }

    /**
     * 6.0以上权限动态申请
     *
     * @param permission     权限
     * @param permissionName 权限名称，用于提示
     */
    public static boolean checkPermission(final Activity activity, String permission, String permissionName) {

        boolean hasPermission = true;//默认有权限
        //6.0以上才需要用户动态授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after the user chose not to be asked again, so either case leads to the settings
            // dialog.
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {//没有权限

                //判断权限是否被禁止
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    //需要告诉用户哪些权限被禁止，然后引导用户去设置界面允许权限
                    showPermissionDialog(activity, permissionName);//故弹出dialog给用户，最后setting给用户设置
                } else {
                    //再次请求权限
                    requestPermission(activity, permission);
                }

                // False is returned in both branches, before the user has answered the prompt or
                // the dialog.
                hasPermission = false;

            }
        }

        return hasPermission;
    }

    /**
     * 权限申请提示框
     */
    private static void showPermissionDialog(final Context context, String permissionName) {
        // Each call builds the dialog for its own activity and permission name.
        mPermissionDialog = new AlertDialog.Builder(context)
                .setMessage("使用该功能，需要开启" + permissionName + "权限，鉴于您禁用相关权限，请手动设置开启权限")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Canceling also fires the dismiss listener, which clears
                        // mPermissionDialog before the settings screen opens.
                        cancelPermissionDialog();

                        // The package: URI makes the details settings action open this app's own
                        // page, where permissions can be switched on.
                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        context.startActivity(intent);

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelPermissionDialog();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The identity check keeps the dismissal of an older dialog from clearing
                        // the reference to a newer one.
                        if (mPermissionDialog == dialog) mPermissionDialog = null;
                    }
                })
                .create();

        mPermissionDialog.show();
    }


    /**
     * 取消权限提示框
     */
    private static void cancelPermissionDialog() {
        mPermissionDialog.cancel();
    }
}
