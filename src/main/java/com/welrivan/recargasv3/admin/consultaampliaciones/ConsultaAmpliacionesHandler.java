/*
 * Builds the amplification list from the static vcConscultaAmpliaciones data and prints a copy of
 * any record the user taps. init reads the company name from saved preferences and converts each
 * record's amount strings to doubles before handing the rows to ConsultaAmpliacionAdapter. A tap
 * stores the row in the static objConsultaAmplADT and builds a plain-text receipt from it and the
 * logged-in user data in LoginADT. It then sends the receipt to Printer and shows a success or
 * error popup.
 */
package com.welrivan.recargasv3.admin.consultaampliaciones;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.welrivan.recargasv3.admin.R;
import com.welrivan.recargasv3.admin.entity.ClassAmpliaciones;
import com.welrivan.recargasv3.admin.error.AppException;
import com.welrivan.recargasv3.admin.login.LoginADT;
import com.welrivan.recargasv3.admin.utils.Preferences;
import com.welrivan.recargasv3.admin.utils.Printer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class ConsultaAmpliacionesHandler implements AdapterView.OnItemClickListener {

	public static final String TAG = "CONSULTA_AMPLIACIONES_HDR";	
	/**
	 * Holds the last tapped row; ImprimirAmpliacion reads it, so it must be set before printing.
	 */
	public static ConsultaAmpliacionADT objConsultaAmplADT = null ;
	/**
	 * Filled by ConsultaMovimientoHandler from the server's reply before this screen starts.
	 */
	public static Vector<ClassAmpliaciones> vcConscultaAmpliaciones = new Vector<ClassAmpliaciones>();

	private ConsultaAmpliacionesActivity objConsultaAmpActivity;
	
	/**
	 * Set in init and printed as the receipt's company line; it is empty when no company is saved.
	 */
	private String sbEmpresaMovimiento;

	public ConsultaAmpliacionesHandler(ConsultaAmpliacionesActivity objConsultaAmpActivity) {
		this.objConsultaAmpActivity = objConsultaAmpActivity;
		
	}

	public void init(){
		try{
            //Extraemos el nombre de la empresa guardada en la configuracion
            String sbEmpresa = "";
    		SharedPreferences objSharedPreferences = this.objConsultaAmpActivity.getSharedPreferences(Preferences._PREF_FILE_, Context.MODE_PRIVATE);
    		this.sbEmpresaMovimiento = objSharedPreferences.getString(Preferences.KEY_EMPRESA, sbEmpresa);
    		
    		ArrayList<ConsultaAmpliacionADT> items = new ArrayList<ConsultaAmpliacionADT>();
    		for(int n=0; n<ConsultaAmpliacionesHandler.vcConscultaAmpliaciones.size(); n++){
    			
    			String sbCodigo = vcConscultaAmpliaciones.elementAt(n).getCodigo();
    			String sbNombre = vcConscultaAmpliaciones.elementAt(n).getNombre();
    			String sbHora = vcConscultaAmpliaciones.elementAt(n).getHora();
    			String sbAmpliado = vcConscultaAmpliaciones.elementAt(n).getValorAmpliacion();
    			String sbConsignado = vcConscultaAmpliaciones.elementAt(n).getValorConsignado();
    			String sbPagado = vcConscultaAmpliaciones.elementAt(n).getValorPagado();
    			
    			// The loop index n becomes the item's id. A blank or non-numeric amount makes
    			// parseDouble throw, which skips the rest of init, so the adapter is never set and
    			// the list stays empty.
    			ConsultaAmpliacionADT item = new ConsultaAmpliacionADT(n, sbCodigo, sbNombre, sbHora, 
    													Double.parseDouble(sbAmpliado.trim()),
    													Double.parseDouble(sbConsignado.trim()), 
    													Double.parseDouble(sbPagado.trim()));
    			items.add(item);
    		}
    		this.objConsultaAmpActivity.lvAmpliaciones.setAdapter(new ConsultaAmpliacionAdapter(objConsultaAmpActivity,items));
    		this.objConsultaAmpActivity.lvAmpliaciones.setOnItemClickListener(this);
    	
		}catch(Exception e){
			Log.e(TAG,e.getMessage(),e);
		}
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {    	
    	try {
        	// The record is identified by the row tag set in the adapter's getView, not by the
        	// position.
        	objConsultaAmplADT = (ConsultaAmpliacionADT) view.getTag();
        	//--Imprimimos la ampliación
        	ImprimirAmpliacion();
        	this.objConsultaAmpActivity.showMessagePopup(objConsultaAmpActivity.getString(R.string.app_name), objConsultaAmpActivity.getString(R.string.msg_proceso_exitoso));

		} catch (Exception e) {
			Log.e(TAG, e.getMessage(),e) ;
			// Errors from printing arrive wrapped by AppException, and their message is shown to
			// the user.
			this.objConsultaAmpActivity.showMessagePopup("Error:", e.getMessage());
		}
    }
    
    public void ImprimirAmpliacion() throws AppException
    {
    	try
    	{
    	
    	String sbCadenaImp = "";

    	sbCadenaImp += ".::COPIA AMPLIACION::."+"\n\n";
    	sbCadenaImp += "________________________"+"\n";
    	sbCadenaImp += sbEmpresaMovimiento + "\n";
    	sbCadenaImp += "------------------------"+"\n\n";
    	
    	// Fully qualified so that the app's own System class is used instead of java.lang.System.
    	sbCadenaImp += "Fecha: "+com.welrivan.recargasv3.admin.utils.System.getDate()+"\n";
		sbCadenaImp += "Hora: "+objConsultaAmplADT.getHora()+"\n";
		sbCadenaImp += "Usuario: "+LoginADT.sbUser+"\n";
		sbCadenaImp += "Cod.Usuario: "+LoginADT.nuCodigoUsuario+"\n";
		sbCadenaImp += "Ficho: "+objConsultaAmplADT.getCodigo()+"\n";
		sbCadenaImp += LoginADT.sbLabelDestinatario +": "+objConsultaAmplADT.getNombre()+"\n\n";
		
		// For example, a paid value of 2500.5 prints as "$2,500.5", and 1000.0 prints as "$1,000".
		DecimalFormat dfFormat = new DecimalFormat("$#,###,###.##");
		sbCadenaImp += "Vl.Pagado: "+dfFormat.format(objConsultaAmplADT.getPagado())+"\n";
		sbCadenaImp += "Vl.Ampliacion: "+dfFormat.format(objConsultaAmplADT.getAmpliado())+"\n";
		sbCadenaImp += "Vl.Consignado: "+dfFormat.format(objConsultaAmplADT.getConsignado())+"\n\n\n\n";
		
		// This runs on the thread that delivered the click, so the list stays unresponsive for
		// half a second before printing starts.
		Thread.sleep(500);
		Printer.printString(sbCadenaImp,objConsultaAmpActivity.context);
    	}	
        catch (Exception exception)
       {
           // Any failure, including one from Printer, is rethrown as the exception returned by
           // AppException.getException, which onItemClick catches.
           throw AppException.getException(exception);
       }             
       finally
       {
         Log.d("Playtech", "ImprimirAmpliacion: Finally");
       }   
    }    	
}
