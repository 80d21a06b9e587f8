/*
 * Sends text to a paired Bluetooth printer over an RFCOMM socket. printString reads the printer
 * address from shared preferences, while print takes it as an argument and first wraps the lines
 * through formatText. Both then cancel discovery, require the device to be bonded, connect, pause,
 * write the text plus a line feed, and close the socket in finally. encriptar is a separate helper
 * that shifts characters by a rolling key into an array the caller supplies.
 */
package com.welrivan.recargasv3.admin.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

public class Printer {
	/**
	 * Standard Serial Port Profile UUID, used as the fallback when the channel-1 socket cannot
	 * connect.
	 */
	public static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
	
	/**
	 * Application context saved on each printString call; print does not set it.
	 */
	public static Context objContext;
		
	/**
	 * Prints sbPeticion as it is, with no wrapping; errors surface as exceptions only after the
	 * socket has been closed in finally.
	 */
	public static void printString(String sbPeticion, Context objCtx) throws Exception{
		final String TAG_LOG = "PlaytechBluetooth";
        BluetoothSocket sock = null;
        OutputStream objOut = null;
        
		try {
			objContext = objCtx.getApplicationContext();
			String sbMacImpresora ="";
			
			SharedPreferences objPref = objCtx.getSharedPreferences(Preferences._PREF_FILE_, Context.MODE_PRIVATE);
			sbMacImpresora = objPref.getString(Preferences.KEY_MAC_IMPRESORA, "");
			boolean controlPrint = true;
			// A stored address of "0000" turns printing off, so the call returns normally without
			// any Bluetooth work.
			if (sbMacImpresora.equals("0000"))
				controlPrint = false; //Con la MAC "0000" no se imprime
				
			if (controlPrint){
				
		        Log.d("PlayTechBluetooth", "Inicio de Plugin Impresora Bluetooth");
		        
		        try {
		            // Looper.prepare throws when the thread already has a Looper, so repeated
		            // calls from one thread just log that and continue.
		            Looper.prepare();
		        } catch (Exception e) {
		            Log.d("SN", "LooperError:" + e.getMessage());
		        }
		        
		        // With no saved address, a built-in printer address is used.
		        if ((sbMacImpresora == null) || sbMacImpresora.equals(""))
		        	sbMacImpresora = "00:02:0A:02:22:15";
		        
		        Log.d(TAG_LOG, ":::: ENTRO A IMPRESION BLUETOOTH ::::");
		        Log.d(TAG_LOG, "MAC IMPRESORA:: " + sbMacImpresora);		        
		        Log.d(TAG_LOG, "Longitud Cadena:: " + sbPeticion.length());
		        Log.d(TAG_LOG, "Cadena:: " + sbPeticion);
		          		        
		        BluetoothAdapter btadapter = BluetoothAdapter.getDefaultAdapter();
		        
		      	// Cancel device discovery
	            if ( btadapter.isDiscovering() ) {
	            	Log.d(TAG_LOG, "Despues de isDiscovering");
	                // Discovery slows RFCOMM connections, so it is stopped before connecting.
	                btadapter.cancelDiscovery();
	            }
		        	        	         
		        BluetoothDevice device = btadapter.getRemoteDevice(sbMacImpresora);
				  
		        // Only bonded devices are used; an unbonded address goes to the exception below
		        // without any connection attempt.
		        boolean exists = device!=null && (device.getBondState()==BluetoothDevice.BOND_BONDED);
		        
		        if (exists)
		        {
					//Se crea el socket en el puerto 1 por reflexion; si falla se usa el UUID SPP
					try 
					{
						// Reflection reaches the insecure socket on RFCOMM channel 1 without an
						// SDP lookup; any failure here, including the method being absent, drops
						// into the UUID fallback.
						Method metodo = device.getClass().getMethod("createInsecureRfcommSocket", int.class);
						sock = (BluetoothSocket ) metodo.invoke(device, 1);
						sock.connect();
					} 
				    catch (Exception e) 
					{
						 // The half-open channel-1 socket is closed before the reference is
						 // replaced, so it does not leak.
						 if (sock!=null){ try{sock.close();}catch(Exception E){E.printStackTrace();} }
						 try
						 {
							 sock = device.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
							
							 try 
							 {
			                    Thread.sleep(3000);
							 } 
							 catch (Exception E) 
							 {
							    e.printStackTrace();
							 }
							sock.connect();
						} 
						 catch (Exception ex) 
						 {
								ex.printStackTrace();		
								// A failed fallback reaches the outer handlers, where an
								// IOException is swapped for a generic device-not-found message.
								throw ex;
						 }
					}
					
					objOut = sock.getOutputStream();
			
					//Esperamos dos segundos para la conexion en serio
					try 
					{
	                    Thread.sleep(2000);
					} 
					catch (Exception e) 
					{
	                    e.printStackTrace();
					}
					
					// getBytes encodes with the platform default charset, and the byte 10 that
					// follows is a line feed.
					objOut.write(sbPeticion.getBytes());
					objOut.write(10);							
						                                            	
					// The one-second pause gives the printer time to take the data before finally
					// closes the socket.
					Thread.sleep(1000);
					
					Log.d(TAG_LOG, "Impresion Satisfactoria");
		        }
		        else{
		        	throw new Exception("No se encuentra el dispositivo con Mac:" + sbMacImpresora);
		        }

			}			
		} 
		catch (IOException ioe) {
			Log.d(TAG_LOG, "Error IO: " + ioe.getMessage());
			ioe.printStackTrace();
			// Any IOException, from connect or write, is replaced by a generic message and its
			// cause is dropped.
			throw new Exception("No se encuentra el dispositivo Bluetooth");	
		} 
		catch (Exception ex) {
			Log.d(TAG_LOG, "Error: " + ex.getMessage());
			ex.printStackTrace();
			throw ex;	
		}finally{
			 
			 Log.d(TAG_LOG, "Cerrando Conexiones...");

			 // Each close is guarded on its own, so a failure closing the socket does not skip
			 // closing the stream.
			 if (sock!=null){
				 try{sock.close();}catch(Exception e){e.printStackTrace();}
			 }
			 
			 if (objOut!=null){
				 try{objOut.close();}catch(Exception e){e.printStackTrace();}
			 }
		 }
	
	}
	
