/*
 * Administrator login screen. onCreate only sets the layout. Each onResume looks up the user,
 * password and button views, then hands them to a new LoginAdminHandler, which attaches the click
 * logic.
 */
package com.welrivan.recargasv3.admin.loginadmin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.welrivan.recargasv3.admin.R;

public class LoginAdminActiviy extends Activity {

    public static final String TAG = "LOGIN_ADM_ACT";

    private LoginAdminHandler objLoginAdminHandler;

    public EditText txtUsuario;
    public EditText txtClave;
    public Button btnIngresar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_admin);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because binding happens here and not in onCreate, every return to the screen creates a
        // new handler and re-registers the listener.
        prepareView();
    }

    private void prepareView() {
        try {
            this.txtUsuario     = (EditText) findViewById(R.id.txtUsuario);
            this.txtClave       = (EditText) findViewById(R.id.txtClave);
            this.btnIngresar    = (Button)   findViewById(R.id.btnIngresar);

            this.objLoginAdminHandler = new LoginAdminHandler(this);
            this.objLoginAdminHandler.init();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
