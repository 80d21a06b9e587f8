package com.welrivan.recargasv3.admin.utils;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * Reads the tokens of a text split on a literal separator, empty ones included. An empty text
 * holds no token, and asking past the last one throws.
 */
public class Parser {

	public static final String TAG = "PARSER_CLS";

	private ArrayList<String> lstTokens = new ArrayList<String>();
	private int nuPosicion = 0;

	public Parser(String sbTexto, String sbSeparador) {
		if (sbTexto == null || sbTexto.length() == 0)
			return;
		int nuInicio = 0;
		int nuFin;
		while ((nuFin = sbTexto.indexOf(sbSeparador, nuInicio)) >= 0) {
			lstTokens.add(sbTexto.substring(nuInicio, nuFin));
			nuInicio = nuFin + sbSeparador.length();
		}
		lstTokens.add(sbTexto.substring(nuInicio));
	}

	public boolean hasMoreTokens() {
		return nuPosicion < lstTokens.size();
	}

	public String nextString() {
		if (!hasMoreTokens())
			throw new NoSuchElementException("Respuesta incompleta: falta el campo " + (nuPosicion + 1));
		return lstTokens.get(nuPosicion++);
	}

	public int nextInt() {
		return Integer.parseInt(nextString().trim());
	}
}
