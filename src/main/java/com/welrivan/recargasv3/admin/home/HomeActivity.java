/*
 * Shows the home menu screen and leaves its logic to HomeHandler. The handler reads the public
 * list and version views directly and calls back into the three dialog helpers here. The views,
 * the dialog manager and a new handler are set up on every onResume rather than once in onCreate,
 * so each return to the screen rebuilds the menu.
 */
package com.welrivan.recargasv3.admin.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivan.recargasv3.admin.R;
import com.welrivan.recargasv3.admin.utils.AlertDialogManager;

public class HomeActivity extends Activity {

    public static final String TAG = "HOME_ACT";

    public ListView lvHome;
    public TextView txtVersionApp;

    final Context context = this;

    private AlertDialogManager objAlert;
    private HomeHandler objHomeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void onResume() {
        super.onResume();
        prepareView();
    }

    /**
     * Relies on onResume having created objHomeHandler. The handler asks to confirm logout instead
     * of closing the screen.
     */
    @Override
    public void onBackPressed() {
        objHomeHandler.onBackPressed();
    }

    private void prepareView() {
        try {
            objAlert = new AlertDialogManager();
            lvHome = (ListView) findViewById(R.id.lvHome);
            txtVersionApp = (TextView) findViewById(R.id.txtVersionApp);
            objHomeHandler = new HomeHandler(this);
            objHomeHandler.init();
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
