/*
 * Shows alert dialogs titled with the app name and one accept button, either closing on tap or
 * passing the tap and a cancel to caller-supplied listeners.
 */
package com.welrivan.recargasv3.admin.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welrivan.recargasv3.admin.R;

public class Utils {

    /**
     * sbMsg is a string resource id resolved through ctx, not literal text.
     */
    public static void alert(final Context ctx, final int sbMsg) {
        new AlertDialog.Builder(ctx)
                .setTitle(ctx.getString(R.string.app_name))
                .setMessage(ctx.getString(sbMsg))
                .setPositiveButton(ctx.getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Accept goes to listener, while back-press or outside-touch cancellation goes to
     * cancelListener.
     */
    public static void alert(final Context ctx, final int sbMsg, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        new AlertDialog.Builder(ctx)
                .setTitle(ctx.getString(R.string.app_name))
                .setMessage(ctx.getString(sbMsg))
                .setPositiveButton(ctx.getString(R.string.aceptar), listener)
                .setOnCancelListener(cancelListener)
                .show();
    }

}
