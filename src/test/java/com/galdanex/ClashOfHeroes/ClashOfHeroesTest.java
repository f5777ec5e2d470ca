/*
 * Drives the game activity under Robolectric, with its native close hooks counted by
 * ShadowClashOfHeroes and ads served by a stub that answers on the main looper. Each test starts
 * from a fresh activity, a fixed wall clock and zeroed counters. It then moves time forward in
 * whole seconds through idle(), so timed ad loads fall exactly where the asserts expect them. Ads
 * and track events are read back from the log.
 */
package com.galdanex.ClashOfHeroes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowClashOfHeroes.class)
public class ClashOfHeroesTest {

	private ActivityController<ClashOfHeroes> controller;
	private ClashOfHeroes activity;

	@Before
	public void setUp() {
		// A device's clock holds a real date, which the once-a-minute ad check reads.
		SystemClock.setCurrentTimeMillis(1800000000000L);
		ShadowClashOfHeroes.closeCalls = 0;
		ShadowClashOfHeroes.cancelCloseCalls = 0;
		// The counters are static and outlive each test, so they are zeroed before setup() creates
		// and resumes the activity, from which point the ad timer runs.
		controller = Robolectric.buildActivity(ClashOfHeroes.class).setup();
		activity = controller.get();
	}

	@Test
	public void launch() {
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof Cocos2dxGLSurfaceView);
		Object chooser = ReflectionHelpers.getField(content, "mEGLConfigChooser");
		// The GL view must request an 8-bit stencil buffer; the private fields of GLSurfaceView's
		// config chooser are read by reflection.
		assertEquals(8, (int) ReflectionHelpers.getField(chooser, "mStencilSize"));
	}

	@Test
	public void adWallOnTimer() {
		// Nothing by 9 s, the first ad at 10 s and the next 240 s later; after destroy, no further
		// ad may come.
		idle(9);
		assertAds(0);
		idle(1);
		assertAds(1);
		idle(240);
		assertAds(2);
		controller.pause().stop().destroy();
		idle(240);
		assertAds(2);
	}

	@Test
	public void showAdWallLoadsAtMostOnceAMinuteAndRestartsTheCycle() {
		// One ad by the call at 40 s, which restarts the 240 s timer, so the next timed load falls
		// at 280 s, not 250 s; at 341 s, 61 s after that load, a direct call loads again.
		idle(40);
		ClashOfHeroes.showAdWall();
		idle(0);
		assertAds(1);
		idle(239);
		assertAds(1);
		idle(1);
		assertAds(2);
		idle(61);
		ClashOfHeroes.showAdWall();
		idle(0);
		assertAds(3);
	}

	@Test
	public void exitOkClosesApp() {
		AlertDialog dialog = exitDialog();
		assertEquals("EXIT", shadowOf(dialog).getTitle().toString());
		assertEquals("Are you sure to exit?", shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertEquals(1, ShadowClashOfHeroes.closeCalls);
		assertEquals(0, ShadowClashOfHeroes.cancelCloseCalls);
	}

	@Test
	public void rateOpensStorePage() {
		AlertDialog dialog = exitDialog();
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertEquals(0, ShadowClashOfHeroes.closeCalls);
		assertEquals(1, ShadowClashOfHeroes.cancelCloseCalls);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.galdanex.ClashOfHeroes", intent.getDataString());
	}

	@Test
	public void rateAppWithNoStoreDoesNothing() {
		// With checkActivities, starting an intent that nothing resolves throws, as on a device
		// with no store; rateApp must swallow that and start nothing.
		shadowOf(activity.getApplication()).checkActivities(true);
		ClashOfHeroes.rateApp();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void trackEventsLog() {
		ClashOfHeroes.sendTrackEvent("game", "start");
		ClashOfHeroes.sendTrackEvent("start");
		// Each overload logs its own marker, in call order.
		assertEquals(Arrays.asList("sendTrackEvent2", "sendTrackEvent1"), logs("fu"));
	}

	private AlertDialog exitDialog() {
		ClashOfHeroes.sendCloseAppMessage();
		idle(0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle(0);
	}

	/**
	 * idleFor advances the fake clock and runs every main-looper task due in that span; idle(0)
	 * runs only what is already due, such as the stub's posted load.
	 */
	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Each load logs "show" from the activity; each shown ad logs a line from InterstitialAd. */
	private static void assertAds(int count) {
		// Loads and shows must agree, so a load with no show, or the reverse, fails.
		assertEquals(count, logs("fu").stream().filter("show"::equals).count());
		assertEquals(count, logs("InterstitialAd").size());
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
