/*
 * Checks how server replies are split and judged without Android. MensajeError splits off the
 * status code, validateTypeError tells a reply string from an error, Parser walks the fields, and
 * AppException wraps failures.
 */
package com.welrivan.recargasv3.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welrivan.recargasv3.admin.error.AppException;
import com.welrivan.recargasv3.admin.error.MensajeError;
import com.welrivan.recargasv3.admin.utils.Constante;
import com.welrivan.recargasv3.admin.utils.Parser;

import org.junit.Test;

/** The rules every server reply is read by. */
public class ReglasRespuestaTest {

	@Test
	public void exitoYFallaSeDistinguenPorElCodigo() {
		MensajeError objExito = new MensajeError("0|501|Ana");
		assertTrue(objExito.esExitosa());
		// The first field is the code, and 0 means success. The description is the rest with its
		// separators kept, and a lone 0 still counts as success.
		assertEquals("501|Ana", objExito.sbDescripcion);

		MensajeError objFalla = new MensajeError("12|Cupo insuficiente|otro");
		assertFalse(objFalla.esExitosa());
		assertEquals(12, objFalla.nuCodigoError);
		assertEquals("Cupo insuficiente|otro", objFalla.sbDescripcion);

		assertTrue(new MensajeError("0").esExitosa());
	}

	@Test
	public void soloUnaRespuestaSeProcesa() {
		// An empty result means the value is a reply to process. An AppException yields its own
		// message, and null or any other exception yields non-empty text.
		assertEquals("", MensajeError.validateTypeError("0|1"));
		assertEquals("No Se Pudo Realizar la Conexion",
				MensajeError.validateTypeError(AppException.getException(20, "No Se Pudo Realizar la Conexion")));
		assertFalse(MensajeError.validateTypeError(null).equals(""));
		assertFalse(MensajeError.validateTypeError(new NullPointerException()).equals(""));
	}

	@Test
	public void losCamposVaciosCuentanYElSeparadorEsLiteral() {
		// Empty fields between separators come back as empty strings, and the dot in x.y is not
		// read as a pattern.
		Parser objParser = new Parser("|7||x.y", Constante.SEPARADOR_CAMPO);
		assertEquals("", objParser.nextString());
		assertEquals(7, objParser.nextInt());
		assertEquals("", objParser.nextString());
		assertEquals("x.y", objParser.nextString());
		assertFalse(objParser.hasMoreTokens());
		assertFalse(new Parser("", Constante.SEPARADOR_REGISTRO).hasMoreTokens());
	}

	@Test
	public void unaRespuestaCortaFallaConMensaje() {
		Parser objParser = new Parser("1|Ana", Constante.SEPARADOR_CAMPO);
		objParser.nextString();
		objParser.nextString();
		// Asking for a third field of a two-field reply throws. Wrapping keeps the message, and an
		// AppException passed in is returned as the same object.
		try {
			objParser.nextString();
			fail();
		} catch (Exception e) {
			AppException objError = AppException.getException(e);
			assertEquals(e.getMessage(), objError.getMessage());
			assertFalse(MensajeError.validateTypeError(objError).equals(""));
			assertSame(objError, AppException.getException(objError));
		}
	}
}
