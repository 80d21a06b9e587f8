/*
 * Stores and reads six connection and device settings as strings in one private SharedPreferences
 * file. get opens the file, reads each key with a built-in default and returns the values in a
 * JSONObject keyed by the same names. set writes all six values in a single commit. Both methods
 * use the same key constants, so a value saved by set is what get reads back.
 */
package com.welrivan.recargasv3.admin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

public class Preferences {

    public static final String _PREF_FILE_ = "PreferencesConfig",
            KEY_IP = "IP",
            KEY_PUERTO = "PUERTO",
            KEY_EMPRESA = "EMPRESA",
            KEY_URL_ACTUALIZACION = "URL_ACT",
            KEY_USUARIO_AUTORIZA = "USR_AUT",
            KEY_MAC_IMPRESORA = "MAC_IMP",
            CLAVE_DEFAULT = "0000",
            USER_ADMIN = "admin",
            TAG = "PREFERENCES_CLS";
    /**
     * Used on each call to open the preference file; it must be non-null before get or set runs.
     */
    private Context objContext;

    public Preferences(Context objContext) {
        super();
        this.objContext = objContext;
    }

    public JSONObject get() throws Exception{
        // Defaults apply to each key only while it has never been saved; after a successful set,
        // get returns the stored strings instead.
        String sbIp = "recargas.example",
                sbPuerto = "60360",
                sbEmpresa= "Demo",
                sbUrlActualizacion = "0",
                sbUsuarioAutoriza = "0",
                sbMacImpresora = "0";
        JSONObject objJsonPref = new JSONObject();
        try {
            SharedPreferences objPref = objContext.getSharedPreferences(Preferences._PREF_FILE_,
                    Context.MODE_PRIVATE);
            objJsonPref.put(Preferences.KEY_IP, objPref.getString(Preferences.KEY_IP, sbIp));
            objJsonPref.put(Preferences.KEY_PUERTO, objPref.getString(Preferences.KEY_PUERTO, sbPuerto));
            objJsonPref.put(Preferences.KEY_EMPRESA, objPref.getString(Preferences.KEY_EMPRESA,
                    sbEmpresa));
            objJsonPref.put(Preferences.KEY_URL_ACTUALIZACION,
                    objPref.getString(Preferences.KEY_URL_ACTUALIZACION, sbUrlActualizacion));
            objJsonPref.put(Preferences.KEY_USUARIO_AUTORIZA,
                    objPref.getString(Preferences.KEY_USUARIO_AUTORIZA, sbUsuarioAutoriza));
            objJsonPref.put(Preferences.KEY_MAC_IMPRESORA,
                    objPref.getString(Preferences.KEY_MAC_IMPRESORA, sbMacImpresora));

        }catch (Exception e){ throw e;}
        return objJsonPref;
    }

    public boolean set(String sbIp, String sbPuerto, String sbEmpresa,
                       String sbUrlActualizacion, String sbUsuarioAutoriza, String sbMacImpresora) {
        try {
            SharedPreferences objPref = objContext.getSharedPreferences(Preferences._PREF_FILE_,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor objEditor = objPref.edit();
            objEditor.putString(Preferences.KEY_IP, sbIp);
            objEditor.putString(Preferences.KEY_PUERTO, sbPuerto);
            objEditor.putString(Preferences.KEY_EMPRESA, sbEmpresa);
            objEditor.putString(Preferences.KEY_URL_ACTUALIZACION, sbUrlActualizacion);
            objEditor.putString(Preferences.KEY_USUARIO_AUTORIZA, sbUsuarioAutoriza);
            objEditor.putString(Preferences.KEY_MAC_IMPRESORA, sbMacImpresora);
            // commit writes synchronously on the calling thread.
            objEditor.commit();

            return true;
        }catch (Exception e) {
            Log.e(Preferences.TAG, e.getMessage(), e);
            return false;
        }
    }
}
