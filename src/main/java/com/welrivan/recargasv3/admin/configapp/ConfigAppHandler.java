/*
 * Loads, checks and saves the server and printer settings, working directly on the activity's
 * public view fields. init fills the form, then registers this object as click listener of the
 * save button and focus listener of the printer field, so it must be called after the activity has
 * looked up those views. Saving requires a non-empty IP and port, stores them with the printer
 * address and, on success, leads to the login screen. Giving focus to the printer field opens the
 * device list.
 */
package com.welrivan.recargasv3.admin.configapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welrivan.recargasv3.admin.DeviceListActivity;
import com.welrivan.recargasv3.admin.R;
import com.welrivan.recargasv3.admin.login.LoginActivity;
import com.welrivan.recargasv3.admin.utils.Preferences;
import com.welrivan.recargasv3.admin.utils.Utils;

import org.json.JSONObject;

public class ConfigAppHandler implements View.OnClickListener, View.OnFocusChangeListener {
	public static final String TAG = "CONFIG_APP_HDR";

	private ConfigAppActivity objConfigAppActivity;
	private Context context;

	public ConfigAppHandler(ConfigAppActivity objConfigAppActivity,
			Context context) {
		this.context = context;
		this.objConfigAppActivity = objConfigAppActivity;
	}

	public void init() {
		try {
			loadConfig();
			// Asigna el evento onclick para el boton de aceptar
			this.objConfigAppActivity.btnAceptar.setOnClickListener(this);
			this.objConfigAppActivity.txtMacImpresora
					.setOnFocusChangeListener(this);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Carga la configuracion actual en la aplicacion
	 */
	private void loadConfig() {
		try {
			Preferences objPreferences = new Preferences(
					this.objConfigAppActivity.getApplicationContext());
			JSONObject objJsonPref = objPreferences.get();

			// Text already in the fields takes precedence over saved values, so on a repeated
			// resume anything the user typed survives; only empty fields fall back to the stored
			// IP and port.
			String iptxt = this.objConfigAppActivity.txtIp.getText().toString();
			String porttxt = this.objConfigAppActivity.txtPuerto.getText()
					.toString();

			String sbIp = "";
			String sbPuerto = "";

			if (iptxt.equals("") || iptxt.isEmpty())
				sbIp = objJsonPref.getString(Preferences.KEY_IP);
			else
				sbIp = iptxt;

			if (porttxt.equals("") || porttxt.isEmpty())
				sbPuerto = objJsonPref.getString(Preferences.KEY_PUERTO);
			else
				sbPuerto = porttxt;

			// set texts txtIp
			this.objConfigAppActivity.txtIp.setText(sbIp);
			this.objConfigAppActivity.txtPuerto.setText(sbPuerto);
			// JSONObject.getString throws when a key is missing, so a missing entry stops the
			// filling at that point and the exception is only logged.
			this.objConfigAppActivity.txtMacImpresora.setText(objJsonPref
					.getString(Preferences.KEY_MAC_IMPRESORA));
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnGuardar:
			this.doClickAceptar();
			break;
		}
	}

	/**
	 * Ejecuta la accion para guardar la configuracion
	 */
	private void doClickAceptar() {
		boolean blSuccess = true;
		try {
			String sbDefMsg = objConfigAppActivity
					.getString(R.string.msg_verificar_campo);
			String sbIp = this.objConfigAppActivity.txtIp.getText().toString();
			String sbPuerto = this.objConfigAppActivity.txtPuerto.getText()
					.toString();

			// Company, update URL and authorizing user are not on this form and are always saved
			// as "0".
			String sbEmpresa = "0";
			String sbUrlAct = "0";
			String sbUsuarioAutoriza = "0";

			String sbMacImp = this.objConfigAppActivity.txtMacImpresora
					.getText().toString();

			if ("".equals(sbIp)) {
				blSuccess = false;
				this.objConfigAppActivity.txtIp.setError(sbDefMsg);
			}

			// Both checks run before any early exit, so an empty IP and an empty port are flagged
			// at the same time.
			if ("".equals(sbPuerto)) {
				blSuccess = false;
				this.objConfigAppActivity.txtPuerto.setError(sbDefMsg);
			}

			if (blSuccess) {
				Preferences objPreferences = new Preferences(
						this.objConfigAppActivity);
				if (objPreferences.set(sbIp, sbPuerto, sbEmpresa, sbUrlAct,
						sbUsuarioAutoriza, sbMacImp)) {
					// Pressing the dialog button and cancelling the dialog both open the login
					// screen.
					Utils.alert(this.objConfigAppActivity,
							R.string.msg_proceso_exitoso,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
									Intent intent = new Intent(
											objConfigAppActivity,
											LoginActivity.class);
									objConfigAppActivity.startActivity(intent);
								}
							}, new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									dialog.dismiss();
									Intent intent = new Intent(
											objConfigAppActivity,
											LoginActivity.class);
									objConfigAppActivity.startActivity(intent);
								}
							});

				} else {
					// --Mostrar mensaje de error
					Toast.makeText(
							this.objConfigAppActivity,
							this.objConfigAppActivity
									.getString(R.string.err_guardar_config_app),
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		try {
			EditText txtMacImpresora = (EditText) v
					.findViewById(R.id.txtMacImpresora);
			// The listener fires when the field gains focus and when it loses it, so this check
			// keeps the device list from opening when focus leaves the field.
			if (txtMacImpresora.isFocused()) {
				Intent deviceListIntent = new Intent(context,
						DeviceListActivity.class);
				// Required because context is a base context rather than an Activity, and starting
				// an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
				deviceListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(deviceListIntent);

			}
		} catch (Exception e) {

		}

	}
}
