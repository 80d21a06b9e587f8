/*
 * Drives the login screen. init sets the version label and the click listeners. A tap on the login
 * button validates the fields, copies them into LoginADT and starts a background task that sends
 * them through Conexion. Back on the UI thread, errors are shown in a popup, and a successful
 * reply is parsed into LoginADT and Servicios before HomeActivity starts. A tap on the config
 * option opens CustomPopupDialog instead.
 */
package com.welrivan.recargasv3.admin.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.welrivan.recargasv3.admin.R;
import com.welrivan.recargasv3.admin.error.AppException;
import com.welrivan.recargasv3.admin.error.MensajeError;
import com.welrivan.recargasv3.admin.home.HomeActivity;
import com.welrivan.recargasv3.admin.net.Conexion;
import com.welrivan.recargasv3.admin.utils.Constante;
import com.welrivan.recargasv3.admin.utils.Parser;
import com.welrivan.recargasv3.admin.utils.Servicios;

public class LoginHandler implements OnClickListener {
	
	public static final String TAG = "LOGIN_HDR";
	
	private LoginActivity objLoginActivity;
	
	public LoginHandler(LoginActivity objLoginActivity){
		this.objLoginActivity = objLoginActivity;
	}
	
	/**
	 * If the package lookup throws, the catch only logs it, so the version label and both
	 * listeners stay unset and the buttons do nothing.
	 */
	public void init(){
		try {
			this.objLoginActivity.getPackageManager().getPackageInfo(
					this.objLoginActivity.getPackageName(),
					PackageManager.GET_META_DATA);

			objLoginActivity.txtVersionApp.setText(this.objLoginActivity.getString(R.string.lbl_version) +" "+ objLoginActivity.getString(R.string.app_version));

			objLoginActivity.btnIngresar.setOnClickListener(this);
			objLoginActivity.opcConfigApp.setOnClickListener(this);

		} catch (Exception e) {
			Log.e(TAG, e.getMessage(),e);
		}
	}


	private void onSelectOpcConfigApp(){
		try {
			CustomPopupDialog customPopupDialog=new CustomPopupDialog(objLoginActivity);
			customPopupDialog.show();
		}catch (Exception e){
			Log.e(TAG, e.getMessage(),e);
		}
	}

