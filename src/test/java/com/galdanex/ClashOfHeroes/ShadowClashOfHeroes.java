/*
 * Replaces the activity's two native close hooks with counters, so tests can tell whether the exit
 * dialog reached the engine's close or its cancel; the tests zero both before each run.
 */
package com.galdanex.ClashOfHeroes;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Counts the calls into the engine's native code, which isn't to be had here.
 */
@Implements(ClashOfHeroes.class)
public class ShadowClashOfHeroes extends ShadowActivity {

	static int closeCalls;
	static int cancelCloseCalls;

	@Implementation
	protected static void nativecloseApp() {
		closeCalls++;
	}

	@Implementation
	protected static void nativecancleCloseApp() {
		cancelCloseCalls++;
	}
}
