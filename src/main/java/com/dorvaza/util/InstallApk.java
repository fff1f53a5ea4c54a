package com.dorvaza.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;

public class InstallApk {

    private static final String TAG = "InstallApk";

    /**
     * Suffix of the FileProvider authority; the manifest must declare
     * android.support.v4.content.FileProvider under packageName + this suffix.
     */
    private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    /**
     * Opens the system installer for the APK at apkPath. From Android 7.0 on the file is shared
     * through the FileProvider "packageName.fileprovider" with read permission granted; before
     * that a file Uri is used. Nothing happens (only a log line) when the file is missing, the
     * provider is not declared or does not cover the file, or no installer exists.
     */
    public static void install(Context context, String packageName, String apkPath) {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            Log.e(TAG, "apk not found: " + apkPath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = packageName + FILE_PROVIDER_SUFFIX;
            if (context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA) == null) {
                Log.e(TAG, "FileProvider not declared: " + authority);
                return;
            }
            try {
                uri = FileProvider.getUriForFile(context, authority, apkFile);
            } catch (IllegalArgumentException e) {
                // The provider's paths resource does not cover the file.
                Log.e(TAG, "no FileProvider for " + apkPath, e);
                return;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no installer", e);
        }
    }
}
