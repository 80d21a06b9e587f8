/*
 * Robolectric tests that drive the extension screen end to end. Each test logs in against the
 * server, opens the first home entry, taps a user and fills the amounts dialog, with the printer
 * MAC chosen per test. The screens answer only after the server replies, so the helpers remember
 * the latest dialog before an action and run the main looper until a different one appears.
 * Receipts are read from a piped stream wired to the paired printer's socket before printing. The
 * server keeps its state for the whole class, so only one test extends the user in row 0, and it
 * checks that user's starting debt and quota.
 */
package com.welrivan.recargasv3.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.welrivan.recargasv3.admin.ampliacion.AmpliacionActivity;
import com.welrivan.recargasv3.admin.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

/** Extending a user's quota from the home menu, through the stub server and the printer's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AmpliacionTest extends ConServidor {

	private AmpliacionActivity objAmpliacion;

	@Before
	public void permitir() {
		// Granted before each test so the Bluetooth calls made while printing do not fail for lack
		// of permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
	}

	/** Logs in, opens the extension entry and taps the user at nuPosicion; returns the amounts dialog. */
	private Dialog abrirDialogo(String sbMac, int nuPosicion) throws Exception {
		Apoyo.configurar(Apoyo.nuPuerto, sbMac);
		HomeActivity objHome = Apoyo.ingresar("vendedor", "1234");
		// Row 0 of the home menu must lead to AmpliacionActivity, which siguiente asserts.
		Apoyo.tocar(objHome.lvHome, 0);
		objAmpliacion = Apoyo.siguiente(objHome, AmpliacionActivity.class);
		return tocarUsuario(nuPosicion);
	}

	private Dialog tocarUsuario(int nuPosicion) throws Exception {
		// Remembered so the wait ignores the dialog already showing and returns only the one this
		// tap opens, once it carries the ticket field.
		Dialog objAnterior = ShadowDialog.getLatestDialog();
		Apoyo.tocar(objAmpliacion.lvUsuarios, nuPosicion);
		Apoyo.esperar(() -> ShadowDialog.getLatestDialog() != objAnterior
				&& ShadowDialog.getLatestDialog().findViewById(R.id.txtFicho) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static String texto(Dialog objDialogo, int nuId) {
		return ((TextView) objDialogo.findViewById(nuId)).getText().toString();
	}

	private static AlertDialog aceptar(Dialog objDialogo, String sbValor, String sbPagado) throws Exception {
		// Remembered so nuevaAlerta returns the alert this click produces, not an older one.
		AlertDialog objAnterior = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) objDialogo.findViewById(R.id.edtValorAmpliacion)).setText(sbValor);
		((EditText) objDialogo.findViewById(R.id.edtValorPagado)).setText(sbPagado);
		objDialogo.findViewById(R.id.btnOk).performClick();
		return Apoyo.nuevaAlerta(objAnterior);
	}

	@Test
	public void ampliarImprimeElReciboYSuCopia() throws Exception {
		InputStream objImpresora = Apoyo.impresora(Apoyo.MAC);
		Dialog objDialogo = abrirDialogo(Apoyo.MAC, 0);
		// The seed data gives three users.
		assertEquals(3, objAmpliacion.lvUsuarios.getAdapter().getCount());
		assertEquals("Ficho: 7001", texto(objDialogo, R.id.txtFicho));
		assertEquals("Usuario: Ana Martinez", texto(objDialogo, R.id.txtUsuario));
		assertEquals("Deuda: 20000", texto(objDialogo, R.id.txtValorDeuda));
		assertEquals("Cupo: 150000", texto(objDialogo, R.id.txtValorCupo));

		EditText edtValor = objDialogo.findViewById(R.id.edtValorAmpliacion);
		// Typing digits formats the field with thousands commas and copies the value into the paid
		// field, so 100000 shows as 100,000 in both.
		edtValor.setText("100000");
		assertEquals("100,000", edtValor.getText().toString());
		assertEquals("100,000", texto(objDialogo, R.id.edtValorPagado));

		// Debt 20000 plus extension 100000 minus paid 60000 gives the new debt of 60000. Quota
		// 150000 plus 100000 gives 250000.
		AlertDialog objCopia = aceptar(objDialogo, "100000", "60000");
		assertEquals("¿Desea imprimir una copia?", shadowOf(objCopia).getMessage());
		String sbRecibo = Apoyo.leer(objImpresora);
		assertTrue(sbRecibo, sbRecibo.startsWith(".::AMPLIACION::."));
		for (String sbLinea : new String[] {"Usuario: vendedor", "Ficho: 7001", "Vendedor: Ana Martinez",
				"Deuda Anterior: 20000", "Vl.Pagado: 60000", "Deuda Actual: 60000", "Cupo Nuevo: 250000",
				"Cupo Anterior: 150000", "Vl.Ampliacion: 100000"})
			assertTrue(sbLinea, sbRecibo.contains(sbLinea + "\n"));

		// A fresh socket is needed for the copy, because the first print closed the one before.
		InputStream objOtraLinea = Apoyo.impresora(Apoyo.MAC);
		objCopia.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Apoyo.esperar(() -> objOtraLinea.available() > 0);
		String sbCopia = Apoyo.leer(objOtraLinea);
		assertTrue(sbCopia.startsWith(".::COPIA AMPLIACION::."));
		// From the first underscore on, the copy matches the receipt exactly, and only the header
		// before it differs.
		assertEquals(sbRecibo.substring(sbRecibo.indexOf('_')), sbCopia.substring(sbCopia.indexOf('_')));

		// Reopening the same user shows that the server kept the new debt and quota.
		Dialog objOtraVez = tocarUsuario(0);
		assertEquals("Deuda: 60000", texto(objOtraVez, R.id.txtValorDeuda));
		assertEquals("Cupo: 250000", texto(objOtraVez, R.id.txtValorCupo));
	}

	@Test
	public void laBusquedaFiltraPorNombreOCodigo() throws Exception {
		// The dialog is closed at once so that only the search is tested. With MAC 0000 nothing
		// would print anyway.
		abrirDialogo("0000", 0).dismiss();
		// GOM leaves one user. 7003 puts the user with that code in row 0. An empty query restores
		// all three.
		objAmpliacion.objSearchable.setQuery("GOM", false);
		assertEquals(1, objAmpliacion.lvUsuarios.getAdapter().getCount());
		objAmpliacion.objSearchable.setQuery("7003", false);
		assertEquals("Ficho: 7003", texto(tocarUsuario(0), R.id.txtFicho));
		objAmpliacion.objSearchable.setQuery("", false);
		assertEquals(3, objAmpliacion.lvUsuarios.getAdapter().getCount());
	}

	@Test
	public void unCampoVacioNoSeEnvia() throws Exception {
		Dialog objDialogo = abrirDialogo("0000", 1);
		((EditText) objDialogo.findViewById(R.id.edtValorAmpliacion)).setText("5000");
		((EditText) objDialogo.findViewById(R.id.edtValorPagado)).setText("");
		objDialogo.findViewById(R.id.btnOk).performClick();
		// The empty paid field blocks the send: a toast names the missing field and the dialog
		// stays open.
		assertEquals("Complete los campos:\n-Valor pagado", ShadowToast.getTextOfLatestToast());
		assertTrue(objDialogo.isShowing());
	}

	@Test
	public void elServidorRechazaUnValorMayorAlCupoDisponible() throws Exception {
		AlertDialog objAlerta = aceptar(abrirDialogo("0000", 1), "2000000", "0");
		// 2000000 is more than the user's available quota, so the alert shows the server's code 4
		// with its refusal text.
		assertTrue(Apoyo.mensaje(objAlerta).startsWith("4: Cupo insuficiente, disponible "));
	}

	@Test
	public void conLaMac0000NoSeImprime() throws Exception {
		// A paired printer is watched, yet with the MAC setting 0000 no byte reaches it, although
		// the copy prompt still appears.
		InputStream objImpresora = Apoyo.impresora("00:00:00:00:00:00");
		AlertDialog objCopia = aceptar(abrirDialogo("0000", 2), "1000", "1000");
		assertEquals("¿Desea imprimir una copia?", shadowOf(objCopia).getMessage());
		assertEquals(0, objImpresora.available());
	}

	@Test
	public void cerrarElAvisoDeCopiaNoCambiaElSiguienteRecibo() throws Exception {
		// After the copy prompt is cancelled, the next extension, now with a printer, still prints
		// the original header and its own amount.
		aceptar(abrirDialogo("0000", 2), "1000", "1000").cancel();
		Apoyo.configurar(Apoyo.nuPuerto, Apoyo.MAC);
		InputStream objImpresora = Apoyo.impresora(Apoyo.MAC);
		aceptar(tocarUsuario(1), "2000", "2000");
		String sbRecibo = Apoyo.leer(objImpresora);
		assertTrue(sbRecibo, sbRecibo.startsWith(".::AMPLIACION::."));
		assertTrue(sbRecibo, sbRecibo.contains("Vl.Ampliacion: 2000\n"));
	}

	@Test
	public void unaImpresoraSinEmparejarMuestraElErrorYNoCambiaElSiguienteRecibo() throws Exception {
		// This MAC was never passed to Apoyo.impresora, so it is not bonded. The print fails with
		// the not-found alert and the screen stays open.
		AlertDialog objError = aceptar(abrirDialogo(Apoyo.MAC_SIN_EMPAREJAR, 2), "1000", "1000");
		assertEquals(Apoyo.SIN_IMPRESORA, Apoyo.mensaje(objError));
		assertFalse(objAmpliacion.isFinishing());

		Apoyo.configurar(Apoyo.nuPuerto, Apoyo.MAC);
		InputStream objImpresora = Apoyo.impresora(Apoyo.MAC);
		AlertDialog objCopia = aceptar(tocarUsuario(1), "3000", "3000");
		String sbRecibo = Apoyo.leer(objImpresora);
		assertTrue(sbRecibo, sbRecibo.startsWith(".::AMPLIACION::."));
		assertTrue(sbRecibo, sbRecibo.contains("Vl.Ampliacion: 3000\n"));

		// The setting is switched before the copy is tapped, and the copy then fails naming this
		// MAC, so the copy uses the MAC that is configured when it prints.
		Apoyo.configurar(Apoyo.nuPuerto, Apoyo.MAC_SIN_EMPAREJAR);
		objCopia.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(Apoyo.SIN_IMPRESORA, Apoyo.mensaje(Apoyo.nuevaAlerta(objCopia)));
	}
}
