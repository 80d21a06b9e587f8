/*
 * Robolectric tests of the two ways into the settings, the settings screen itself, the Bluetooth
 * device picker and the server connection class. The first five tests drive screens through their
 * public view fields and inspect started intents, toasts, field errors and saved preferences. The
 * last two talk through SocketServer: once to the shared server, and once to a ServerSocket that
 * the test answers by hand so it controls how the reply arrives.
 */
package com.welrivan.recargasv3.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.EditText;

import com.welrivan.recargasv3.admin.configapp.ConfigAppActivity;
import com.welrivan.recargasv3.admin.home.HomeActivity;
import com.welrivan.recargasv3.admin.login.LoginActivity;
import com.welrivan.recargasv3.admin.loginadmin.LoginAdminActiviy;
import com.welrivan.recargasv3.admin.net.SocketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.LinkedHashSet;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;

/** The ways to the settings, the settings screen, the printer picker and SocketServer. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracionTest extends ConServidor {

	/**
	 * Opens the key dialog from the login screen, types the key and accepts. Returns the field's
	 * error text, or null when the key was accepted.
	 */
	private static String claveAdmin(LoginActivity objLogin, String sbClave) {
		objLogin.opcConfigApp.performClick();
		Dialog objDialogo = ShadowDialog.getLatestDialog();
		EditText edtClave = objDialogo.findViewById(R.id.edt_txtClaveAdmin);
		edtClave.setText(sbClave);
		objDialogo.findViewById(R.id.aceptar_btn).performClick();
		return edtClave.getError() == null ? null : edtClave.getError().toString();
	}

	@Test
	public void laClaveDelDiaAbreLaConfiguracionYOtraNo() {
		LoginActivity objLogin = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A wrong key only sets the field error and starts no screen.
		assertEquals("No coincide con la clave del día.", claveAdmin(objLogin, "1"));
		assertNull(shadowOf(objLogin).getNextStartedActivity());

		Calendar objHoy = Calendar.getInstance();
		// The day key is computed from the device clock: year Y, day of month D and zero-based
		// month M give Y*D+M+1.
		String sbClave = "" + (objHoy.get(Calendar.YEAR) * objHoy.get(Calendar.DAY_OF_MONTH) + objHoy.get(Calendar.MONTH) + 1);
		assertNull(claveAdmin(objLogin, sbClave));
		assertEquals(ConfigAppActivity.class.getName(),
				shadowOf(objLogin).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void elIngresoAdministradorAbreLaConfiguracionSoloConSuClave() {
		LoginAdminActiviy objAdmin = Robolectric.buildActivity(LoginAdminActiviy.class).setup().get();
		objAdmin.txtUsuario.setText("admin");
		objAdmin.txtClave.setText("2014");
		objAdmin.btnIngresar.performClick();
		// A wrong password only shows a toast and starts nothing. The next password opens the
		// settings.
		assertEquals("El usuario o la contraseña son incorrectos", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(objAdmin).getNextStartedActivity());

		objAdmin.txtClave.setText("2015");
		objAdmin.btnIngresar.performClick();
		assertEquals(ConfigAppActivity.class.getName(),
				shadowOf(objAdmin).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loGuardadoEsLoQueUsaElSiguienteIngreso() throws Exception {
		ConfigAppActivity objConfig = Robolectric.buildActivity(ConfigAppActivity.class).setup().get();
		// With nothing saved yet, the fields show these defaults.
		assertEquals("recargas.example", objConfig.txtIp.getText().toString());
		assertEquals("60360", objConfig.txtPuerto.getText().toString());

		objConfig.txtIp.setText("127.0.0.1");
		objConfig.txtPuerto.setText("" + Apoyo.nuPuerto);
		objConfig.txtMacImpresora.setText(Apoyo.MAC);
		// Accepting shows a success alert, and its button starts the login screen.
		objConfig.btnAceptar.performClick();
		AlertDialog objExito = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Administrador Recargas: Proceso exitoso", Apoyo.mensaje(objExito));
		objExito.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		LoginActivity objLogin = Apoyo.siguiente(objConfig, LoginActivity.class);

		// The MAC is stored under MAC_IMP in the PreferencesConfig file.
		assertEquals(Apoyo.MAC, objConfig.getSharedPreferences("PreferencesConfig", 0).getString("MAC_IMP", ""));
		objLogin.txtUsuario.setText("vendedor");
		objLogin.txtClave.setText("1234");
		// Reaching home proves that the saved IP and port, which are the server's, are the ones
		// the next login uses.
		objLogin.btnIngresar.performClick();
		Apoyo.siguiente(objLogin, HomeActivity.class);
	}

	@Test
	public void sinIpNoSeGuardaNada() {
		ConfigAppActivity objConfig = Robolectric.buildActivity(ConfigAppActivity.class).setup().get();
		// An empty IP marks only that field while the valid port stays unmarked. Nothing is
		// written and no alert shows.
		objConfig.txtIp.setText("");
		objConfig.txtPuerto.setText("5000");
		objConfig.btnAceptar.performClick();
		assertEquals("Verifique este campo", objConfig.txtIp.getError().toString());
		assertNull(objConfig.txtPuerto.getError());
		assertFalse(objConfig.getSharedPreferences("PreferencesConfig", 0).contains("PUERTO"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void elCampoMacAbreLosEmparejadosYTraeElElegido() {
		Application objApp = RuntimeEnvironment.getApplication();
		shadowOf(objApp).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter objAdapter = BluetoothAdapter.getDefaultAdapter();
		// LinkedHashSet keeps insertion order, so row 1 of the picker is the second address.
		Set<BluetoothDevice> setEmparejados = new LinkedHashSet<BluetoothDevice>();
		setEmparejados.add(objAdapter.getRemoteDevice("00:11:22:33:44:01"));
		setEmparejados.add(objAdapter.getRemoteDevice("00:11:22:33:44:02"));
		shadowOf(objAdapter).setBondedDevices(setEmparejados);

		ActivityController<ConfigAppActivity> objControl = Robolectric.buildActivity(ConfigAppActivity.class).setup();
		// Focusing the MAC field is what starts the picker, and the intent is taken from the
		// application shadow.
		objControl.get().txtMacImpresora.requestFocus();
		Intent objIntent = shadowOf(objApp).getNextStartedActivity();
		assertEquals(DeviceListActivity.class.getName(), objIntent.getComponent().getClassName());

		DeviceListActivity objLista = Robolectric.buildActivity(DeviceListActivity.class, objIntent).setup().get();
		assertEquals(2, objLista.lvDispositivos.getAdapter().getCount());
		// Tapping row 1 stores its address and closes the picker.
		Apoyo.tocar(objLista.lvDispositivos, 1);
		assertTrue(objLista.isFinishing());

		// Pausing and resuming runs onResume, which brings the picked address into the field.
		objControl.pause().resume();
		assertEquals("00:11:22:33:44:02", objControl.get().txtMacImpresora.getText().toString());
	}

	@Test
	public void socketServerEnviaVariasPeticionesPorUnaConexion() throws Exception {
		Apoyo.configurar(Apoyo.nuPuerto, "0000");
		SocketServer objSocket = new SocketServer(RuntimeEnvironment.getApplication());
		// One SocketServer sends both requests, so the second full answer shows the connection
		// stays usable after the first reply.
		assertTrue(objSocket.send("779&vendedor|1234").startsWith("0|1|1|2|501|Distribuidora Norte|"));
		assertEquals("0|7101|Diego Lopez&7102|Elena Torres\n", objSocket.send("804&502"));
	}

	@Test
	public void socketServerLeeLaRespuestaEnteraYCierraLaConexion() throws Exception {
		// Port 0 takes a free port, and the test plays the server itself.
		try (ServerSocket objServidor = new ServerSocket(0)) {
			Apoyo.configurar(objServidor.getLocalPort(), "0000");
			SocketServer objSocket = new SocketServer(RuntimeEnvironment.getApplication());
			// accept is called after the constructor, so the test relies on the SocketServer
			// constructor having connected; otherwise this call would block.
			Socket objLado = objServidor.accept();
			// Each part is 1001 characters: 5 for 7001|, then 995 x's, then the &.
			String sbParte = "7001|" + "x".repeat(995) + "&";
			Writer objSalida = new OutputStreamWriter(objLado.getOutputStream());
			// The reply is sent in two flushes of 1003 and 1002 characters, so send must keep
			// reading past the first chunk and return both parts with the newline.
			objSalida.write("0|" + sbParte);
			objSalida.flush();
			objSalida.write(sbParte + "\n");
			objSalida.flush();
			assertEquals("0|" + sbParte + sbParte + "\n", objSocket.send("804&501"));

			// After close, the server side reads the request as one line and then end of stream,
			// so close shuts the connection.
			objSocket.close();
			BufferedReader objEntrada = new BufferedReader(new InputStreamReader(objLado.getInputStream()));
			assertEquals("804&501", objEntrada.readLine());
			assertNull(objEntrada.readLine());
		}
	}
}
