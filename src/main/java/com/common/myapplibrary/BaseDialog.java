package com.common.myapplibrary;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Dialogs whose content is a layout.
 */
public class BaseDialog {

    /** Shows a dialog with the layout as its content, placed by the gravity. */
    public static AlertDialog creatDialog(Context context, int layoutId, int gravity) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(layoutId);
        dialog.getWindow().setGravity(gravity);
        return dialog;
    }
}
