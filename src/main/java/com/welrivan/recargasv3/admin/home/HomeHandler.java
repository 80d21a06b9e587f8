/*
 * Drives the home menu: it builds four entries, listens for clicks and runs each entry's action.
 * Two entries send a request in the background through Conexion, built from a service number,
 * SEPARADOR_REGISTRO and LoginADT.nuCodigoUsuario, and handle the reply back on the UI thread. One
 * entry opens the movement query screen, and one asks to confirm logout. The user list reply is
 * stored in the static AmpliacionHandler.vcUsuariosAmpliacion before AmpliacionActivity starts,
 * and the quota reply is shown in a popup. Network errors travel as the task result, while
 * processing errors are rethrown as AppException and shown as popups.
 */
package com.welrivan.recargasv3.admin.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.welrivan.recargasv3.admin.R;
import com.welrivan.recargasv3.admin.ampliacion.AmpliacionActivity;
import com.welrivan.recargasv3.admin.ampliacion.AmpliacionHandler;
import com.welrivan.recargasv3.admin.consultamovimiento.ConsultaMovimientoActivity;
import com.welrivan.recargasv3.admin.entity.ClassConsultaUsuarios;
import com.welrivan.recargasv3.admin.error.AppException;
import com.welrivan.recargasv3.admin.error.MensajeError;
import com.welrivan.recargasv3.admin.login.LoginADT;
import com.welrivan.recargasv3.admin.login.LoginActivity;
import com.welrivan.recargasv3.admin.net.Conexion;
import com.welrivan.recargasv3.admin.utils.Constante;
import com.welrivan.recargasv3.admin.utils.Define;
import com.welrivan.recargasv3.admin.utils.Parser;
import com.welrivan.recargasv3.admin.utils.Servicios;

import java.util.ArrayList;
import java.util.Vector;

public class HomeHandler implements AdapterView.OnItemClickListener {

    public static final String TAG = "HOME_HDR";

    private HomeActivity objHomeActivity;

    public HomeHandler(HomeActivity objHomeActivity) {
        this.objHomeActivity = objHomeActivity;
    }

