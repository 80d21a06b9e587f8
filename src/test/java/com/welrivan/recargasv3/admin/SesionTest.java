/*
 * Exercises log in, the home menu, the quota query and log out against the server. Apoyo.ingresar
 * gives a logged-in home screen, and each failure path is checked through the alert it raises and
 * by no new screen being started.
 */
package com.welrivan.recargasv3.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welrivan.recargasv3.admin.home.HomeActivity;
import com.welrivan.recargasv3.admin.login.LoginADT;
import com.welrivan.recargasv3.admin.login.LoginActivity;
import com.welrivan.recargasv3.admin.utils.Servicios;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, the home menu, the quota and log out, through the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SesionTest extends ConServidor {

	@Before
	public void configurar() {
		// Server port and printer address 0000, reset before each test because one test points to
		// port 1.
		Apoyo.configurar(Apoyo.nuPuerto, "0000");
	}

	@Test
	public void ingresarLlenaLaSesionYAbreElMenu() throws Exception {
		Apoyo.ingresar("vendedor", "1234");
		// The user code, the label and both service numbers are checked as set by the login.
		assertEquals(501, LoginADT.nuCodigoUsuario);
		assertEquals("Vendedor", LoginADT.sbLabelDestinatario);
		assertEquals(804, Servicios.nuServicioConsultaUsuarios);
		assertEquals(806, Servicios.nuServicioConsultaTotales);
	}

	@Test
	public void ingresarSinCamposNombraLosQueFaltan() {
		LoginActivity objLogin = Robolectric.buildActivity(LoginActivity.class).setup().get();
		objLogin.btnIngresar.performClick();
		// Both empty fields are named, and no screen opens.
		assertEquals("Complete los campos:\n- Usuario\n- Contraseña", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(objLogin).getNextStartedActivity());
	}

	@Test
	public void ingresarConClaveErradaMuestraElErrorDelServidor() throws Exception {
		// The password clave is wrong for vendedor. The server's code 1 and its text appear joined
		// by ': '.
		assertEquals("1: Clave incorrecta", Apoyo.mensaje(intentarIngreso()));
	}

	@Test
	public void ingresarSinServidorMuestraQueNoHayConexion() throws Exception {
		// On port 1, where the test expects no server to listen, the connection error is shown
		// instead of a server code.
		Apoyo.configurar(1, "0000");
		assertEquals("Error:: No Se Pudo Realizar la Conexion", Apoyo.mensaje(intentarIngreso()));
	}

	private AlertDialog intentarIngreso() throws Exception {
		LoginActivity objLogin = Robolectric.buildActivity(LoginActivity.class).setup().get();
		objLogin.txtUsuario.setText("vendedor");
		objLogin.txtClave.setText("clave");
		objLogin.btnIngresar.performClick();
		// The dialog shown before the click is the reference, so the alert returned is the one the
		// login raised.
		AlertDialog objAlerta = Apoyo.nuevaAlerta(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(objLogin).getNextStartedActivity());
		return objAlerta;
	}

	@Test
	public void elMenuTieneSusCuatroEntradasConIconos() throws Exception {
		HomeActivity objHome = Apoyo.ingresar("vendedor", "1234");
		ListAdapter objAdapter = objHome.lvHome.getAdapter();
		String[] arrEsperado = {"Ampliación de cupo", "Cupo disponible", "Consulta ampliaciones", "Cerrar sesión"};
		// Entries 0 and 2 share the same icon.
		int[] arrIconos = {R.drawable.bg_menu_apliacion, R.drawable.bg_menu_cupo,
				R.drawable.bg_menu_apliacion, R.drawable.bg_menu_logout};
		assertEquals(4, objAdapter.getCount());
		for (int i = 0; i < 4; i++) {
			View vFila = objAdapter.getView(i, null, objHome.lvHome);
			assertEquals(arrEsperado[i], ((TextView) vFila.findViewById(R.id.tv_label_menu)).getText().toString());
			ImageView ivIcono = vFila.findViewById(R.id.img_icono_menu);
			assertEquals(arrIconos[i], shadowOf(ivIcono.getDrawable()).getCreatedFromResId());
			// Only the last row, Cerrar sesión, has a bitmap background.
			assertEquals(i == 3, vFila.getBackground() instanceof BitmapDrawable);
		}
	}

	@Test
	public void elCupoDisponibleVieneDelServidorParaCadaEtiqueta() throws Exception {
		// One login per label, each with its own quota: 1000000 for vendedor and 500000 for
		// promotor.
		assertEquals("Proceso exitoso: Cupo disponible: 1000000", consultarCupo("vendedor", "1234"));
		assertEquals("Proceso exitoso: Cupo disponible: 500000", consultarCupo("promotor", "4321"));
	}

	private String consultarCupo(String sbUsuario, String sbClave) throws Exception {
		HomeActivity objHome = Apoyo.ingresar(sbUsuario, sbClave);
		AlertDialog objAnterior = ShadowAlertDialog.getLatestAlertDialog();
		Apoyo.tocar(objHome.lvHome, 1);
		return Apoyo.mensaje(Apoyo.nuevaAlerta(objAnterior));
	}

	@Test
	public void cerrarSesionPideConfirmacionDesdeElMenuYConAtras() throws Exception {
		HomeActivity objHome = Apoyo.ingresar("vendedor", "1234");
		Apoyo.tocar(objHome.lvHome, 3);
		AlertDialog objConfirmar = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Administrador Recargas: ¿Desea cerrar la sesión?", Apoyo.mensaje(objConfirmar));
		// Declining keeps home open and starts nothing.
		objConfirmar.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Apoyo.esperar(() -> true);
		assertFalse(objHome.isFinishing());
		assertNull(shadowOf(objHome).getNextStartedActivity());

		// Back raises the same confirmation. Accepting it finishes home and opens the login.
		objHome.onBackPressed();
		objConfirmar = ShadowAlertDialog.getLatestAlertDialog();
		objConfirmar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Apoyo.esperar(() -> true);
		assertTrue(objHome.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(objHome).getNextStartedActivity().getComponent().getClassName());
	}
}
