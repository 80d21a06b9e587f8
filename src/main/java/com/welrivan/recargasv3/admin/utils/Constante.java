/*
 * Holds app-wide constants: separators for building and splitting text records, flag letters,
 * sentinel integers, user-type names and default server addresses. It also holds a few mutable
 * static fields that act as shared global state for services and the last known position.
 */
package com.welrivan.recargasv3.admin.utils;

/**
 * Contiene todas las constantes usadas globalmente en la APP
 *
 */
public class Constante {

    /**
     * Separators built with new String are distinct objects from equal literals, so comparisons
     * against them must use equals rather than ==.
     */
    public static final String SEPARADOR_GUION = new String("-");
    public static final String SEPARADOR_SERIE_MANUAL = new String("_");
    public static final String SEPARADOR_CAMPO = new String("|");
    public static final String SEPARADOR_REGISTRO = new String("&");
    public static final String SEPARADOR_LINEA = new String("@");
    public static final String SEPARADOR_LOTERIAS = new String(",");
    public static final String SEPARADOR_VERIFICACION_DOBLE_CHANCE = new String(";");
    public static final String SEPARADOR_APUESTAS = new String("___");
    public static final String SEPARADOR_VENTA_FUERA_LINEA_MOVIL = new String("##");
    public static final String SEPARADOR_NUMERAL = new String("#");
    public static final String SEPARADOR_PORCENTAJE = new String("%");

    public static final String PRINTER_DEFAULT = "0";

    public static final String sbTRUE = new String("T");
    public static final String sbFALSE = new String("F");
    public static final String CONSULTA_SIN_LIMITE = "L";
    public static final String YES = "Y";// quemar si
    public static final String NO = "N";// quemar no
    public static final String TRUE_ESPANOL = new String("S");
    /**
     * FALSE_ESPANOL and NO share the value N, so a stored N cannot show which of the two was
     * meant.
     */
    public static final String FALSE_ESPANOL = new String("N");
    public static final String CADENA_PETICION_VERSION_APLICACION = new String("version");
    public static final String REVISION_CONTROLADOR_VERSIONES = "a92e2d83";
    public static final int DIAS_SEMANA = 7;
    /**
     * Two sentinel integers stand for a missing value; callers must compare against the matching
     * constant, since -999999 and -1 are not interchangeable.
     */
    public static final int INT_NULL = -999999;
    public static final int INT_NULL_QT = -1;
    public static final String PENDIENTE = "P";
    public static final String APROBADA = "A";
    public static final String TIPO_USUARIO_ADMINISTRADOR = "Administrador";
    public static final String TIPO_USUARIO_VENDEDOR = "Vendedor";
    public static final String TIPO_USUARIO_PROMOTOR = "Promotor";
    public static final String PLATAFORMA = "ANDROID";

    public static final String VERSION_APLICACION = "1.2.2";
    public static final int TIPO_ESTADO_ORDEN = 1;
    public static final int TIPO_ESTADO_CUADRILLA = 2;
    public static final String CONSTANTE_RECARGAS = "R";

    /**
     * These fields are not final: any code can change them, and every reader in the same process
     * sees the latest value, with no synchronization.
     */
    public static boolean RUN_SERVICE_MESSAGE = false;
    public static boolean SERVICE_GPS_TRACKER_IS_RUNNING = false;
    public static double LATITUD = 0;
    public static double LONGITUD = 0;
    public static double ALTITUD = 0;


    // ip por defecto del servidor
    public static final String SERVER_DEFAULT_1 = "203.0.113.1";
    public static final String SERVER_DEFAULT_2 = "203.0.113.2";
}