    /**
     * The ids given here must match the cases in onItemClick and the logout check in HomeAdapter.
     */
    public void init() {
        try {
            objHomeActivity.getPackageManager().getPackageInfo(objHomeActivity.getPackageName(), 0);

            // The version text comes from the app_version string resource, joined to its label
            // with one space.
            objHomeActivity.txtVersionApp.setText(objHomeActivity.getString(R.string.lbl_version) + " " + objHomeActivity.getString(R.string.app_version));
            ArrayList<HomeADT> objMenuItems = new ArrayList<HomeADT>();

            // The third value is a drawable name that HomeAdapter resolves when it draws the row.
            // The first and third entries share one icon.
            HomeADT objHomeADT = new HomeADT(Define.HOME_MENU_AMPLIACION, objHomeActivity.getString(R.string.menu_ampliacion), "bg_menu_apliacion");
            objMenuItems.add(objHomeADT);

            objHomeADT = new HomeADT(Define.HOME_MENU_CUPO, objHomeActivity.getString(R.string.menu_cupo), "bg_menu_cupo");
            objMenuItems.add(objHomeADT);

            objHomeADT = new HomeADT(Define.HOME_MENU_CONSULTA_AMPLIACIONES, objHomeActivity.getString(R.string.menu_consulta_ampliaciones), "bg_menu_apliacion");
            objMenuItems.add(objHomeADT);

            // Logout must keep HOME_MENU_LOGOUT, because HomeAdapter styles that id differently.
            objHomeADT = new HomeADT(Define.HOME_MENU_LOGOUT, objHomeActivity.getString(R.string.menu_logout), "bg_menu_logout");
            objMenuItems.add(objHomeADT);

            // The listener is set only after the adapter, and clicks rely on the row tags that
            // this adapter sets.
            objHomeActivity.lvHome.setAdapter(new HomeAdapter(objHomeActivity, objMenuItems));
            objHomeActivity.lvHome.setOnItemClickListener(this);

        }catch( Exception e) {
            Log.e( TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The entry comes from the row's tag rather than from position, and an id with no case
        // here is ignored.
        HomeADT objHomeADT = (HomeADT) view.getTag();
        switch (objHomeADT.getId()) {
            case Define.HOME_MENU_AMPLIACION:
                onSelectItemAmpliacion();
                break;
            case Define.HOME_MENU_CUPO:
                onSelectItemCupo();
                break;
            case Define.HOME_MENU_CONSULTA_AMPLIACIONES:
                onSelectItemConsultaAmpliacion();
                break;
            case Define.HOME_MENU_LOGOUT:
                onSelectItemLogout();
                break;
        }
    }

    private void onSelectItemAmpliacion() {
        try {
            // An AsyncTask can run only once, so every click creates a new one, and repeated
            // clicks each start their own request.
            CallUsersAsyncTask objCallUsersAsyncTask = new CallUsersAsyncTask();
            objCallUsersAsyncTask.execute();
        }catch( Exception e) {
            Log.e( TAG, e.getMessage(), e);
        }
    }

    private void onSelectItemCupo() {
        try {
            CallConsultQuotaAsyncTask objCallConsultQuotaAsyncTask = new CallConsultQuotaAsyncTask();
            objCallConsultQuotaAsyncTask.execute();
        }catch( Exception e) {
            Log.e( TAG, e.getMessage(), e);
        }
    }

    private void onSelectItemConsultaAmpliacion() {
        try {

            Intent iMovimiento = new Intent(objHomeActivity, ConsultaMovimientoActivity.class );
            objHomeActivity.startActivity(iMovimiento);

        }catch( Exception e) {
            Log.e( TAG, e.getMessage(), e);
        }
    }

    private void onSelectItemLogout() {
        try {
            // Logout shares the back-button path, so both show the same confirmation dialog.
            onBackPressed();
        }catch( Exception e) {
            Log.e( TAG, e.getMessage(), e);
        }
    }

    protected void onBackPressed() {
        try {
            // Accepting finishes this screen and opens LoginActivity. Cancelling only closes the
            // dialog and leaves the menu as it was.
            new AlertDialog.Builder(objHomeActivity)
                    .setTitle(objHomeActivity.getString(R.string.app_name))
                    .setMessage(objHomeActivity.getString(R.string.msg_logout))
                    .setPositiveButton(objHomeActivity.getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int which)
                        {
                            objHomeActivity.finish();
                            Intent iLogin = new Intent(objHomeActivity, LoginActivity.class );
                            objHomeActivity.startActivity(iLogin);
                        }
                    })
                    .setNegativeButton(objHomeActivity.getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int which)
                        {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }catch( Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Fetches the user list for the ampliacion screen and, on success, opens AmpliacionActivity
     * with it.
     */
    private class CallUsersAsyncTask extends AsyncTask<String, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute already runs on the UI thread, where runOnUiThread runs the Runnable at
            // once, so the progress dialog shows before doInBackground starts.
            objHomeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    objHomeActivity.showMessageProgress(objHomeActivity.getString(R.string.app_name), "Procesando...");
                }
            });
        }

        @Override
        protected Object doInBackground(final String... params) {
            try {
                String sbPeticion = "";
                Conexion objConexion = new Conexion(objHomeActivity.context);
                sbPeticion += Servicios.nuServicioConsultaUsuarios;
                sbPeticion += Constante.SEPARADOR_REGISTRO;
                sbPeticion += LoginADT.nuCodigoUsuario;
                return objConexion.sendTransaction(sbPeticion);
            } catch (final Exception e) {
                // Exceptions are returned rather than thrown, so onPostExecute gets them as the
                // result on the UI thread. There, MensajeError.validateTypeError can turn them
                // into text.
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object object) {

            try {
                // The progress dialog is closed first on every path, before any popup or new
                // screen.
                objHomeActivity.miss();
                String sbError=MensajeError.validateTypeError(object);
                Log.d("Playtech","Error:"+sbError);

                // An empty error text means the result is the server reply, so only then is it
                // read as a string.
                if(!sbError.equals("")){
                    objHomeActivity.showMessagePopup("Error:", sbError);
                }else{
                    ProcesarRespuestaUsuarios(object.toString());
                }
            } catch (Exception e) {
                // Failures while reading the reply, such as the AppException thrown below, end
                // here as a popup with the exception message.
                objHomeActivity.showMessagePopup("Error:", e.getMessage());
            }
        }
    }

    /**
     * Follows the same flow as CallUsersAsyncTask, but asks for nuServicioConsulta and ends in the
     * quota popup.
     */
    private class CallConsultQuotaAsyncTask extends AsyncTask<String, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            objHomeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    objHomeActivity.showMessageProgress(objHomeActivity.getString(R.string.app_name), "Procesando...");
                }
            });
        }

        @Override
        protected Object doInBackground(final String... params) {
            try {
                String sbPeticion = "";
                Conexion objConexion = new Conexion(objHomeActivity.context);
                sbPeticion += Servicios.nuServicioConsulta;
                sbPeticion += Constante.SEPARADOR_REGISTRO;
                sbPeticion += LoginADT.nuCodigoUsuario;
                return objConexion.sendTransaction(sbPeticion);
            } catch (final Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object object) {

            try {
                objHomeActivity.miss();
                String sbError=MensajeError.validateTypeError(object);
                Log.d("Playtech", "Error:" + sbError);

                if(!sbError.equals("")){
                    objHomeActivity.showMessagePopup("Error:", sbError);
                }else{
                    ProcesarRespuestaCupo(object.toString());
                }
            } catch (Exception e) {
                objHomeActivity.showMessagePopup("Error:", e.getMessage());
            }
        }
    }

    /**
     * MensajeError checks the reply first. On success, the first two characters are dropped and
     * the rest is split into records by SEPARADOR_REGISTRO, then each record into code and name by
     * SEPARADOR_CAMPO.
     */
    private void ProcesarRespuestaUsuarios(String sbRespuesta)throws AppException {

        try {

            MensajeError objError = new MensajeError(sbRespuesta);

            if (objError.esExitosa()) {

                sbRespuesta = sbRespuesta.substring(2);
                Parser objParseRegistro = new Parser(sbRespuesta, Constante.SEPARADOR_REGISTRO);

                // A new Vector replaces the old one, so users from an earlier reply never mix in.
                // It is filled completely before AmpliacionActivity is started.
                AmpliacionHandler.vcUsuariosAmpliacion = new Vector<ClassConsultaUsuarios>();

                while (objParseRegistro.hasMoreTokens()) {
                    ClassConsultaUsuarios objUsuarios = new ClassConsultaUsuarios();
                    String sbRegistro = objParseRegistro.nextString();

                    Parser objParseCampo = new Parser(sbRegistro, Constante.SEPARADOR_CAMPO);
                    // Only the first two fields of a record are read, and any further fields are
                    // ignored.
                    objUsuarios.setCodigo(objParseCampo.nextString());
                    objUsuarios.setNombre(objParseCampo.nextString());

                    AmpliacionHandler.vcUsuariosAmpliacion.addElement(objUsuarios);
                }
                Intent iAmpliacion = new Intent(objHomeActivity, AmpliacionActivity.class );
                objHomeActivity.startActivity(iAmpliacion);

            } else {
                // A rejected reply shows the error code as the title and its description as the
                // message, and no screen opens.
                objHomeActivity.showMessagePopup(String.valueOf(objError.nuCodigoError), objError.sbDescripcion);
            }

        } catch (Exception ex) {

            // Any exception raised here is wrapped by AppException.getException and reaches the
            // catch in onPostExecute.
            throw AppException.getException(ex);
        }
    }

    /**
     * Reads the available quota from one field list, and which field holds it depends on
     * LoginADT.sbLabelDestinatario.
     */
    private void ProcesarRespuestaCupo(String sbRespuesta)throws AppException {

        try {
            MensajeError objError = new MensajeError(sbRespuesta);

            if (objError.esExitosa()) {

                sbRespuesta = sbRespuesta.substring(2);
                // After the two leading characters are dropped, the reply is a single record of
                // fields split by SEPARADOR_CAMPO.
                Parser objParseCampo = new Parser(sbRespuesta, Constante.SEPARADOR_CAMPO);

                System.out.println("SBRESPUESTA===>"+sbRespuesta);

                String sbCupo="";

                // With the constant on the left, a null sbLabelDestinatario simply takes the else
                // branch. For TIPO_USUARIO_VENDEDOR, eleven fields are skipped and the quota is
                // field 12.
                if(Constante.TIPO_USUARIO_VENDEDOR.equals(LoginADT.sbLabelDestinatario)) {
                    objParseCampo.nextString();
                    objParseCampo.nextString();
                    objParseCampo.nextString();
                    objParseCampo.nextString();
                    objParseCampo.nextString();
                    objParseCampo.nextString();
                    objParseCampo.nextString();
                    objParseCampo.nextString();
                    objParseCampo.nextString();
                    objParseCampo.nextString();
                    objParseCampo.nextString();
                    sbCupo = objParseCampo.nextString();
                }else {

                    // Otherwise the quota is field 2 and fields 3 to 6 are skipped. With exactly
                    // six fields the result stays field 2, but with thirteen or more it is
                    // replaced below by field 13.
                    objParseCampo.nextString();
                    sbCupo = objParseCampo.nextString();
					objParseCampo.nextString();
                    objParseCampo.nextString();
					objParseCampo.nextString();
                    objParseCampo.nextString();

					//SI LLEGAN CAMPOS ADICIONALES, EL CUPO SE TOMA DEL SEPTIMO DE ELLOS
					if(objParseCampo.hasMoreTokens()) {
						// These six calls pass over fields 7 to 12, so the next call returns field
						// 13.
						objParseCampo.nextString();
						objParseCampo.nextString();
						objParseCampo.nextString();
						objParseCampo.nextString();
						objParseCampo.nextString();
						objParseCampo.nextString();
						sbCupo = objParseCampo.nextString();
					}
                }

                // The quota is trimmed and shown after the cupo disponible label under the success
                // title.
                objHomeActivity.showMessagePopup(objHomeActivity.getString(R.string.msg_proceso_exitoso), objHomeActivity.getString(R.string.msg_cupo_disponible)+ ": "+ sbCupo.trim());

            } else {
                objHomeActivity.showMessagePopup(String.valueOf(objError.nuCodigoError), objError.sbDescripcion);
            }

        } catch (Exception ex) {
            throw AppException.getException(ex);
        }
    }

}
