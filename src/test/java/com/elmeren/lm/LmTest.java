/*
 * Robolectric tests of the Lm activity, with shared helpers that Start and UpdateTest reuse.
 * Frames advance only when a test moves the main looper on in 16 ms steps, so animation and sound
 * run only as far as the test lets them. waitFor adds real sleeps, so worker threads such as the
 * update check get wall-clock time between steps. love drives the two name fields and the heart
 * and reads back the result text. logged counts exact messages under the LoveMachine log tag.
 */
package com.elmeren.lm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class LmTest {
	/** Starts Lm as Android does. Frames are paused: the heart restarts its animation forever. */
	static ActivityController<Lm> start() {
		ShadowChoreographer.setPaused(true);
		return Robolectric.buildActivity(Lm.class).setup();
	}

	/** Lets two seconds of frames run, one by one: more than one heartbeat. */
	static void frames() {
		// 125 steps of 16 ms make 2000 ms of looper time.
		for (int frame = 0; frame < 125; frame++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** Whether raw/hb plays while two seconds of frames run. */
	static boolean beats(Lm lm) {
		// Clearing first makes the answer depend only on the next two seconds, not on sounds
		// played at start.
		shadowOf(lm.sp).clearPlayed();
		frames();
		return shadowOf(lm.sp).wasResourcePlayed(R.raw.hb);
	}

	/** Runs the main looper, frames too, until the condition holds, for ten seconds at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of a 20 ms sleep give about ten seconds. On timeout it returns quietly and
		// leaves the verdict to the caller's own assertions.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	static String love(Lm lm, String elle, String lui) {
		((EditText) lm.findViewById(R.id.edit_elle)).setText(elle);
		((EditText) lm.findViewById(R.id.edit_lui)).setText(lui);
		// The result is read straight after the click with no looper idling, so the score must be
		// set within the click handler.
		lm.findViewById(R.id.imgCoeur).performClick();
		return ((TextView) lm.findViewById(R.id.tv_resultat)).getText().toString();
	}

	static long logged(String message) {
		// Matches are exact, so a message with extra text is not counted.
		return ShadowLog.getLogsForTag("LoveMachine").stream().filter(log -> log.msg.equals(message)).count();
	}

	@Test
	public void startShowsTheScreen() {
		Lm lm = start().get();
		assertTrue(lm.getApplication() instanceof global);
		for (int id : new int[] {R.id.edit_elle, R.id.edit_lui, R.id.imgCoeur, R.id.imgSound, R.id.tv_resultat, R.id.adview}) {
			assertNotNull(lm.findViewById(id));
		}
	}

	@Test
	public void heartBeats() {
		assertTrue(beats(start().get()));
	}

	@Test
	public void loveTest() {
		Lm lm = start().get();
		assertEquals("47%", love(lm, "LEO", "TOM"));
		// Same score in either case: the name comparison must ignore case.
		assertEquals("47%", love(lm, "leo", "tom"));
		// An empty name must give 0%.
		assertEquals("0%", love(lm, "LEO", ""));
		// 9 + 16 points: the highest tier, 110 - 3, is cut to 99.
		assertEquals("99%", love(lm, "YOU", "LOVE"));
	}

	@Test
	public void soundTurnsOffAndOn() {
		ActivityController<Lm> controller = start();
		Lm lm = controller.get();
		ImageView button = lm.findViewById(R.id.imgSound);
		button.performClick();
		// The image is identified by the drawable resource it was created from.
		assertEquals(R.drawable.mute, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertFalse(beats(lm));

		button.performClick();
		assertEquals(R.drawable.sound, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertTrue(beats(lm));

		// Once the activity is paused, the heartbeat sound must stop even though frames still run.
		controller.pause();
		assertFalse(beats(lm));
	}

	@Test
	public void adsLoadAndTheInterstitialShowsOnce() {
		ActivityController<Lm> controller = start();
		Lm lm = controller.get();
		assertEquals("Ad: YOUR_BANNER_AD_UNIT_ID", ((TextView) lm.findViewById(R.id.adview)).getText().toString());
		assertEquals(1, logged("Interstitial shown."));
		assertTrue(((global) lm.getApplication()).getFirstTime());

		// A second activity in the same test shares the same global application object.
		start();
		assertEquals(1, logged("Interstitial loaded successfully."));

		controller.pause().stop().destroy();
		// Only the first activity is destroyed, yet two destroys are expected, matched on the
		// stubs' " destroyed: " text. So both its banner and its interstitial must be released.
		assertEquals(2, ShadowLog.getLogsForTag("MoPub").stream().filter(log -> log.msg.contains(" destroyed: ")).count());
	}
}
