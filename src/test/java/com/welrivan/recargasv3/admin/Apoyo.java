package com.welrivan.recargasv3.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.welrivan.recargasv3.admin.home.HomeActivity;
import com.welrivan.recargasv3.admin.login.LoginActivity;
import com.welrivan.recargasv3.admin.utils.Preferences;
import com.welrivan.recargasv3.admin.utils.Printer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.UUID;
import java.util.concurrent.Callable;

/** Test support: the stub server in its own process, the settings, waits, and the printer. */
public final class Apoyo {

	public static final String MAC = "00:11:22:33:44:55";
	/** A printer never paired, and the error its print gives. */
	public static final String MAC_SIN_EMPAREJAR = "AA:BB:CC:DD:EE:FF";
	public static final String SIN_IMPRESORA = "Error:: No se encuentra el dispositivo con Mac:" + MAC_SIN_EMPAREJAR;

	private static Process objServidor;
	public static int nuPuerto;

	/** Starts stubs/ServidorRecargas.java on a free port of 127.0.0.1, with a fresh state. */
	public static void iniciarServidor() throws Exception {
		try (ServerSocket objLibre = new ServerSocket(0)) {
			nuPuerto = objLibre.getLocalPort();
		}
		objServidor = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/ServidorRecargas.java", "" + nuPuerto, "stubs/semilla.txt")
				.redirectErrorStream(true).redirectOutput(new File("target/servidor.log")).start();
		long nuLimite = System.currentTimeMillis() + 60000;
		while (true) {
			try (Socket objPrueba = new Socket("127.0.0.1", nuPuerto)) {
				return;
			} catch (Exception e) {
				assertTrue("the stub did not start", System.currentTimeMillis() < nuLimite);
				Thread.sleep(200);
			}
		}
	}

	public static void detenerServidor() {
		objServidor.destroy();
	}

	/** What ConfigAppActivity saves: server IP, port and printer MAC. */
	public static void configurar(int nuPuertoServidor, String sbMac) {
		new Preferences(RuntimeEnvironment.getApplication()).set("127.0.0.1", "" + nuPuertoServidor,
				"0", "0", "0", sbMac);
	}

	/** Runs the main looper until the condition holds (the server tasks end on it). */
	public static void esperar(Callable<Boolean> objCondicion) throws Exception {
		long nuLimite = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (objCondicion.call())
				return;
			assertTrue("timed out", System.currentTimeMillis() < nuLimite);
			Thread.sleep(20);
		}
	}

	/** Waits for the activity to start another one and opens that one. */
	public static <T extends Activity> T siguiente(Activity objDesde, Class<T> clase) throws Exception {
		final Intent[] objIntent = new Intent[1];
		esperar(() -> (objIntent[0] = shadowOf(objDesde).getNextStartedActivity()) != null);
		assertEquals(clase.getName(), objIntent[0].getComponent().getClassName());
		return Robolectric.buildActivity(clase, objIntent[0]).setup().get();
	}

	/** The latest alert dialog other than the one given, once it shows. */
	public static AlertDialog nuevaAlerta(AlertDialog objAnterior) throws Exception {
		esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != objAnterior
				&& ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String mensaje(AlertDialog objAlerta) {
		return shadowOf(objAlerta).getTitle() + ": " + shadowOf(objAlerta).getMessage();
	}

	/** Logs in through the login screen and opens the home screen it starts. */
	public static HomeActivity ingresar(String sbUsuario, String sbClave) throws Exception {
		LoginActivity objLogin = Robolectric.buildActivity(LoginActivity.class).setup().get();
		objLogin.txtUsuario.setText(sbUsuario);
		objLogin.txtClave.setText(sbClave);
		objLogin.btnIngresar.performClick();
		return siguiente(objLogin, HomeActivity.class);
	}

	/** Taps row nuPosicion of the list as a person does. */
	public static void tocar(ListView lvLista, int nuPosicion) {
		View vFila = lvLista.getAdapter().getView(nuPosicion, null, lvLista);
		lvLista.performItemClick(vFila, nuPosicion, lvLista.getAdapter().getItemId(nuPosicion));
	}

	/**
	 * The printer at sbMac, paired, on a new socket (as a device gives; Robolectric keeps one, which
	 * the last print closed); returns what it receives.
	 */
	public static InputStream impresora(String sbMac) throws Exception {
		BluetoothDevice objDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(sbMac);
		shadowOf(objDevice).setBondState(BluetoothDevice.BOND_BONDED);
		ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
		BluetoothSocket objSocket = objDevice.createRfcommSocketToServiceRecord(UUID.fromString(Printer.SPP_UUID));
		PipedInputStream objRecibido = new PipedInputStream();
		shadowOf(objSocket).setOutputStream(new PipedOutputStream(objRecibido));
		return objRecibido;
	}

	public static String leer(InputStream objEntrada) throws Exception {
		byte[] arrBytes = new byte[objEntrada.available()];
		objEntrada.read(arrBytes);
		return new String(arrBytes);
	}
}
