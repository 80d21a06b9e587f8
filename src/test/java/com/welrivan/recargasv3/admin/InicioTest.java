/*
 * Resolves the app's launcher entry, checks that it names LoginActivity, and starts it from that
 * resolved name. It then checks the version label and that each login field is visible.
 */
package com.welrivan.recargasv3.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.welrivan.recargasv3.admin.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: what Android opens from the launcher, as README's start command shows it. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	@Test
	public void elLanzadorAbreElLoginConSuVersion() throws Exception {
		// Limited to the app's own package, so no other app's launcher entry can be resolved.
		Intent objLanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo objInfo = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(objLanzador, 0);
		assertEquals(LoginActivity.class.getName(), objInfo.activityInfo.name);

		// Built from the resolved name and the launcher intent, as the launcher would open it,
		// rather than from LoginActivity directly.
		Activity objActividad = Robolectric.buildActivity(
				Class.forName(objInfo.activityInfo.name).asSubclass(Activity.class),
				objLanzador.setClassName(objInfo.activityInfo.packageName, objInfo.activityInfo.name)).setup().get();
		LoginActivity objLogin = (LoginActivity) objActividad;
		assertEquals("Versión 1.2.2", objLogin.txtVersionApp.getText().toString());
		for (TextView objVista : new TextView[] {objLogin.txtUsuario, objLogin.txtClave,
				objLogin.btnIngresar, objLogin.opcConfigApp, objLogin.txtVersionApp}) {
			assertTrue(objVista.isShown());
			// Prints each view's text, or its hint when the text is empty, so a run shows the
			// screen as a user sees it.
			System.out.println("[pantalla] " + (objVista.length() > 0 ? objVista.getText() : objVista.getHint()));
		}
	}
}
