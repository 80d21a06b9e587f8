/*
 * Shows a list of movement actions and hands the building and handling of that list to a
 * ConsultaMovimientoHandler, which calls back into the progress, popup and dismiss helpers here.
 * The layout is set once in onCreate, but the dialog manager, the list lookup and the handler are
 * rebuilt on every onResume.
 */
package com.welrivan.recargasv3.admin.consultamovimiento;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.welrivan.recargasv3.admin.R;
import com.welrivan.recargasv3.admin.utils.AlertDialogManager;

public class ConsultaMovimientoActivity extends Activity {
	public static final String TAG = "CONSULTA_MOVIMIENTO_ACT";
	/**
	 * Public so the handler can set the adapter and click listener on it directly; assigned in
	 * prepareView.
	 */
	public ListView lvMovimiento;
	
	private ConsultaMovimientoHandler objConsultaMovHandler;
    private AlertDialogManager objAlert;
    
    final Context context = this;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulta_movimiento);
      
    }

	@Override
	protected void onResume() {
		super.onResume();
		prepareView();
	}
	
	private void prepareView() {
		try {
			objAlert = new AlertDialogManager();
			
			lvMovimiento = (ListView) findViewById(R.id.lvMovimiento);
			
			objConsultaMovHandler = new ConsultaMovimientoHandler(this);
			objConsultaMovHandler.init();
		
		}catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	/**
	 * These helpers use the dialog manager created in prepareView, so they depend on onResume
	 * having run first.
	 */
	public void showMessageProgress(String sbTitle, String sbMessage) {
		objAlert.showMessageProgress(this, sbTitle, sbMessage);
	}
	
	public void showMessagePopup(String sbTitle, String sbMessage) {
		objAlert.showAlertDialog(this, sbTitle, sbMessage);
	}
	
	public void miss() {
		objAlert.miss();
	}
}
