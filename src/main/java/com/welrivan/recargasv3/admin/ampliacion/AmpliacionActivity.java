/*
 * Shows the user list screen with a search box in the action bar. Each resume binds lvUsuarios,
 * creates a new alert manager, and creates and initialises a new AmpliacionHandler. The menu then
 * registers that handler as the search box's query listener.
 */
package com.welrivan.recargasv3.admin.ampliacion;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;

import com.welrivan.recargasv3.admin.R;
import com.welrivan.recargasv3.admin.utils.AlertDialogManager;

public class AmpliacionActivity extends Activity {

	public static final String TAG = "AMPLIACION_ACT";
	
	final Context context = this;
	
	// Alert dialog manager
	private AlertDialogManager objAlert;
	
	public ListView lvUsuarios;
	
	public SearchView objSearchable;
	
	private AmpliacionHandler objAmpliacionHandler;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ampliacion);
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Runs on every resume, not only at creation, so the handler and alert manager are
		// replaced each time the screen returns.
		prepareView();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ampliacion, menu);
		
		MenuItem searchableItem = menu.findItem(R.id.opcBuscar);
		
		objSearchable = (SearchView) searchableItem.getActionView();
		objSearchable.setQueryHint(getString(R.string.buscar_usuario));
		// Typed search text goes to whichever handler the field holds when the menu is built.
		objSearchable.setOnQueryTextListener(objAmpliacionHandler);
		
		return true;
	}
	
	private void prepareView() {
		
		try {
			
			objAlert = new AlertDialogManager();
			
			lvUsuarios = (ListView) findViewById(R.id.lvUsuarios);
			
			objAmpliacionHandler = new AmpliacionHandler(this);
			objAmpliacionHandler.init();
			
		} catch (Exception e) {
			// A failure here is only logged, so fields set before the exception stay set and later
			// ones stay unset.
			Log.e(TAG, e.getMessage(), e);
		}
		
		
	}
	
	/**
	 * objAlert is set in prepareView, so these dialog helpers work only after the first onResume.
	 */
	public void showMessageProgress(String strTitle, String strMensaje){
		objAlert.showMessageProgress(this, strTitle, strMensaje);
	}
	
	
	
	public void showMessagePopup(String title, String message ){
		objAlert.showAlertDialog(this, title, message);
	}
	

	public void miss() {
		objAlert.miss();
	}
	
}
