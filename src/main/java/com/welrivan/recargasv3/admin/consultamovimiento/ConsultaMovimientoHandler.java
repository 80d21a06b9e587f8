/*
 * Builds a two-entry menu, routes taps on it, and runs each choice as a background request to the
 * server. init reads the company name from shared preferences and installs the adapter and
 * listener on the activity's list, so the activity must have looked that list up first. Each tap
 * starts a fresh AsyncTask that shows a progress dialog, sends a service code plus the logged-in
 * user's code, then on the UI thread dismisses the dialog and either shows an error or parses the
 * reply. The print path formats a receipt and sends it to the printer. The consult path fills
 * ConsultaAmpliacionesHandler's static vector and then opens ConsultaAmpliacionesActivity.
 */
package com.welrivan.recargasv3.admin.consultamovimiento;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.welrivan.recargasv3.admin.R;
import com.welrivan.recargasv3.admin.consultaampliaciones.ConsultaAmpliacionesActivity;
import com.welrivan.recargasv3.admin.consultaampliaciones.ConsultaAmpliacionesHandler;
import com.welrivan.recargasv3.admin.entity.ClassAmpliaciones;
import com.welrivan.recargasv3.admin.error.AppException;
import com.welrivan.recargasv3.admin.error.MensajeError;
import com.welrivan.recargasv3.admin.login.LoginADT;
import com.welrivan.recargasv3.admin.net.Conexion;
import com.welrivan.recargasv3.admin.utils.Constante;
import com.welrivan.recargasv3.admin.utils.Define;
import com.welrivan.recargasv3.admin.utils.Parser;
import com.welrivan.recargasv3.admin.utils.Preferences;
import com.welrivan.recargasv3.admin.utils.Printer;
import com.welrivan.recargasv3.admin.utils.Servicios;

import java.util.ArrayList;
import java.util.Vector;

public class ConsultaMovimientoHandler  implements AdapterView.OnItemClickListener {
	public static final String TAG = "CONSULTA_MOVIMIENTO_HDR";
	private ConsultaMovimientoActivity objConsultaMovActivity;

	
	/**
	 * Company name printed in the receipt header; set by init and left empty when no name is
	 * stored.
	 */
	private String sbEmpresaMovimiento;
	
	public ConsultaMovimientoHandler(ConsultaMovimientoActivity objConsultaMovActivity) {
		this.objConsultaMovActivity = objConsultaMovActivity;
	}
	
	public void init() {
		try {
			
			//Datos de la Empresa
			String sbEmpresa = ""; 
			SharedPreferences spDatosEmpresa = objConsultaMovActivity.getSharedPreferences(Preferences._PREF_FILE_, Context.MODE_PRIVATE);
			sbEmpresaMovimiento = spDatosEmpresa.getString(Preferences.KEY_EMPRESA, sbEmpresa);
			
			ArrayList<ConsultaMovimientoADT> items = new ArrayList<ConsultaMovimientoADT>();
	         
	         ConsultaMovimientoADT item;
	         
	         // These ids must match the cases in onItemClick, since dispatch goes by id, not by
	         // list position.
	         item = new ConsultaMovimientoADT(Define.MOV_AMPLIACION_IMPRIMIR, objConsultaMovActivity.getString(R.string.menu_ampliacion_imprime), "bg_print");
	         items.add(item);
	         
	         item = new ConsultaMovimientoADT(Define.MOV_AMPLIACION_CONSULTAR, objConsultaMovActivity.getString(R.string.menu_ampliacion_consulta), "bg_report");
	         items.add(item);
	       
	         // Uses the activity's public list view directly, so lvMovimiento must already be
	         // assigned; otherwise the exception is only logged and the menu stays empty.
	         objConsultaMovActivity.lvMovimiento.setAdapter(new ConsultaMovimientoAdapter(objConsultaMovActivity, items));
	         objConsultaMovActivity.lvMovimiento.setOnItemClickListener(this);
		}catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Reads the entry back from the row tag set in getView rather than using position.
		ConsultaMovimientoADT objConsultaMovimientoADT = (ConsultaMovimientoADT) view.getTag();
		
		// An id that matches neither case falls through and nothing happens.
		switch (objConsultaMovimientoADT.getId()) {
			case Define.MOV_AMPLIACION_IMPRIMIR:
				onSelectItemAmpliacionImprimir();
			break;
			
			case Define.MOV_AMPLIACION_CONSULTAR:
				onSelectItemAmpliacionConsultar();
			break;
		}

	}

