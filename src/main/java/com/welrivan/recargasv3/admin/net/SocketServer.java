/*
 * Opens a connection to the server at the IP and port stored in shared preferences as soon as it
 * is constructed. Callers then exchange messages with send and release the connection with close.
 * Unlike Conexion, the socket stays open across send calls, and each reply is read in chunks up to
 * a newline.
 */
package com.welrivan.recargasv3.admin.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welrivan.recargasv3.admin.error.AppException;
import com.welrivan.recargasv3.admin.utils.Preferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketServer {
	private static final String TAG = "SOCKET_SERVER_CLS";
	
	private Context objContext;
	
	private Socket objSocket = null;
	private PrintWriter out = null;
	private BufferedReader in = null;	

	/**
	 * Missing preferences default to an empty IP and port 0. A non-numeric stored port makes
	 * parseInt throw, which is wrapped into AppException like any connect failure.
	 */
	public SocketServer(Context objCtx) throws AppException{
		try {
			this.objContext = objCtx;
			
			SharedPreferences objPref = this.objContext.getSharedPreferences(Preferences._PREF_FILE_, Context.MODE_PRIVATE);
			String sbIP    = objPref.getString(Preferences.KEY_IP, "");
			int nuPuerto   = Integer.parseInt(objPref.getString(Preferences.KEY_PUERTO, "0"));
			
			this.connect(sbIP, nuPuerto);
		} catch (Exception e) {
			throw AppException.getException(e);
		}
	}
	
	private boolean connect(String sbServerIp, int nuServerPort) throws AppException{
		try {
			Log.d(TAG, "Intentando conectar por Ip:"+sbServerIp+",Puerto:"+nuServerPort);

			InetAddress objServerAddr = InetAddress.getByName(sbServerIp);
			objSocket = new Socket();
			// The connect waits at most 10000 ms. A timeout throws an IOException subtype, so it
			// lands in the IOException catch and is reported as a connection failure.
			this.objSocket.connect(new InetSocketAddress(objServerAddr,nuServerPort),10000);
			
			Log.d(TAG, "Inicializando...");
			out = new PrintWriter(objSocket.getOutputStream());
			out.flush();
			in = new BufferedReader(new InputStreamReader(objSocket.getInputStream()));
			Log.d(TAG, "Conectado...");
			if(objSocket.isConnected()){
				Log.d(TAG, "Conectado a "+sbServerIp);
			}
			return objSocket.isConnected() ;
		}catch (UnknownHostException e){
			throw AppException.getException(10,
					"Problema con la Ip y/o Puerto guardados");
		} catch (IOException e) {
			close();
			throw AppException.getException(10,
					"No Se Pudo Realizar la Conexion");
		}
		catch (Exception e) {
			try {
				in.close();
				out.close();
				objSocket.close();
			} catch (Exception ex) {
				
			}
			throw AppException.getException(e);
		}
	}
	
	/**
	 * Returns null without sending when the writer or socket is missing or not connected, so
	 * callers must check for null. The returned text keeps its trailing newline; if the stream
	 * ends first, it holds whatever was read so far, possibly an empty string.
	 */
	public String send(String sbMessage) throws AppException{
		try {
			if(out != null && objSocket!=null && objSocket.isConnected()){
				Log.d(TAG, "Enviando->"+sbMessage);
				out.write(sbMessage+"\n");
				out.flush();
				
				String sbMessageServer = "";
				char[] buffer = new char[1024];
				int charsRead = 0;
				
				// The reply is one line: chunks are read until its end.
				while(!sbMessageServer.endsWith("\n") && (charsRead=in.read(buffer)) != -1) {
					sbMessageServer += new String(buffer).substring(0, charsRead);
					Log.d(TAG, "Server Msg->"+sbMessageServer);
				}
				return sbMessageServer;
			}
		} 
		catch (UnknownHostException e){
			throw AppException.getException(10,
					"Problema con la Ip y/o Puerto guardados");
		}
		catch (IOException e) {
			throw AppException.getException(10,
					"No Se Pudo Realizar la Conexion");
		} catch (Exception e) {
			throw AppException.getException(e);
		}
		
		return null;
	}

	/**
	 * Closing the socket also closes its streams. Closing an already closed socket has no effect,
	 * so this can be called more than once.
	 */
	public void close() {
		try {
			if (objSocket != null)
				objSocket.close();
		} catch (IOException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
}
