/*
 * Drives the extensions query screen opened from home entry 2 and checks its two rows, the day's
 * totals receipt read back from the printer stream, the list of the day's extensions, and the
 * reprint of one. abrirConsulta logs in and, for the vendedor only, makes two extensions a single
 * time, guarded by the static blAmpliado, so every total and row count checked rests on that one
 * pair.
 */
package com.welrivan.recargasv3.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivan.recargasv3.admin.consultaampliaciones.ConsultaAmpliacionesActivity;
import com.welrivan.recargasv3.admin.consultamovimiento.ConsultaMovimientoActivity;
import com.welrivan.recargasv3.admin.home.HomeActivity;
import com.welrivan.recargasv3.admin.login.LoginADT;
import com.welrivan.recargasv3.admin.net.Conexion;
import com.welrivan.recargasv3.admin.utils.Servicios;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;

/** The extensions query menu: the day's totals receipt, the day's list and a copy of one. */
@RunWith(RobolectricTestRunner.class)
public class ConsultaTest extends ConServidor {

	/**
	 * Static so the pair is made once while the class stays loaded: the list test expects exactly
	 * two rows and the receipt sums two amounts, so repeating the pair would break both.
	 */
	private static boolean blAmpliado = false;

	@Before
	public void configurar() {
		// Restores the port and the paired printer before each test, since two tests switch to an
		// unpaired address.
		Apoyo.configurar(Apoyo.nuPuerto, Apoyo.MAC);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
	}

	/** Logs in; the first time, two extensions are made through the server. */
	private ConsultaMovimientoActivity abrirConsulta(String sbUsuario, String sbClave) throws Exception {
		HomeActivity objHome = Apoyo.ingresar(sbUsuario, sbClave);
		if (sbUsuario.equals("vendedor") && !blAmpliado) {
			Conexion objConexion = new Conexion(objHome);
			// A reply starting with 0| means success; amount and paid are 30000 and 10000 here,
			// and 20000 and 5000 in the next call.
			assertTrue(objConexion.sendTransaction(Servicios.nuServicioAmpliacion + "&501|7002|30000|0|10000|R").startsWith("0|"));
			assertTrue(objConexion.sendTransaction(Servicios.nuServicioAmpliacion + "&501|7003|20000|0|5000|R").startsWith("0|"));
			blAmpliado = true;
		}
		// Menu entry 2 is Consulta ampliaciones, which opens this screen.
		Apoyo.tocar(objHome.lvHome, 2);
		return Apoyo.siguiente(objHome, ConsultaMovimientoActivity.class);
	}

	private static String texto(View vFila, int nuId) {
		return ((TextView) vFila.findViewById(nuId)).getText().toString();
	}

	@Test
	public void imprimeLosTotalesDelDia() throws Exception {
		ConsultaMovimientoActivity objConsulta = abrirConsulta("vendedor", "1234");
		int[] arrIconos = {R.drawable.bg_print, R.drawable.bg_report};
		String[] arrEtiquetas = {"Imprimir movimiento del día", "Consultar ampliaciones del día"};
		for (int i = 0; i < 2; i++) {
			View vFila = objConsulta.lvMovimiento.getAdapter().getView(i, null, objConsulta.lvMovimiento);
			assertEquals(arrEtiquetas[i], texto(vFila, R.id.tv_label_mov));
			ImageView ivIcono = vFila.findViewById(R.id.img_icono_mov);
			assertEquals(arrIconos[i], shadowOf(ivIcono.getDrawable()).getCreatedFromResId());
		}

		InputStream objImpresora = Apoyo.impresora(Apoyo.MAC);
		Apoyo.tocar(objConsulta.lvMovimiento, 0);
		// Waits until the printer side has bytes before reading the receipt.
		Apoyo.esperar(() -> objImpresora.available() > 0);
		String sbRecibo = Apoyo.leer(objImpresora);
		assertTrue(sbRecibo, sbRecibo.startsWith(".::MOVIMIENTO::."));
		// The totals are sums of the pair from abrirConsulta: 30000 + 20000 = 50000 extended and
		// 10000 + 5000 = 15000 paid. The trailing newline stops a longer number from matching as a
		// prefix.
		for (String sbLinea : new String[] {"Cod.Usuario:501", "Usuario:Distribuidora Norte",
				"Vl.Ampliacion:$50000", "Vl.Pagado:$15000"})
			assertTrue(sbLinea, sbRecibo.contains(sbLinea + "\n"));

		Apoyo.configurar(Apoyo.nuPuerto, Apoyo.MAC_SIN_EMPAREJAR);
		// Kept so that nuevaAlerta checks the alert this tap raises, not an earlier one.
		AlertDialog objAnterior = ShadowAlertDialog.getLatestAlertDialog();
		Apoyo.tocar(objConsulta.lvMovimiento, 0);
		assertEquals(Apoyo.SIN_IMPRESORA, Apoyo.mensaje(Apoyo.nuevaAlerta(objAnterior)));
	}

