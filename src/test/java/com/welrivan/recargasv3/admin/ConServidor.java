package com.welrivan.recargasv3.admin;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Tests of screens that talk to the server: each class gets the stub with a fresh state. */
public abstract class ConServidor {

	@BeforeClass
	public static void iniciar() throws Exception {
		Apoyo.iniciarServidor();
	}

	@AfterClass
	public static void detener() {
		Apoyo.detenerServidor();
	}
}