	private void onSelectItemAmpliacionImprimir() {
		try {
			// A new task is created for each tap because an AsyncTask instance can be executed
			// only once.
			CallPrintMovAsyncTask action = new CallPrintMovAsyncTask();
			action.execute();
		}catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	private void onSelectItemAmpliacionConsultar() {
		try {
			CallConsultExtensionAsyncTask action = new CallConsultExtensionAsyncTask();
			action.execute();
		}catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}


	private class CallPrintMovAsyncTask extends AsyncTask<String, Void, Object> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            
            objConsultaMovActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
						objConsultaMovActivity.showMessageProgress(objConsultaMovActivity.getString(R.string.app_name), "Procesando...");
				}
			});
		}

		@Override
		protected Object doInBackground(String... params) {

		       try {
		    	   
		    	   String sbPeticion = "";
		    	   Conexion objConexion = new Conexion(objConsultaMovActivity.context);
	
		    	   // The request is the service code, the record separator, then the user code,
		    	   // with no trailing separator.
		    	   sbPeticion += Servicios.nuServicioConsultaTotales;
		    	   sbPeticion += Constante.SEPARADOR_REGISTRO;
		    	   sbPeticion += LoginADT.nuCodigoUsuario;
		    	
		    	   return objConexion.sendTransaction(sbPeticion);
		       }catch (Exception e) {
		    	   // Returns the exception instead of throwing it, so onPostExecute on the UI
		    	   // thread can report it through validateTypeError.
		    	   return e;
		       }
		}
		
		
		@Override
		protected void onPostExecute(Object result) {
          
			try {
				// Dismisses the progress dialog first, before either the error path or the success
				// path runs.
				objConsultaMovActivity.miss();
				String sbError = MensajeError.validateTypeError(result);
				Log.d("AdminApp", "Error:" + sbError);

				// Only an empty string from validateTypeError lets the reply be processed; any
				// other text is shown as the error.
				if (!sbError.equals("")) {
					objConsultaMovActivity.showMessagePopup("Error:", sbError);
				}
				else {
					ProcesarRespuestaMovImpresion(result.toString());
				}
		    } catch (Exception ex) {
		    	// Failures from parsing or printing, rethrown as AppException, end here and are
		    	// shown as a popup.
		    	objConsultaMovActivity.showMessagePopup("Error:", ex.getMessage());
		    }
	  	}
	}
	
	private class CallConsultExtensionAsyncTask extends AsyncTask<String, Void, Object> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            
            objConsultaMovActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
						objConsultaMovActivity.showMessageProgress(objConsultaMovActivity.getString(R.string.app_name), "Procesando...");
				}
			});
		}

		@Override
		protected Object doInBackground(String... params) {

		       try {
		    	   
		    	   String sbPeticion = "";
		    	   Conexion objConexion = new Conexion(objConsultaMovActivity.context);
	
		    	   // Same request shape as the print task, with a different service code.
		    	   sbPeticion += Servicios.nuServicioConsultaHistorialCupo;
		    	   sbPeticion += Constante.SEPARADOR_REGISTRO;
		    	   sbPeticion += LoginADT.nuCodigoUsuario;
		    	
		    	   return objConexion.sendTransaction(sbPeticion);
		       }catch (Exception e) {
		    	   return e;
		       }
		}
		
		
		@Override
		protected void onPostExecute(Object result) {
          
			try {
				objConsultaMovActivity.miss();
				String sbError = MensajeError.validateTypeError(result);
				Log.d("AdminApp", "Error:" + sbError);

				if (!sbError.equals("")) {
					objConsultaMovActivity.showMessagePopup("Error:", sbError);
				}
				else {
					ProcesarRespuestaAmpliaciones(result.toString());
				}
		    } catch (Exception ex) {
		    	objConsultaMovActivity.showMessagePopup("Error:", ex.getMessage());
		    }
	  	}
	}
	
	private void ProcesarRespuestaAmpliaciones(String sbRespuesta) throws AppException {
		try {

            MensajeError objError = new MensajeError(sbRespuesta);
            
            if (objError.esExitosa()) {
                
            	
                // Drops the first two characters of the reply; the rest is records separated by
                // SEPARADOR_REGISTRO, each holding fields separated by SEPARADOR_CAMPO.
                String sbDatos = sbRespuesta.substring(2);
          		                
                Parser objParseRegistro = new Parser(sbDatos, Constante.SEPARADOR_REGISTRO);
                
                // Replaces the static vector that the next screen reads, which discards results
                // from an earlier query; it must be filled before startActivity below.
                ConsultaAmpliacionesHandler.vcConscultaAmpliaciones = new Vector<ClassAmpliaciones>();

                while (objParseRegistro.hasMoreTokens()) {
                	
                  ClassAmpliaciones objAmpliaciones = new ClassAmpliaciones();
            	  String sbRegistro = objParseRegistro.nextString();
            		
            	  Parser objParseCampo = new Parser(sbRegistro, Constante.SEPARADOR_CAMPO);

            	  // Fields are read in fixed order: Hora, Codigo, Nombre, ValorConsignado,
            	  // ValorAmpliacion, ValorPagado; a reply in another order would put every value
            	  // into the wrong field.
            	  objAmpliaciones.setHora(objParseCampo.nextString());
            	  objAmpliaciones.setCodigo(objParseCampo.nextString());
            	  objAmpliaciones.setNombre(objParseCampo.nextString());
            	  objAmpliaciones.setValorConsignado(objParseCampo.nextString());
            	  objAmpliaciones.setValorAmpliacion(objParseCampo.nextString());
            	  objAmpliaciones.setValorPagado(objParseCampo.nextString());
            	  	
            	  ConsultaAmpliacionesHandler.vcConscultaAmpliaciones.addElement(objAmpliaciones);
                }
                
                // Opens the list screen only after every record is parsed; a reply with no records
                // still opens it, with an empty vector.
                Intent iConsultasAmpliacion = new Intent(objConsultaMovActivity,ConsultaAmpliacionesActivity.class);
                objConsultaMovActivity.startActivity(iConsultasAmpliacion);
            } else {
            	
            	// For an unsuccessful reply, shows the error code as the title and its description
            	// as the message.
            	objConsultaMovActivity.showMessagePopup(String.valueOf(objError.nuCodigoError), objError.sbDescripcion);
            }
                      
			
		} catch (Exception ex) {
		   // Wraps any failure, parse errors included, so the task's onPostExecute catch shows it.
		   throw AppException.getException(ex);
		}
		
		
	}
	
	private void ProcesarRespuestaMovImpresion(String sbRespuesta) throws AppException {
		try {

            MensajeError objError = new MensajeError(sbRespuesta);

            if (objError.esExitosa()) {
                // Strips the same two leading characters as the consult path before the receipt
                // fields are parsed.
                sbRespuesta = sbRespuesta.substring(2);
                ImprimirMovimiento(sbRespuesta);
            } else {
            	objConsultaMovActivity.showMessagePopup(String.valueOf(objError.nuCodigoError), objError.sbDescripcion);

            }
		} catch (Exception ex) {
		   throw AppException.getException(ex);
		}
		
		
	}

	public void ImprimirMovimiento(String sbRespuesta) throws AppException{
		
		try {
			
			// Expects five fields in this order: date, hour, name, ValorAmpliacion and
			// ValorPagado; only the last one is trimmed.
			Parser objParseCampo = new Parser(sbRespuesta,Constante.SEPARADOR_CAMPO);
			
			String sbFecha = objParseCampo.nextString();
			String sbHora = objParseCampo.nextString();
			String sbNombre = objParseCampo.nextString();
			String sbValorAmpliacion = objParseCampo.nextString();
			String sbValorPagado = objParseCampo.nextString().trim();
			
			String sbCadenaImp = "";
			
			// Receipt layout: a title, ruled lines around the company name, then labelled lines,
			// ending with five newlines.
			sbCadenaImp = sbCadenaImp + ".::MOVIMIENTO::.";
			sbCadenaImp = sbCadenaImp + "\n\n";
			sbCadenaImp = sbCadenaImp + "________________________";
			sbCadenaImp = sbCadenaImp + "\n";
			sbCadenaImp = sbCadenaImp + sbEmpresaMovimiento;
			sbCadenaImp = sbCadenaImp + "\n";
			sbCadenaImp = sbCadenaImp + "------------------------";
			sbCadenaImp = sbCadenaImp + "\n\n";
			
			sbCadenaImp = sbCadenaImp + "Fecha:" + sbFecha;
			sbCadenaImp = sbCadenaImp + "\n";
			
			sbCadenaImp = sbCadenaImp + "Hora:" + sbHora;
			sbCadenaImp = sbCadenaImp + "\n";
			
			// The user code comes from the logged-in session, not from the reply.
			sbCadenaImp = sbCadenaImp + "Cod.Usuario:" + LoginADT.nuCodigoUsuario;
			sbCadenaImp = sbCadenaImp + "\n";
			
			sbCadenaImp = sbCadenaImp + "Usuario:" + sbNombre;
			sbCadenaImp = sbCadenaImp + "\n\n";
						
			sbCadenaImp = sbCadenaImp + "Vl.Ampliacion:$" + sbValorAmpliacion;
			sbCadenaImp = sbCadenaImp + "\n";
			
			sbCadenaImp = sbCadenaImp + "Vl.Pagado:$" + sbValorPagado;
			sbCadenaImp = sbCadenaImp + "\n\n\n\n\n";

			// This runs from onPostExecute, so the half-second pause before printing blocks the UI
			// thread.
			Thread.sleep(500);
			
			Printer.printString(sbCadenaImp, objConsultaMovActivity.context);
			
		}catch (Exception ex) {
			throw AppException.getException(ex);
		}
		finally
		{
			Log.d("AdminApp","ImprimirAmpliacion: Finally");
		}
	}
}
