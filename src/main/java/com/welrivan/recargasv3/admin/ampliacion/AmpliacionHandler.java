/*
 * Lets an admin pick a user from a searchable list, look up that user's debt and quota, enter an
 * extension amount and a paid amount, send the extension to the server and print a receipt with an
 * optional copy. A row click stores the user in static fields and starts CallValueAsyncTask. That
 * task's reply opens the entry dialog, whose OK button starts CallExpandQuotaAsyncTask, and that
 * reply reaches ImprimirAmpliacion. Static fields carry the selected user, the amounts and the
 * reprint state between these steps and across handler instances. init must run before any search
 * or click, because it creates the adapter and attaches the click listener.
 */
package com.welrivan.recargasv3.admin.ampliacion;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivan.recargasv3.admin.R;
import com.welrivan.recargasv3.admin.entity.ClassConsultaUsuarios;
import com.welrivan.recargasv3.admin.error.AppException;
import com.welrivan.recargasv3.admin.error.MensajeError;
import com.welrivan.recargasv3.admin.login.LoginADT;
import com.welrivan.recargasv3.admin.net.Conexion;
import com.welrivan.recargasv3.admin.utils.Constante;
import com.welrivan.recargasv3.admin.utils.Parser;
import com.welrivan.recargasv3.admin.utils.Preferences;
import com.welrivan.recargasv3.admin.utils.Printer;
import com.welrivan.recargasv3.admin.utils.Servicios;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Acts as both the search listener and the list click listener; the activity supplies views,
 * strings, preferences and popups.
 */
