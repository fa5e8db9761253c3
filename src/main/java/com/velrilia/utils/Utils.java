/*
 * Static helpers that the app's screens call directly: reading a bundled asset as text, sharing or
 * rating the app through intents built from the running package name, checking connectivity and
 * showing a one-button alert. The only shared state is the store page prefix, which both the share
 * text and the web fallback of the rating link end with the package name.
 */
package com.velrilia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Utils {

    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /**
     * Returns the whole text of an asset file, read as UTF-8.
     */
    public static String getFileData(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            // Bytes are collected first and decoded once at the end, so a multi-byte UTF-8
            // character split across two 8 KB reads is still decoded whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 only at end of stream; a short read just writes fewer bytes, n, from
            // the buffer.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void shareText(Activity activity) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "বাংলা ভালোবাসার এসএমএস অ্যাপটি ডাউনলোড করুন: "
                + STORE_PAGE + activity.getPackageName());
        activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    public static boolean isDeviceOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check makes
        // offline read as false instead of throwing.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens this app's page in the store app, or on the web where no store app takes it.
     */
    public static void rateTheApp(Activity activity) {
        try {
            // The market: scheme resolves only where a store app is installed; otherwise
            // startActivity throws ActivityNotFoundException and the same page is opened over
            // https instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(STORE_PAGE + activity.getPackageName())));
        }
    }

    public static void showAlertMessage(Context context, String title, int icon, String message) {
        // The OK button has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setIcon(icon)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
