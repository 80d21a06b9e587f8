/*
 * Sends one request line to the server whose IP and port are read from the app's shared
 * preferences, and returns the first line of the reply. Each sendTransaction call opens a new
 * socket, writes, reads one line and closes everything, so an instance holds no connection between
 * calls.
 */
package com.welrivan.recargasv3.admin.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welrivan.recargasv3.admin.error.AppException;
import com.welrivan.recargasv3.admin.utils.Preferences;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class Conexion {
	public static final String TAG = "TAG." + Conexion.class.getName();
	
	private String sbIp;
	private String sbPuerto;
	private String sbTimeout;

	private Context      objContext;
	private Socket       objSocket;
	
	private OutputStream  out	= null;
	private BufferedReader br	= null;
	private InputStream    in	= null;
	private DataInputStream dis	= null;
	
	private int NOTIFY_INTERVAL = 1000;

	public Conexion(Context context){
		SharedPreferences objPref = context.getSharedPreferences(Preferences._PREF_FILE_, Context.MODE_PRIVATE);
		this.sbIp         = objPref.getString(Preferences.KEY_IP, this.sbIp);
		this.sbPuerto     = objPref.getString(Preferences.KEY_PUERTO, this.sbPuerto);
	}


	/**
	 * Returns null if the server closes the stream before sending a line. Failures become
	 * AppException: code 10 for a host that cannot be resolved, code 20 for any other I/O error.
	 */
	public String sendTransaction(String sbPeticion) throws AppException{
		String sbRespuesta = "";
		try {
			// The request may carry credentials, so only the target is logged
			Log.d(TAG, "Peticion("+sbIp+")");
			this.objSocket = new Socket();
			this.objSocket.connect(new InetSocketAddress(sbIp,Integer.parseInt(sbPuerto)));
			
			this.out = this.objSocket.getOutputStream();
			// The newline ends the request line. The request is encoded with the platform default
			// charset, while the reply is decoded as UTF-8.
			sbPeticion +="\n";
			this.out.write(sbPeticion.getBytes());
			this.out.flush();
			
			this.br = new BufferedReader(new InputStreamReader(this.objSocket.getInputStream(),"UTF-8"));
			sbRespuesta = br.readLine();
			
			out.close();
			if(this.in != null) this.in.close();
			if(this.br != null) this.br.close();
			if(this.dis != null) this.dis.close();
			if(this.objSocket != null) this.objSocket.close();
			
			Log.d(TAG, "Respuesta \n< " + sbRespuesta+">");
			
		} catch (UnknownHostException e) {
			throw AppException.getException(10,
					"Problema con la Ip y/o Puerto guardados");
		} catch (IOException ex) {
			Log.e(TAG, ex.getMessage(), ex);
			try { if(this.objSocket != null) this.objSocket.close(); } catch (IOException e) { Log.e(TAG, e.getMessage(), e); }
			throw AppException.getException(20,
					"No Se Pudo Realizar la Conexion");
		}
		
		return sbRespuesta;
	}
}
