/*
 * Keeps the logged-in user's data in static fields that every screen reads and writes.
 */
package com.welrivan.recargasv3.admin.login;

public class LoginADT {
	
	public static String sbUser;
	public static String sbPassword;
	public static String sbImei;
	public static int    nuCodigoUsuario = 0;
	public static String sbLabelDestinatario = "";
	
	
}
