package com.welrivan.recargasv3.admin.error;

import com.welrivan.recargasv3.admin.utils.Constante;

/**
 * A server reply "<code>|<text>": code 0 is a success and the text is its data; any other code is
 * a failure described by the text.
 */
public class MensajeError {

	public static final String TAG = "MENSAJE_ERROR";

	public int nuCodigoError;
	public String sbDescripcion = "";

	public MensajeError(String sbRespuesta) {
		int nuSeparador = sbRespuesta.indexOf(Constante.SEPARADOR_CAMPO);
		if (nuSeparador < 0) {
			nuSeparador = sbRespuesta.length();
		} else {
			sbDescripcion = sbRespuesta.substring(nuSeparador + 1);
		}
		nuCodigoError = Integer.parseInt(sbRespuesta.substring(0, nuSeparador).trim());
	}

	public boolean esExitosa() {
		return nuCodigoError == 0;
	}

	/**
	 * "" when the result is a reply to process; otherwise the message to show: the exception's,
	 * or the one for no reply at all.
	 */
	public static String validateTypeError(Object objResultado) {
		if (objResultado == null)
			return "No se recibio respuesta del servidor";
		if (objResultado instanceof Exception) {
			String sbMensaje = ((Exception) objResultado).getMessage();
			return (sbMensaje == null || sbMensaje.equals("")) ? objResultado.toString() : sbMensaje;
		}
		return "";
	}
}
