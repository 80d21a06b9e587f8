package com.welrivan.recargasv3.admin.ampliacion;

/**
 * One user of the extension list: its index, code and name.
 */
public class AmpliacionADT {

	private int nuId;
	private String sbCodigoUsuario;
	private String sbNombre;

	public AmpliacionADT(int nuId, String sbCodigoUsuario, String sbNombre) {
		this.nuId = nuId;
		this.sbCodigoUsuario = sbCodigoUsuario;
		this.sbNombre = sbNombre;
	}

	public int getId() {
		return nuId;
	}

	public String getCodigoUsuario() {
		return sbCodigoUsuario;
	}

	public String getNombre() {
		return sbNombre;
	}
}
