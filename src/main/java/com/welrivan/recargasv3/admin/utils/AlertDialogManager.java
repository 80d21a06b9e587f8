/*
 * Wraps the two dialog kinds the screens use and keeps only the latest progress dialog, so that
 * miss can close it later. Each call catches and logs its own failure instead of throwing.
 */
package com.welrivan.recargasv3.admin.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.welrivan.recargasv3.admin.R;

/**
 * The screens' dialogs: a progress dialog while the server answers, and a message with an accept
 * button.
 */
public class AlertDialogManager {

	public static final String TAG = "ALERT_DIALOG_MNG";

	private ProgressDialog objProgress;

	public void showMessageProgress(Context objContext, String sbTitulo, String sbMensaje) {
		try {
			// The last two arguments make the dialog indeterminate and not cancelable, so only
			// miss closes it. A second show replaces the stored reference.
			objProgress = ProgressDialog.show(objContext, sbTitulo, sbMensaje, true, false);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public void showAlertDialog(Context objContext, String sbTitulo, String sbMensaje) {
		try {
			// The accept button has no listener, so pressing it only closes the dialog.
			new AlertDialog.Builder(objContext)
					.setTitle(sbTitulo)
					.setMessage(sbMensaje)
					.setPositiveButton(objContext.getString(R.string.aceptar), null)
					.show();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public void miss() {
		try {
			// The null check covers miss being called before any progress dialog was shown.
			if (objProgress != null && objProgress.isShowing())
				objProgress.dismiss();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
}