	@Override
	public void onClick(View v) {
		// Both views share this listener, so the view id picks the action; any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.btnIngresar:
			doClickIngresar();
			break;

		case R.id.opcConfigApp:
			onSelectOpcConfigApp();
			break;

		default:
			break;
		}
	}
	
	private void doClickIngresar(){
		try {
			System.out.println("ENTRO A INGRESAR");
			// doInBackground takes no parameters; it reads the LoginADT.sbUser and sbPassword
			// values that ValidarCampos has just stored.
			if(ValidarCampos() ){
				new AutenticarAsyncTask().execute();
			}
			
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(),e);
		}
	}
	private boolean ValidarCampos() {
		try {
				System.out.println("ENTRO A VALIDAR CAMPOS");
				String sbMensaje = objLoginActivity.getString(R.string.complete_fields);
				boolean blSubmit = true;
				
				
				// Both values are stored before any check, so LoginADT holds the typed text even
				// when validation fails.
				LoginADT.sbUser = objLoginActivity.txtUsuario.getText().toString();
				LoginADT.sbPassword = objLoginActivity.txtClave.getText().toString();
				
				// Each empty field adds its own line to the toast. A field holding only spaces
				// counts as filled.
				if(LoginADT.sbUser.equals("")){
					sbMensaje += "\n- "+ objLoginActivity.getString(R.string.name_user);
					blSubmit = false;
				}
				if(LoginADT.sbPassword.equals("")){
					sbMensaje += "\n- "+ objLoginActivity.getString(R.string.name_pass);
					blSubmit = false;
				}
				
				if(blSubmit){
					return true;
				}else{
					Toast.makeText(objLoginActivity.getApplicationContext(), 
							sbMensaje, Toast.LENGTH_SHORT).show();
				}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
	
	private class AutenticarAsyncTask extends AsyncTask<String, Void, Object>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// onPreExecute already runs on the UI thread, so this Runnable runs at once. The
			// progress message is closed by miss() in onPostExecute.
			objLoginActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					objLoginActivity.showMessageProgress(objLoginActivity.getString(R.string.app_name), "Autenticando...");
				}
			});
			
		}
		@Override
		protected Object doInBackground(String... params) {
			try {
				String sbPeticion = "";
				Conexion objConexion = new Conexion(objLoginActivity.context);
				sbPeticion		+= Servicios.INICIAR_SESION_MOVIL;
				sbPeticion 		+= Constante.SEPARADOR_REGISTRO;
				
				sbPeticion		+= LoginADT.sbUser;
				sbPeticion 		+= Constante.SEPARADOR_CAMPO;
				sbPeticion		+= LoginADT.sbPassword;
				
				return objConexion.sendTransaction(sbPeticion);
			} catch (Exception e) {
				// The exception is returned rather than thrown, so onPostExecute receives it as
				// the result and validateTypeError inspects it before any parsing.
				return e;
			}
			
		}
		
		@Override
		protected void onPostExecute(Object result) {
			try {
				
				objLoginActivity.miss();
				String sbError=MensajeError.validateTypeError(result);
				Log.d("Playtech","Error:"+sbError);
				if(!sbError.equals("")){
					objLoginActivity.showMessagePopup("Error:", sbError);
				}else {
					LoginHandler.this.ProcesarRespuesta(result.toString());
				}
			} catch (Exception ex) {
				objLoginActivity.showMessagePopup("Error:", ex.getMessage());
			}
		}
	}
	
	private void ProcesarRespuesta(String sbRespuesta)throws AppException{
		try {
			MensajeError objError= new MensajeError(sbRespuesta);
			if(objError.esExitosa()){
				sbRespuesta= sbRespuesta.substring(2);
				// Each next call consumes the following field. The reads must therefore keep the
				// server's field order: adding or skipping one shifts every later value stored in
				// LoginADT and Servicios.
				Parser objParseCampo= new Parser(sbRespuesta,Constante.SEPARADOR_CAMPO);
				String sbCOD_TRN_NEG= objParseCampo.nextString();
				int nuCOD_CNL= objParseCampo.nextInt();
				int nuTIP_CNL= objParseCampo.nextInt();
				int nuCOD_U_CNL= objParseCampo.nextInt();
				LoginADT.nuCodigoUsuario =nuCOD_U_CNL;

				String sbDES_AGT= objParseCampo.nextString();
				String sbLOGIN_AGT= objParseCampo.nextString();
				String sbCENTRO= objParseCampo.nextString();
				String sbPUNTO= objParseCampo.nextString();
				String sbNUM_C_AGT= objParseCampo.nextString();
				String sbCOD_RTA_OPERA= objParseCampo.nextString();
				String sbARR_RTA_DES= objParseCampo.nextString();
				Parser objParseMensaje= new Parser(sbARR_RTA_DES,Constante.SEPARADOR_LINEA);
				String sbCOD_RTA_DEVTA= objParseMensaje.nextString();
				String sbDES_RTA_DEVTA= objParseMensaje.nextString();

				String sbCOD_RTA_AJENA= objParseCampo.nextString();
				String sbDES_RTA_AJENA= objParseCampo.nextString();

				Servicios.nuServicioAmpliacion=objParseCampo.nextInt();
				Servicios.nuServicioConsulta = objParseCampo.nextInt();
				LoginADT.sbLabelDestinatario= objParseCampo.nextString();

				Servicios.nuServicioConsultaHistorialCupo = objParseCampo.nextInt();
				Servicios.nuServicioConsultaUsuarios = objParseCampo.nextInt();
				Servicios.nuServicioConsultaValorDeuda = objParseCampo.nextInt();

				String sbTotales=objParseCampo.nextString();
				// This is the last field, and parseInt would throw on surrounding whitespace such
				// as a line end.
				sbTotales=sbTotales.trim();
				Servicios.nuServicioConsultaTotales = Integer.parseInt(sbTotales);

				Intent iHome = new Intent(objLoginActivity, HomeActivity.class);
				objLoginActivity.startActivity(iHome);
			}else{
				objLoginActivity.showMessagePopup(String.valueOf(objError.nuCodigoError), objError.sbDescripcion);
			}
		} catch (Exception ex) {
			 // Any parse failure is wrapped in AppException and reaches the catch in
			 // onPostExecute, which shows its message in a popup.
			 throw AppException.getException(ex);
		}
	}
}
