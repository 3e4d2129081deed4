/*
 * Robolectric tests of the Facebook hooks, read back from log tags through GameTestSupport. Logs
 * are cleared after launch, so only the calls made by the steps under test are compared.
 */
package com.minelor.engine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.minelor.project.CustomGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookTrackingTest {

	@Test
	public void resumeActivatesAndPauseDeactivatesAppEvents() throws Exception {
		ActivityController<CustomGameActivity> controller = GameTestSupport.launch();
		ShadowLog.clear();

		// Each pause logs a deactivate and the resume between them logs an activate, in that
		// order.
		controller.pause().resume().pause();

		assertEquals(List.of("deactivateApp YOUR_FACEBOOK_APP_ID", "activateApp YOUR_FACEBOOK_APP_ID",
				"deactivateApp YOUR_FACEBOOK_APP_ID"), GameTestSupport.logs("FacebookAppEventLogger"));
	}

	@Test
	public void cancelledFacebookResultSkipsTheTracker() throws Exception {
		GameActivity activity = GameTestSupport.launch().get();
		ShadowLog.clear();

		// A cancelled result still goes to the Facebook interface but never reaches the event
		// tracker.
		activity.onActivityResult(64206, Activity.RESULT_CANCELED, null);
		assertEquals(List.of("handleActivityResult YOUR_FACEBOOK_APP_ID 64206 0 null"), GameTestSupport.logs("FacebookInterface"));
		assertEquals(List.of(), GameTestSupport.logs("EventTracker"));

		// An OK result for RC_REQUEST goes to both: the Facebook log grows to two entries and the
		// tracker logs once.
		activity.onActivityResult(GameActivity.RC_REQUEST, Activity.RESULT_OK, null);
		assertEquals(2, GameTestSupport.logs("FacebookInterface").size());
		assertEquals(List.of("onActivityResult 10001 -1 null"), GameTestSupport.logs("EventTracker"));
	}
}
