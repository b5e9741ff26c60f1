/*
 * Serves update files from an in-memory map through the JDK's HttpServer on a free loopback port.
 * Before each test it points the app's updateServer meta-data at that server, so the check talks
 * to it instead of the network. Paths not in the map answer 404, and every answered request is
 * counted, which tells a check that never reached the server from one that did. Each test fills
 * the map first, then starts Lm and waits, with real sleeps, for the worker thread's outcome to
 * appear on the main looper.
 */
package com.elmeren.lm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

/** The update check through Lm's onStart, against an update server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private static final String FOLDER = "/jdownloads/Applications/";
	/**
	 * Keys are request paths exactly as getRequestURI().getPath() gives them, such as
	 * /jdownloads/Applications/LoveMachine.txt.
	 */
	private final Map<String, byte[]> files = new HashMap<>();
	/**
	 * Atomic because the handler runs on the server's own thread while the tests read the count.
	 */
	private final AtomicInteger answered = new AtomicInteger();
	private HttpServer server;

	@Before
	public void serve() throws IOException {
		// Port 0 lets the system choose a free port, which is read back below through getAddress.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			// A length of -1 means no response body, so a 404 sends headers only.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
			// The count goes up after the exchange is closed, so a nonzero count means the client
			// has had its answer.
			answered.incrementAndGet();
		});
		server.start();
		Application app = RuntimeEnvironment.getApplication();
		// This must be set before Lm starts, because the check reads the meta-data from the
		// package manager at that point.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("updateServer", "http://localhost:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		// 2 is newer than the installed version 1 that sameVersionShowsNothing relies on, so the
		// dialog must appear.
		files.put(FOLDER + "LoveMachine.txt", "2\n".getBytes());
		files.put(FOLDER + "LoveMachine.apk", "the new version".getBytes());
		Lm lm = LmTest.start().get();
		LmTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(lm.getString(R.string.update_title), shadowOf(dialog).getTitle().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		LmTest.waitFor(() -> shadowOf(lm).peekNextStartedActivity() != null);
		Intent install = shadowOf(lm).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file must hold exactly the served bytes, which shows the copy loop wrote the
		// whole body.
		assertArrayEquals("the new version".getBytes(), Files.readAllBytes(Paths.get(install.getData().getPath())));
	}

	@Test
	public void offlineAsksNothingAndTheInterstitialFails() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// With no active network, the check must never reach the server, and the interstitial stub
		// reports NO_CONNECTION.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LmTest.start();
		// A fixed wait, because nothing signals that no request was made.
		Thread.sleep(500);
		assertEquals(0, answered.get());
		assertEquals(1, LmTest.logged("Interstitial failed to load with error: NO_CONNECTION"));
	}

	@Test
	public void sameVersionShowsNothing() throws Exception {
		files.put(FOLDER + "LoveMachine.txt", "1".getBytes());
		LmTest.start();
		LmTest.waitFor(() -> answered.get() > 0);
		// After the answer arrives, the sleep and frames give the worker time to post a dialog, so
		// the null check below means something.
		Thread.sleep(500);
		LmTest.frames();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The worker thread ends with the check.
		BooleanSupplier ended = () -> Thread.getAllStackTraces().values().stream()
				.noneMatch(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith(Lm.class.getName() + "$")));
		LmTest.waitFor(ended);
		assertTrue(ended.getAsBoolean());
	}

	@Test
	public void failedDownloadShowsError() throws Exception {
		// No apk is mapped, so the download gets a 404 and must end in the error toast.
		files.put(FOLDER + "LoveMachine.txt", "2".getBytes());
		Lm lm = LmTest.start().get();
		LmTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		LmTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(lm.getString(R.string.update_error), ShadowToast.getTextOfLatestToast());
	}
}
