/*
 * Decides at call time, from a flag in the private "privacy" preferences, whether consent is
 * needed. If so, it shows a non-cancelable AlertDialog whose two links open PrivacyActivity with 0
 * or 1. Only the agree button sets the flag, so declining leaves the dialog to show again on the
 * next call.
 */
package com.ixbebex.attendance.hseven.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.activity.PrivacyActivity;

/**
 * The consent dialog for the user agreement and privacy policy, until agreed to.
 */
public final class PrivacyDialog {
    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    private PrivacyDialog() {
    }

    /** Shows the dialog and returns true, or returns false once agreed to. */
    public static boolean showPrivacy(final Activity activity, final OnClickBottomListener listener) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Once consent is given, no dialog is shown and the listener is never called; the false
        // return tells the caller to carry on by itself.
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        View view = View.inflate(activity, R.layout.dialog_privacy, null);
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> PrivacyActivity.start(activity, 0));
        view.findViewById(R.id.tv_user_agreement).setOnClickListener(v -> PrivacyActivity.start(activity, 1));
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setView(view)
                .setCancelable(false)
                .setNegativeButton("不同意", (dialog, which) -> listener.onNegtiveClick())
                .setPositiveButton("同意", (dialog, which) -> {
                    // The flag is written before onPositiveClick runs, so a showPrivacy call from
                    // inside the listener already returns false.
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    listener.onPositiveClick();
                })
                .show();
        return true;
    }

    public interface OnClickBottomListener {
        void onNegtiveClick();

        void onPositiveClick();
    }
}