	/**
	 * Uses the same connection and write steps as printString, but the address comes from the
	 * caller with no "0000" check, and the text is wrapped first. Example: ["abcde"] with width 3
	 * sends "abc\nde\n\n" and then byte 10.
	 */
	public static void print(String sbMacImpresora, ArrayList<String> lstTextoImprimir, int nuCaracteresPorLinea) throws Exception{
		final String TAG_LOG = "PlaytechBluetooth";
        BluetoothSocket sock = null;
        OutputStream objOut = null;
        
		try {
			String sbPeticion ="";			
						
		        Log.d(TAG_LOG, "Inicio de Plugin Impresora Bluetooth");
		        
		        try {
		            Looper.prepare();
		        } catch (Exception e) {
		            Log.d("SN", "LooperError:" + e.getMessage());
		        }
		        
		        // The fallback address here differs from the one in printString.
		        if ((sbMacImpresora == null) || sbMacImpresora.equals(""))
		        	sbMacImpresora = "00:1F:B7:04:05:1C";
		        
		        sbPeticion = formatText(lstTextoImprimir, nuCaracteresPorLinea) + "\n";
		        
		        Log.d(TAG_LOG, ":::: ENTRO A IMPRESION BLUETOOTH ::::");
		        Log.d(TAG_LOG, "MAC IMPRESORA:: " + sbMacImpresora);		        
		        Log.d(TAG_LOG, "Longitud Cadena:: " + sbPeticion.length());
		        Log.d(TAG_LOG, "Cadena:: " + sbPeticion);
		          		        
		        BluetoothAdapter btadapter = BluetoothAdapter.getDefaultAdapter();
		        
		      	// Cancel device discovery
	            if ( btadapter.isDiscovering() )
	                btadapter.cancelDiscovery();
		  	                                  
		        //Se establece el dispositivo remoto
				BluetoothDevice device = btadapter.getRemoteDevice(sbMacImpresora);
				  
		        //Verificar que tanto el dispositivo y la impresora esten emparejados
				boolean exists = device!=null && (device.getBondState()==BluetoothDevice.BOND_BONDED);
		        
		        if (exists)
		        {
					//Se crea el socket en el puerto 1 por reflexion; si falla se usa el UUID SPP
					try 
					{
						Method metodo = device.getClass().getMethod("createInsecureRfcommSocket", int.class);
						sock = (BluetoothSocket ) metodo.invoke(device, 1);
						sock.connect();
					} 
				    catch (Exception e) 
					{
						 if (sock!=null){ try{sock.close();}catch(Exception E){E.printStackTrace();} }
						 try
						 {
							 sock = device.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
							
							 try 
							 {
			                    Thread.sleep(3000);
							 } 
							 catch (Exception E) 
							 {
							    e.printStackTrace();
							 }
							sock.connect();
						} 
						 catch (Exception ex) 
						 {
								ex.printStackTrace();		
								throw ex;
						 }
					}
					
					objOut = sock.getOutputStream();
			
					//Esperamos dos segundos para la conexion en serio
					try 
					{
	                    Thread.sleep(2000);
					} 
					catch (Exception e) 
					{
	                    e.printStackTrace();
					}
					
					objOut.write(sbPeticion.getBytes());
					objOut.write(10);							
						                                            	
					Thread.sleep(1000);
					
					Log.d(TAG_LOG, "Impresion Satisfactoria");
		        }
		        else{
		        	throw new Exception("No se encuentra el dispositivo con Mac:" + sbMacImpresora);
		        }

			
		} 
		catch (IOException ioe) {
			Log.d(TAG_LOG, "Error IO: " + ioe.getMessage());
			ioe.printStackTrace();
			throw new Exception("No se encuentra el dispositivo Bluetooth");	
		} 
		catch (Exception ex) {
			Log.d(TAG_LOG, "Error: " + ex.getMessage());
			ex.printStackTrace();
			throw ex;	
		}finally{
			 
			 Log.d(TAG_LOG, "Cerrando Conexiones...");

			 if (sock!=null){
				 try{sock.close();}catch(Exception e){e.printStackTrace();}
			 }
			 
			 if (objOut!=null){
				 try{objOut.close();}catch(Exception e){e.printStackTrace();}
			 }
		 }
	
	}
	