public class AmpliacionHandler 
	implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

	
	public static final String TAG = "AMPLIACION_HDR";
	
	private AmpliacionActivity objAmpliacionActivity;
	private AmpliacionAdapter objAmpliacionAdapter;
	private ArrayList<AmpliacionADT> items;
	/**
	 * Source rows for init, which turns each element into one list row in the same order.
	 */
	public static Vector<ClassConsultaUsuarios> vcUsuariosAmpliacion= new Vector<ClassConsultaUsuarios>();
	/**
	 * Amounts from the dialog with commas and dots removed, for example "1.250.000" becomes
	 * "1250000", exactly as sent in the extension request.
	 */
	public static String sbValorAmpliacion="";
	public static String sbValorPagado="";
	/**
	 * Code and name of the last clicked user; read by both requests, the dialog labels and the
	 * receipt.
	 */
	public static String sbCodigoUsuario="";
	public static String sbNombreUsuario="";
	/**
	 * Company name read from preferences in init and printed under the receipt header.
	 */
	private String sbEmpresaMovimiento;
	/**
	 * True while a first receipt has printed and its text is kept in sbCadenasImpresion for a
	 * copy; false again after the copy, a failed print, "No" or cancelling the question.
	 */
	public static boolean blReimprimir=false;
	public static String sbCadenasImpresion="";
	
	public AmpliacionHandler(AmpliacionActivity objAmpliacionActivity) {
		this.objAmpliacionActivity = objAmpliacionActivity;			
	}

	/**
	 * Builds one AmpliacionADT per user, using the vector index as its id, wraps them in the
	 * adapter and binds it to the activity's list. Resets blReimprimir but not sbCadenasImpresion,
	 * and any exception is only logged.
	 */
	public void init() {
		try {
			String sbEmpresa="";
			SharedPreferences objPref = objAmpliacionActivity.getSharedPreferences(Preferences._PREF_FILE_, Context.MODE_PRIVATE); 
			// A missing key yields the empty string, so the receipt line under the header is then
			// blank.
			sbEmpresaMovimiento = objPref.getString(Preferences.KEY_EMPRESA, sbEmpresa);
			
			items = new ArrayList<AmpliacionADT>();
			blReimprimir=false;
			
			for (int i=0; i < vcUsuariosAmpliacion.size(); i++) {
				String sbCodigo = vcUsuariosAmpliacion.elementAt(i).getCodigo();
				String sbNombre = vcUsuariosAmpliacion.elementAt(i).getNombre();				
				AmpliacionADT item = new AmpliacionADT(i, sbCodigo, sbNombre);
				
				items.add(item);
			}
			objAmpliacionAdapter = new AmpliacionAdapter(objAmpliacionActivity, items);
			
			objAmpliacionActivity.lvUsuarios.setAdapter(objAmpliacionAdapter);
			objAmpliacionActivity.lvUsuarios.setOnItemClickListener(this);
			
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		// Every text change re-filters the adapter, including a change to the empty query;
		// objAmpliacionAdapter exists only once init has run.
		objAmpliacionAdapter.filter(newText);
		return true;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		try {
			AmpliacionADT objAmpliacionADT;
			objAmpliacionADT=(AmpliacionADT) view.getTag();
		
			sbCodigoUsuario= objAmpliacionADT.getCodigoUsuario();
			sbNombreUsuario=objAmpliacionADT.getNombre();
				
			// The debt query runs off the UI thread, and the entry dialog opens only from its
			// reply.
			new CallValueAsyncTask().execute();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Shows a non-cancelable form with the user and the debt and quota from the server, so only
	 * its two buttons close it. Both amount fields reformat themselves while typed, and the
	 * extension amount is copied into the paid amount.
	 */
	private void DialogAmpliacion(String sbDeuda, String sbCupo)
	{
		try {
			
			final Dialog objDialog = new Dialog(objAmpliacionActivity);
			objDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			objDialog.setContentView(R.layout.frg_confirm_ampliacion);
			String sbLabel = objAmpliacionActivity.getString(R.string.menu_ampliacion)+" "+LoginADT.sbLabelDestinatario;
			Log.e(TAG, "LabelDestinatario:"+sbLabel);
			objDialog.setTitle(sbLabel);
			objDialog.setCancelable(false);
			
			final TextView txtFicho = (TextView) objDialog.findViewById(R.id.txtFicho);
			final TextView txtUsuario = (TextView) objDialog.findViewById(R.id.txtUsuario);
			final TextView txtValorDeuda = (TextView) objDialog.findViewById(R.id.txtValorDeuda);
			final TextView txtValorCupo = (TextView) objDialog.findViewById(R.id.txtValorCupo);
			final Button btnOk = (Button) objDialog.findViewById(R.id.btnOk);
			final Button btnCancel = (Button) objDialog.findViewById(R.id.btnCancel);
			final EditText edtValorAmpliacion = (EditText) objDialog.findViewById(R.id.edtValorAmpliacion);
			final EditText edtValorPagado = (EditText) objDialog.findViewById(R.id.edtValorPagado);
			txtFicho.setText("Ficho: "+sbCodigoUsuario);
			txtUsuario.setText("Usuario: "+sbNombreUsuario);
			txtValorDeuda.setText("Deuda: "+sbDeuda);
			txtValorCupo.setText("Cupo: "+sbCupo);
			
			edtValorAmpliacion.addTextChangedListener(new TextWatcher(){
			    
			    @Override
			    public void afterTextChanged(Editable s) {
			    	// Copies the extension amount into the paid field each time it changes, so
			    	// paid starts equal to the extension and the paid watcher reformats it;
			    	// editing paid afterwards does not flow back.
			    	edtValorPagado.setText(edtValorAmpliacion.getText().toString());
			    }
			    
			    @Override
			    public void beforeTextChanged(CharSequence s,
			            int start, int count, int after) {
			    }
			    
			    @Override
			    public void onTextChanged(CharSequence s, int start,
			            int before, int count) {
			    	// The listener is removed around setText because setText would call this same
			    	// method again and recurse.
			    	edtValorAmpliacion.removeTextChangedListener(this);
			    	
			    	if (s.length() > 0) {
			    		// Separators are stripped before parsing so earlier formatting does not
			    		// reach parseDouble; for example text "1,2345" after a keystroke becomes
			    		// "12345" before formatMiles rewrites it.
			    		String sbData = s.toString().replace(".", "").replace(",","");
			    		sbData = com.welrivan.recargasv3.admin.utils.System.formatMiles(Double.parseDouble(sbData));
			    		System.out.println(":::"+sbData);
			    		edtValorAmpliacion.setText(sbData);
			    	}
			    	
			    	edtValorAmpliacion.addTextChangedListener(this);
			    	// After the rewrite the cursor is placed at the end so further typing appends.
			    	edtValorAmpliacion.setSelection(edtValorAmpliacion.getText().length());
			    }
			});  
			
			edtValorPagado.addTextChangedListener(new TextWatcher(){
			    
			    @Override
			    public void afterTextChanged(Editable s) {
			    }
			    
			    @Override
			    public void beforeTextChanged(CharSequence s,
			            int start, int count, int after) {
			    }
			    
			    @Override
			    public void onTextChanged(CharSequence s, int start,
			            int before, int count) {
			    	// Same reformatting as the extension field, without copying anything back.
			    	edtValorPagado.removeTextChangedListener(this);
			    	
			    	if (s.length() > 0) {
			    		String sbData = s.toString().replace(".", "").replace(",","");
			    		sbData = com.welrivan.recargasv3.admin.utils.System.formatMiles(Double.parseDouble(sbData));
			    		System.out.println(":::"+sbData);
			    		edtValorPagado.setText(sbData);
			    	}
			    	
			    	edtValorPagado.addTextChangedListener(this);
			    	edtValorPagado.setSelection(edtValorPagado.getText().length());
			    }
			});
			
			// Strips both separators from both amounts before validating, so the static values
			// hold plain digits; the request starts and the dialog closes only if both are
			// non-empty.
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sbValorAmpliacion= edtValorAmpliacion.getText().toString();
					sbValorPagado= edtValorPagado.getText().toString();
					
					sbValorAmpliacion 	= sbValorAmpliacion.replaceAll(",", "");
					sbValorPagado 		= sbValorPagado.replaceAll(",", "");
					
					sbValorAmpliacion 	= sbValorAmpliacion.replaceAll("\\.", "");
					sbValorPagado 		= sbValorPagado.replaceAll("\\.", "");
					
					if( ValidarCamposAmpliacion() ){
						new CallExpandQuotaAsyncTask().execute();
						objDialog.dismiss();
					}
				}
			});
			
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					objDialog.dismiss();
				}
			});
			
			objDialog.show();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Builds one message listing every empty field; with both empty it is the base text plus two
	 * lines. Also returns false on any exception.
	 */
	private boolean ValidarCamposAmpliacion() {
		try {
			String sbMensaje=objAmpliacionActivity.getString(R.string.complete_fields);
			boolean blSubmit=true;
			if(sbValorAmpliacion.equals("")){
				sbMensaje+="\n-"+objAmpliacionActivity.getString(R.string.valor_ampliacion);
				blSubmit=false;
			}
			
			if(sbValorPagado.equals("")){
				sbMensaje+="\n-"+objAmpliacionActivity.getString(R.string.valor_pagado);
				blSubmit=false;
			}
			
			if(blSubmit)
				return true;
			else {
				Toast.makeText(objAmpliacionActivity.getApplicationContext(), sbMensaje, Toast.LENGTH_SHORT).show();
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
	
	/**
	 * On success drops the first two characters of the reply, confirms, and prints from the rest;
	 * otherwise shows the error code and description. Any exception, including a print failure, is
	 * rethrown as AppException for onPostExecute to show.
	 */
	private void ProcesarRespuestaAmpliacion(String sbRespuesta) throws AppException {
		try {
			MensajeError objError = new MensajeError(sbRespuesta);
			
			if (objError.esExitosa()) {
				String sbDatos = sbRespuesta.substring(2);
				objAmpliacionActivity.showMessagePopup(
						objAmpliacionActivity.getString(R.string.app_name),
						objAmpliacionActivity.getString(R.string.msg_proceso_exitoso));
				
				ImprimirAmpliacion(sbDatos);
				
			} else
				objAmpliacionActivity.showMessagePopup(String.valueOf(objError.nuCodigoError), objError.sbDescripcion);
			
		} catch (Exception ex) {
			throw AppException.getException(ex);
		}
	}
	
	/**
	 * After its first two characters the reply holds debt then quota as separated fields, which
	 * fill the entry dialog. A failure reply shows the error instead and no dialog opens.
	 */
	private void ProcesarRespuestaValue(String sbRespuesta) throws AppException {
		try {
			MensajeError objError = new MensajeError(sbRespuesta);
			
			if (objError.esExitosa()) {
				String sbDatos = sbRespuesta.substring(2);
				
				Parser objParseCampo = new Parser(sbDatos, Constante.SEPARADOR_CAMPO);
				String sbValorDeuda = objParseCampo.nextString();
				String sbValorCupo = objParseCampo.nextString();
				
				DialogAmpliacion(sbValorDeuda, sbValorCupo);

				
			} else
				objAmpliacionActivity.showMessagePopup(String.valueOf(objError.nuCodigoError), objError.sbDescripcion);
			
		} catch (Exception ex) {
			throw AppException.getException(ex);
		}
	}
	
	
	/**
	 * Called twice per extension: first with the reply data, which it stores and prints as the
	 * original, then after the user accepts a copy, when the stored text replaces the argument.
	 * The flag flip decides both the header and whether the copy question follows.
	 */
	public void ImprimirAmpliacion(String sbRespuesta) throws AppException 
	{
		try 
		{
			
			// First pass stores the text and sets the flag, so the header reads AMPLIACION and
			// Reimprimir asks afterwards; second pass restores the stored text and clears both, so
			// the header reads COPIA and nothing more is asked.
			if(!blReimprimir)
			{
				sbCadenasImpresion=sbRespuesta;
				blReimprimir=true;
			}
			else
			{
				sbRespuesta=sbCadenasImpresion;
				sbCadenasImpresion="";
				blReimprimir=false;
			}
			
			// Reply fields in order: date, time, two skipped balances, previous quota, new quota,
			// previous debt, new debt, extension amount, consigned amount and paid amount.
			Parser objParseCampo = new Parser(sbRespuesta, Constante.SEPARADOR_CAMPO);
			String sbFecha 			= objParseCampo.nextString();
			String sbHora 			= objParseCampo.nextString();
			objParseCampo.nextString(); // El saldo antiguo
			objParseCampo.nextString(); //El saldo disponible 
			String sbCupoanterior = objParseCampo.nextString();
			String sbCuponuevo = objParseCampo.nextString();
			String sbDeudaanterior = objParseCampo.nextString();
			String sbDeudanueva = objParseCampo.nextString();
			String sbValorampliacion = objParseCampo.nextString();
			String sbValorconsignado = objParseCampo.nextString();
			String sbValorpagado  = objParseCampo.nextString().trim();
			
			
			
			String sbCadenaImp	= "";
			
			if (blReimprimir) 
				sbCadenaImp += ".::AMPLIACION::.\n\n";
			else 
				sbCadenaImp += ".::COPIA AMPLIACION::.\n\n";
			
			sbCadenaImp += "________________________\n";
			sbCadenaImp += sbEmpresaMovimiento + "\n";
			sbCadenaImp += "------------------------\n\n";
			sbCadenaImp += "Fecha: " + sbFecha + "\n";
			sbCadenaImp += "Hora: " + sbHora + "\n";
			sbCadenaImp += "Usuario: " + LoginADT.sbUser + "\n";
			sbCadenaImp += "Cod.Usuario: " + LoginADT.nuCodigoUsuario + "\n"; 
			sbCadenaImp += "Ficho: " + sbCodigoUsuario + "\n";

			sbCadenaImp += LoginADT.sbLabelDestinatario+": " + sbNombreUsuario + "\n\n";
			
			sbCadenaImp += "Deuda Anterior: " + sbDeudaanterior + "\n";
			sbCadenaImp += "Vl.Pagado: "+sbValorpagado+"\n";
			sbCadenaImp += "Deuda Actual: " + sbDeudanueva + "\n\n";
			
			sbCadenaImp += "Cupo Nuevo: " + sbCuponuevo + "\n";
			sbCadenaImp += "Cupo Anterior: " + sbCupoanterior + "\n";
			sbCadenaImp += "Vl.Ampliacion: " + sbValorampliacion + "\n";
			sbCadenaImp += "Vl.Consignado: " + sbValorconsignado + "\n";
			sbCadenaImp += "\n\n\n\n";
			
			// Runs on the calling thread, which is the UI thread when called from onPostExecute or
			// the dialog button, so that thread waits half a second.
			Thread.sleep(500);
			Printer.printString(sbCadenaImp,objAmpliacionActivity.context);
			
			
			// Only after the original print is the flag still true, so the copy is offered once.
			if (blReimprimir) 
				Reimprimir(sbRespuesta);
			
		} catch (Exception objEx) {
			// A failed print drops the stored receipt, so the next extension prints its own; the
			// error reaches the caller, which shows it.
			FormatearValores();
			throw AppException.getException(objEx);
		} finally {
			Log.d("Playtech", "ImprimirAmpliacion: Finally");
		}//fin del finally
	}
	
	/**
	 * Asks whether to print a copy; the argument is not read, since the copy comes from
	 * sbCadenasImpresion.
	 */
	public void Reimprimir(String sbCadenaImpresion)
	{
		
		final String sbMessage 			= objAmpliacionActivity.getString(R.string.reload_printer);
		final String sbButton1 			= objAmpliacionActivity.getString(R.string.name_si);
		final String sbButton2 			= objAmpliacionActivity.getString(R.string.name_no);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(objAmpliacionActivity.context);
		// Dismissing with back or outside touch runs neither button; it drops the stored text as
		// "No" does, so the next extension prints its own receipt.
		builder.setMessage(sbMessage)
				.setIcon(R.drawable.play106)
				.setTitle(objAmpliacionActivity.getString(R.string.app_name))
				.setCancelable(true)
				.setPositiveButton(sbButton1, new DialogInterface.OnClickListener() {
					
					// Stays empty; ImprimirAmpliacion replaces this argument with the stored text
					// because blReimprimir is still true when it runs.
					private String 	sbCadenaImpresion2="";
					
					public void onClick(DialogInterface dialog, int id) {
					
						try {
							// Print errors here are shown in a popup rather than passed on;
							// ImprimirAmpliacion's catch has already dropped the stored text.
							ImprimirAmpliacion(sbCadenaImpresion2);
						} catch (AppException e) {
							e.printStackTrace();
							objAmpliacionActivity.showMessagePopup("Error:", e.getMessage());
						}
					}
					
				})
				.setNegativeButton(sbButton2,	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) 
					{
						// Declining discards the stored receipt and resets the flag.
						FormatearValores();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog)
					{
						FormatearValores();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Resets the reprint state so the next ImprimirAmpliacion call treats its input as a new
	 * original.
	 */
	public void FormatearValores()
	{
		blReimprimir			= false;
		sbCadenasImpresion		= "";
	}
	
	/**
	 * Sends the extension request on a background thread; the result is either the server reply or
	 * the thrown exception, sorted out in onPostExecute.
	 */
	private class CallExpandQuotaAsyncTask extends AsyncTask<String, Void, Object> {
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    	// onPreExecute already runs on the UI thread, so runOnUiThread runs the progress
	    	// dialog at once.
	    	objAmpliacionActivity.runOnUiThread(new Runnable() {
	    		@Override
	    		public void run() {
	    			objAmpliacionActivity.showMessageProgress(objAmpliacionActivity.getString(R.string.app_name), "Procesando..."); 
	    		}
	    	});
	    	   // se muestra el dialogo de progreso
	    }
	    
	    @Override
	    protected Object doInBackground(String... arg0) {
	    	String sbPeticion = "";
	    	String sbUsuarioAutoriza = "";
	    	try {
	    		SharedPreferences objPref=objAmpliacionActivity.context.getSharedPreferences(Preferences._PREF_FILE_, Context.MODE_PRIVATE);
	    		Conexion objConexion = new Conexion( objAmpliacionActivity.context );
	    		
	    		// The request is the service code and a record separator, then these fields: the
	    		// logged-in user's code, the selected user's code, the amount, the authorizing
	    		// user from preferences (empty if unset), the paid amount and CONSTANTE_RECARGAS.
	    		sbPeticion += Servicios.nuServicioAmpliacion;
	    		sbPeticion += Constante.SEPARADOR_REGISTRO;
	    		sbPeticion += LoginADT.nuCodigoUsuario;
	    		sbPeticion += Constante.SEPARADOR_CAMPO;
	    		sbPeticion += sbCodigoUsuario;
	    		sbPeticion += Constante.SEPARADOR_CAMPO;
	    		sbPeticion += sbValorAmpliacion;
	    		sbPeticion += Constante.SEPARADOR_CAMPO;
	    		sbPeticion += objPref.getString(Preferences.KEY_USUARIO_AUTORIZA, sbUsuarioAutoriza);
	    		sbPeticion += Constante.SEPARADOR_CAMPO;
	    		sbPeticion += sbValorPagado;
	    		sbPeticion += Constante.SEPARADOR_CAMPO;
	    		sbPeticion += Constante.CONSTANTE_RECARGAS;
				
				return objConexion.sendTransaction(sbPeticion);
	    	} catch (Exception e) {
	    		// Returning the exception instead of throwing lets onPostExecute turn it into an
	    		// error message on the UI thread.
	    		return e;
	    	}
	    }
	    
	    @Override
	    protected void onPostExecute(Object objResult) {
	    	try {
	    		objAmpliacionActivity.miss();
				// An empty error string means the result is a usable reply; anything else is shown
				// and the reply is not processed.
				String sbError = MensajeError.validateTypeError(objResult);
				Log.d("Playtech", "Error:"+sbError);
				
				if (!sbError.equals("")) 
					objAmpliacionActivity.showMessagePopup("Error:", sbError);
				else
	    			ProcesarRespuestaAmpliacion(objResult.toString());
			} catch (Exception ex) {
				objAmpliacionActivity.showMessagePopup("Error:",ex.getMessage());
			}
	    }
	}
	
	/**
	 * Queries debt and quota for sbCodigoUsuario; the request is the service code, the record
	 * separator and the user code.
	 */
	private class CallValueAsyncTask extends AsyncTask<String, Void, Object> {
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    	objAmpliacionActivity.runOnUiThread(new Runnable() {
	    		@Override
	    		public void run() {
	    			objAmpliacionActivity.showMessageProgress(objAmpliacionActivity.getString(R.string.app_name), "Procesando..."); 
	    		}
	    	});
	    }
	    
	    @Override
	    protected Object doInBackground(String... arg0) {
	    	String sbPeticion = ""; 
	    	try {
	    		Conexion objConexion = new Conexion( objAmpliacionActivity.context );
	    		
	    		sbPeticion += Servicios.nuServicioConsultaValorDeuda;
	    		sbPeticion += Constante.SEPARADOR_REGISTRO;
	    		sbPeticion += sbCodigoUsuario;
				
				return objConexion.sendTransaction(sbPeticion);
	    	} catch (Exception e) {
	    		return e;
	    	}
	    }
	    
	    @Override
	    protected void onPostExecute(Object objResult) {
	    	try {
	    		objAmpliacionActivity.miss();
				String sbError = MensajeError.validateTypeError(objResult);
				Log.d("Playtech", "Error:"+sbError);
				// Same handling as the extension task; on success the reply opens the entry
				// dialog.
				if (!sbError.equals("")) 
					objAmpliacionActivity.showMessagePopup("Error:", sbError);
				else
					ProcesarRespuestaValue(objResult.toString());
			} catch (Exception ex) {
				objAmpliacionActivity.showMessagePopup("Error:",ex.getMessage());
			}
	    }
	}
}
