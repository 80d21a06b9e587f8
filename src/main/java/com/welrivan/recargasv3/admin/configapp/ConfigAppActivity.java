/*
 * Shows the connection settings form and hands loading, saving and listener wiring to a
 * ConfigAppHandler. On every resume it looks up the views again and a new handler fills them.
 * After that, the printer field is overwritten with the device address stored in the "Shared"
 * preferences file, so an address picked elsewhere shows up when the user returns.
 */
package com.welrivan.recargasv3.admin.configapp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.welrivan.recargasv3.admin.R;

public class ConfigAppActivity extends Activity {

	public static final String TAG = "CONFIG_APP_ACT";
	private ConfigAppHandler objConfigAppHandler;
	public EditText txtIp;
	public EditText txtPuerto;
	public EditText txtEmpresa;
	public EditText txtUsuarioAutoriza;
	public EditText txtUrlActualizacion;
	public EditText txtMacImpresora;
	public Button btnAceptar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_app);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This must run before the printer field is set below, because the handler's loadConfig
		// also writes that field and the later value has to win.
		this.prepareView();
		if (this.getSharedPreferences("Shared", MODE_PRIVATE) != null) {
			String deviceAddress = this.getSharedPreferences("Shared",
					MODE_PRIVATE).getString("deviceAddress", "");
			this.txtMacImpresora.setText(deviceAddress);
		}
		txtIp.requestFocus();

	}

	private void prepareView() {
		try {
			this.txtIp = (EditText) this.findViewById(R.id.txtIp);
			this.txtPuerto = (EditText) this.findViewById(R.id.txtPuerto);
			this.txtMacImpresora = (EditText) this
					.findViewById(R.id.txtMacImpresora);
			this.btnAceptar = (Button) this.findViewById(R.id.btnGuardar);

			this.objConfigAppHandler = new ConfigAppHandler(this,
					this.getBaseContext());
			objConfigAppHandler.init();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
}
