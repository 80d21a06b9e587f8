/*
 * Holds process-wide service codes that can be changed, all starting at zero, plus a fixed
 * session-start code of 779.
 */
package com.welrivan.recargasv3.admin.utils;

public class Servicios {
	
	public static int nuServicioAmpliacion = 0;
	public static int nuServicioConsultaValorDeuda = 0;
	public static int nuServicioConsultaHistorialCupo = 0;
	public static int nuServicioConsultaTotales = 0;
	public static int nuServicioConsulta = 0;
	public static int nuServicioConsultaUsuarios = 0;
	public static final int INICIAR_SESION_MOVIL=779;
}
