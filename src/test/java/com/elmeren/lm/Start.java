/*
 * A runnable driver of the start path rather than an assertion test: it reuses LmTest's helpers,
 * reads names and the update choice from system properties, and prints what it sees. The update
 * dialog is awaited for up to ten seconds, so a run without a reachable update server prints none
 * only after that wait. The screen is drawn last, after any dialog and install steps.
 */
package com.elmeren.lm;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * The start, on Robolectric as the Android host:
 * mvn test -Dtest=Start -Delle=LEO -Dlui=TOM [-Dupdate=yes]
 * Starts Lm, types the names, taps the heart and prints the result, then the title of the update
 * dialog if one comes (tapping its yes with -Dupdate=yes), and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Lm lm = LmTest.start().get();
		System.out.println("tv_resultat: " + LmTest.love(lm, System.getProperty("elle", ""), System.getProperty("lui", "")));

		LmTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("dialog: " + (dialog == null ? "none" : shadowOf(dialog).getTitle()));
		if (dialog != null && "yes".equals(System.getProperty("update"))) {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			LmTest.waitFor(() -> shadowOf(lm).peekNextStartedActivity() != null);
			// getNextStartedActivity removes the intent that peekNextStartedActivity only looked
			// at.
			Intent install = shadowOf(lm).getNextStartedActivity();
			System.out.println("installer: " + install.getAction() + " " + install.getData() + " " + install.getType());
		}

		View screen = lm.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; native graphics mode lets draw produce
		// actual pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist,
		// since FileOutputStream creates no directories.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
