/*
 * Handles the administrator login button. It reads the typed user and password and opens
 * ConfigAppActivity only when the user equals Preferences.USER_ADMIN and the password equals a
 * fixed literal; otherwise it shows a long toast.
 */
package com.welrivan.recargasv3.admin.loginadmin;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.welrivan.recargasv3.admin.R;
import com.welrivan.recargasv3.admin.configapp.ConfigAppActivity;
import com.welrivan.recargasv3.admin.utils.Preferences;

public class LoginAdminHandler implements View.OnClickListener {

    public static final String TAG = "LOGIN_ADM_HDR";

    private LoginAdminActiviy objLoginAdminActiviy;

    public LoginAdminHandler(LoginAdminActiviy objLoginAdminActiviy) {
        this.objLoginAdminActiviy = objLoginAdminActiviy;
    }

    public void init() {
        try {
            objLoginAdminActiviy.btnIngresar.setOnClickListener(this);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onClick(View v) {
        // init registers only the login button, so any other id falls through to the empty
        // default.
        switch (v.getId()) {
            case R.id.btnIngresar:
                doClickIngresar();
                break;

            default:
                break;
        }
    }

    private void doClickIngresar() {
        try {

            String sbUser = objLoginAdminActiviy.txtUsuario.getText().toString();
            String sbClave = objLoginAdminActiviy.txtClave.getText().toString();

            // Both comparisons are exact and case-sensitive, with no trimming. A failed attempt
            // shows the same message whichever part was wrong.
            if (sbClave.equals("2015") && sbUser.equals(Preferences.USER_ADMIN)) {
                Intent iConfigApp = new Intent(objLoginAdminActiviy, ConfigAppActivity.class);
                objLoginAdminActiviy.startActivity(iConfigApp);
            } else {
                Toast notificacion = Toast.makeText(objLoginAdminActiviy, "El usuario o la contrase\u00F1a son incorrectos", Toast.LENGTH_LONG);
                notificacion.show();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
