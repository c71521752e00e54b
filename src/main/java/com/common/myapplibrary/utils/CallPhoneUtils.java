/*
 * Shows a dialog with the phone number and, on the positive button, opens the dialler with a tel:
 * URI; the negative button only dismisses it. Each getInstent call builds a new helper around the
 * given context.
 */
package com.common.myapplibrary.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Asks before dialling a number. */
public class CallPhoneUtils {
    private final Context context;

    private CallPhoneUtils(Context context) {
        this.context = context;
    }

    public static CallPhoneUtils getInstent(Context context) {
        return new CallPhoneUtils(context);
    }

    public void showDialogPhone(final String phone) {
        // ACTION_DIAL only fills in the dialler, so the user still places the call.
        new AlertDialog.Builder(context)
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))))
                .show();
    }
}
