/*
 * Integer codes for mobile movements and main-menu entries.
 */
package com.welrivan.recargasv3.admin.utils;

public class Define {

    /* constantes movimientos moviles */

    public static final int MOV_AMPLIACION_IMPRIMIR = 1;
    public static final int MOV_AMPLIACION_CONSULTAR = 2;

    /* constantes menu principal */
    public static final int HOME_MENU_AMPLIACION = 1;
    /**
     * Codes 1 and 2 appear in both groups, so a code only has meaning together with its group.
     */
    public static final int HOME_MENU_CUPO = 2;
    public static final int HOME_MENU_CONSULTA_AMPLIACIONES = 3;
    public static final int HOME_MENU_LOGOUT = 4;
}
