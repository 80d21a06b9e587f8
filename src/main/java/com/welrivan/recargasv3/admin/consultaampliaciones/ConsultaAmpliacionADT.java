/*
 * A plain holder that is set once by the constructor and read through getters, with no setters.
 * The three amounts are doubles, so they may carry fractions, and nothing here rounds or formats
 * them.
 */
package com.welrivan.recargasv3.admin.consultaampliaciones;

/**
 * One extension of the day: its index, the user's code and name, its time and its amounts.
 */
public class ConsultaAmpliacionADT {

	private int nuId;
	private String sbCodigo;
	private String sbNombre;
	private String sbHora;
	private double nuAmpliado;
	private double nuConsignado;
	private double nuPagado;

	public ConsultaAmpliacionADT(int nuId, String sbCodigo, String sbNombre, String sbHora,
			double nuAmpliado, double nuConsignado, double nuPagado) {
		this.nuId = nuId;
		this.sbCodigo = sbCodigo;
		this.sbNombre = sbNombre;
		// The time is kept as the text it was given and is never parsed.
		this.sbHora = sbHora;
		this.nuAmpliado = nuAmpliado;
		this.nuConsignado = nuConsignado;
		this.nuPagado = nuPagado;
	}

	public int getId() {
		return nuId;
	}

	public String getCodigo() {
		return sbCodigo;
	}

	public String getNombre() {
		return sbNombre;
	}

	public String getHora() {
		return sbHora;
	}

	public double getAmpliado() {
		return nuAmpliado;
	}

	public double getConsignado() {
		return nuConsignado;
	}

	public double getPagado() {
		return nuPagado;
	}
}
