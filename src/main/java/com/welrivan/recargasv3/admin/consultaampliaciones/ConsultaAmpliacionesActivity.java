/*
 * Hosts the amplification list and offers the dialog helpers its handler calls. On every resume it
 * builds a new dialog manager and a new ConsultaAmpliacionesHandler, whose init fills the list, so
 * the list is rebuilt from the shared data each time the screen returns.
 */
package com.welrivan.recargasv3.admin.consultaampliaciones;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.welrivan.recargasv3.admin.R;
import com.welrivan.recargasv3.admin.utils.AlertDialogManager;

public class ConsultaAmpliacionesActivity extends Activity{

	public static final String TAG = "CONSULTA_AMPLIACIONES_ACT";
	
	private AlertDialogManager objAlert ;
	
	private ConsultaAmpliacionesHandler objConsultaAmpHandler;  
	public ListView lvAmpliaciones ;
	/**
	 * The handler passes this to the printer as the context for printing.
	 */
	final Context context = this;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consulta_ampliacion);
	}
	
    @Override
	protected void onResume() {
		super.onResume();
		this.prepareView() ;
	}

	private void prepareView() {
		try{
			this.objAlert = new AlertDialogManager();
			this.lvAmpliaciones = (ListView) this.findViewById(R.id.lvAmpliaciones);
			
			this.objConsultaAmpHandler = new ConsultaAmpliacionesHandler(this) ;
			this.objConsultaAmpHandler.init() ;
			
		}catch(Exception e){
			Log.e(TAG, e.getMessage(),e);
		}
	}
    
    /**
     * These helpers use objAlert, which exists only after prepareView has run in onResume.
     */
    public void showMessageProgress(String sbTitulo, String sbMessage){
    	this.objAlert.showMessageProgress(this, sbTitulo, sbMessage);
    }
    
    public void showMessagePopup(String sbTitulo, String sbMessage){
    	this.objAlert.showAlertDialog(this, sbTitulo, sbMessage);
    }

    public void miss(){
    	this.objAlert.miss();
    }

}