	/**
	 * Splits each entry into chunks of at most intNumeroCaracteresRenglon characters, each ending
	 * in a newline; a null or empty list returns an empty string. Example with width 4:
	 * "abcdefghij" becomes "abcd\nefgh\nij\n", and "ab" becomes "ab\n".
	 */
	public static String formatText(ArrayList<String> lstTextoImprimir, int intNumeroCaracteresRenglon){
		StringBuilder sbTexto = new StringBuilder();
		String sbLinea = "";
		String sbLineaAux = "";
		
		if ((lstTextoImprimir!=null) && (lstTextoImprimir.size()>0)){
			
			for (String sbLineaActual : lstTextoImprimir){
				sbLinea = sbLineaActual;
				
				if (sbLinea.length()>intNumeroCaracteresRenglon){
					
					// For width 3, "abcdefg" gives "abc" and "def" here and leaves "g" for the
					// append below; "abcdef" leaves "def" as its last piece.
					while (sbLinea.length()>intNumeroCaracteresRenglon){
						sbLineaAux = sbLinea.substring(0, intNumeroCaracteresRenglon);
						sbLinea = sbLinea.substring(intNumeroCaracteresRenglon, sbLinea.length());
						sbTexto.append(sbLineaAux).append("\n");
					}
					
					if (sbLinea.length()>0)
						sbTexto.append(sbLinea).append("\n");
					
				}else
					sbTexto.append(sbLinea).append("\n");
				
			}
		}else
			return "";
		
		return sbTexto.toString();
		
	}
	
	/**
	 * Puts a key marker in sbEncriptada[0], the transformed characters at indexes 1 to n, and a
	 * zero at n+1, so the array needs at least length+2 chars; the returned string leaves out the
	 * zero.
	 */
	public static String encriptar(String sbCadenaEncriptar, char[] sbEncriptada, int ichKey) {
		
		String sbCadena = sbCadenaEncriptar;
		int nuLongitudCadena=0;
		char ichEncriptada;
		int i=0;
		char chKey = 0;
		
		nuLongitudCadena = sbCadena.length();
		// Only the last decimal digit of ichKey is used: for ichKey 23 the key is 3, and the
		// marker is 'D' (65+3).
		chKey = (char) (ichKey%10);
		
		sbEncriptada[0] = (char) (65+chKey);
		
		for (i=0;i<nuLongitudCadena;i++){

			if ((sbCadena.charAt(i)>='-') && (sbCadena.charAt(i)<= 'z')){
				ichEncriptada = (char) (sbCadena.charAt(i) + chKey);
				
				// Shifted values that land on these punctuation marks are replaced with fixed
				// lowercase letters.
				switch (ichEncriptada) {
				case '\\':
					ichEncriptada = 'q';
					break;
				case '?':
					ichEncriptada = 'y';
					break;
				case '<':
					ichEncriptada = 'v';
					break;
				case '[':
					ichEncriptada = 'p';
					break;
				case '@':
					ichEncriptada = 'z';
					break;
				case ']':
					ichEncriptada = 'r';
					break;
				case '^':
					ichEncriptada = 's';
					break;
				case ':':
					ichEncriptada = 'n';
					break;
				case '_':
					ichEncriptada = 't';
					break;
				case '>':
					ichEncriptada = 'w';
					break;
				case ';':
					ichEncriptada = 'o';
					break;
				case '`':
					ichEncriptada = 'u';
					break;
				case '=':
					ichEncriptada = 'x';
					break;	

				}
				
				// The next key comes from this output and its position: "a" with key 3 gives 'd'
				// (100), and the key becomes (100+0)%10 = 0.
				chKey = (char) ((ichEncriptada + i)%10);
			}
			else
			{
				// Characters outside '-' to 'z', such as spaces, are copied unchanged and leave
				// the key as it is.
				ichEncriptada = sbCadena.charAt(i);
			}

			sbEncriptada[i+1] = ichEncriptada;
		}

		sbEncriptada[nuLongitudCadena+1] = 0;
		
		// Texto cifrado sin el terminador '\0'
		return new String(sbEncriptada, 0, nuLongitudCadena+1);
	}	
		
}
