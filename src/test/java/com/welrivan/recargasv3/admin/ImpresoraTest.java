/*
 * Calls Printer directly: it prints text wrapped to a width on the printer stream, and runs
 * encriptar into a buffer the caller supplies.
 */
package com.welrivan.recargasv3.admin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.welrivan.recargasv3.admin.utils.Printer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The printer helper's public calls. */
@RunWith(RobolectricTestRunner.class)
public class ImpresoraTest {

	@Test
	public void imprimeElTextoPartidoAlAnchoEnLaImpresoraDada() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		InputStream objImpresora = Apoyo.impresora(Apoyo.MAC);
		Printer.print(Apoyo.MAC, new ArrayList<String>(Arrays.asList("ABCDEFGHIJ", "WXYZ")), 4);
		// With width 4, ABCDEFGHIJ splits into ABCD, EFGH and IJ, and WXYZ stays whole. Two blank
		// lines close the output, and an empty list formats to an empty string.
		assertEquals("ABCD\nEFGH\nIJ\nWXYZ\n\n\n", Apoyo.leer(objImpresora));
		assertEquals("", Printer.formatText(new ArrayList<String>(), 4));
	}

	@Test
	public void encriptarEncadenaLaClaveYReemplazaLosSignos() {
		char[] arrSalida = new char[6];
		assertEquals("Dzc b", Printer.encriptar("=a b", arrSalida, 13));
		// The five-character result leaves the sixth slot unwritten, still zero.
		assertEquals(0, arrSalida[5]);
	}
}
