/*
 * The login screen leaves its work to a LoginHandler. It only looks up its views and exposes three
 * dialog calls for that handler: a progress dialog, a message popup, and miss to close the
 * progress dialog. The views, the dialog manager and the handler are all created again on every
 * resume rather than once in onCreate, and init runs each time.
 */
package com.welrivan.recargasv3.admin.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrivan.recargasv3.admin.R;
import com.welrivan.recargasv3.admin.utils.AlertDialogManager;

/**
 * The start: user and password against the server, and the way to the settings.
 */
public class LoginActivity extends Activity {

    public static final String TAG = "LOGIN_ACT";

    public EditText txtUsuario;
    public EditText txtClave;
    public Button btnIngresar;
    public Button opcConfigApp;
    public TextView txtVersionApp;

    /**
     * Kept so the background task in LoginHandler can build a Conexion from this activity.
     */
    final Context context = this;

    private AlertDialogManager objAlert;
    private LoginHandler objLoginHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onResume() {
        super.onResume();
        prepareView();
    }

    private void prepareView() {
        try {
            // A new manager on each resume starts with no progress dialog, so miss only closes one
            // that was shown after that resume.
            objAlert = new AlertDialogManager();
            txtUsuario = (EditText) findViewById(R.id.txtUsuario);
            txtClave = (EditText) findViewById(R.id.txtClave);
            btnIngresar = (Button) findViewById(R.id.btnIngresar);
            opcConfigApp = (Button) findViewById(R.id.opcConfigApp);
            txtVersionApp = (TextView) findViewById(R.id.txtVersionApp);
            // The handler is created last, once every view field is set, and is handed this
            // activity.
            objLoginHandler = new LoginHandler(this);
            objLoginHandler.init();
        }catch( Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public void showMessageProgress(String title, String message){
        objAlert.showMessageProgress(this, title, message);
    }

    public void showMessagePopup(String title, String message){
        objAlert.showAlertDialog(this, title, message);
    }

    public void miss() {
        objAlert.miss();
    }
}