	@Test
	public void listaLasAmpliacionesDelDiaEImprimeLaCopiaDeUna() throws Exception {
		ConsultaMovimientoActivity objConsulta = abrirConsulta("vendedor", "1234");
		Apoyo.tocar(objConsulta.lvMovimiento, 1);
		ListView lvAmpliaciones = Apoyo.siguiente(objConsulta, ConsultaAmpliacionesActivity.class).lvAmpliaciones;
		// Rows keep the order the extensions were made in, so row 1 is user 7003 with 20000
		// extended and 5000 paid.
		assertEquals(2, lvAmpliaciones.getAdapter().getCount());
		View vFila = lvAmpliaciones.getAdapter().getView(1, null, lvAmpliaciones);
		assertEquals("Carla Ruiz", texto(vFila, R.id.txtNombre));
		assertEquals("7003", texto(vFila, R.id.txtCodigo));
		assertTrue(texto(vFila, R.id.txtHora).matches("\\d\\d:\\d\\d:\\d\\d"));
		// List amounts carry thousands separators, unlike the totals receipt.
		assertEquals("20,000", texto(vFila, R.id.txtAmpliado));
		assertEquals("5,000", texto(vFila, R.id.txtConsignado));
		assertEquals("5,000", texto(vFila, R.id.txtPagado));

		InputStream objImpresora = Apoyo.impresora(Apoyo.MAC);
		Apoyo.tocar(lvAmpliaciones, 0);
		// Row 0 is the first extension, so the copy shows user 7002 with 30,000 extended and
		// 10,000 paid.
		String sbCopia = Apoyo.leer(objImpresora);
		assertTrue(sbCopia, sbCopia.startsWith(".::COPIA AMPLIACION::."));
		for (String sbLinea : new String[] {"Ficho: 7002", "Vendedor: Bruno Gomez", "Vl.Pagado: $10,000",
				"Vl.Ampliacion: $30,000"})
			assertTrue(sbLinea, sbCopia.contains(sbLinea + "\n"));
		AlertDialog objExito = Apoyo.nuevaAlerta(null);
		assertEquals("Administrador Recargas: Proceso exitoso", Apoyo.mensaje(objExito));

		Apoyo.configurar(Apoyo.nuPuerto, Apoyo.MAC_SIN_EMPAREJAR);
		Apoyo.tocar(lvAmpliaciones, 0);
		assertEquals(Apoyo.SIN_IMPRESORA, Apoyo.mensaje(Apoyo.nuevaAlerta(objExito)));
	}

	@Test
	public void sinAmpliacionesLaListaAbreVacia() throws Exception {
		// abrirConsulta makes no extensions for the promotor, so its list opens with zero rows.
		ConsultaMovimientoActivity objConsulta = abrirConsulta("promotor", "4321");
		Apoyo.tocar(objConsulta.lvMovimiento, 1);
		assertEquals(0, Apoyo.siguiente(objConsulta, ConsultaAmpliacionesActivity.class)
				.lvAmpliaciones.getAdapter().getCount());
	}

	@Test
	public void unErrorDelServidorMuestraSuCodigoYDescripcion() throws Exception {
		ConsultaMovimientoActivity objConsulta = abrirConsulta("promotor", "4321");
		// Overwrites the code after login so the next request names a user the server does not
		// know. Its reply code 2 and description appear joined by ': '.
		LoginADT.nuCodigoUsuario = 999;
		AlertDialog objAnterior = ShadowAlertDialog.getLatestAlertDialog();
		Apoyo.tocar(objConsulta.lvMovimiento, 1);
		assertEquals("2: Usuario no existe", Apoyo.mensaje(Apoyo.nuevaAlerta(objAnterior)));
	}
}
