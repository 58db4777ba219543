/*
 * Drives the app's non-game screens under Robolectric at a fixed 360x640 dp screen, checking the
 * shared static flags that GameCanvas, GamePlay and MainActivity expose after each step. Every
 * test starts from Play.start in the setup method and mostly goes through the splash into the menu
 * before tapping at fixed screen points. Taps, drags, key presses and dialog buttons all go
 * through the Play helper. Results are read back from the static state, from shadows of the sound
 * pool, activity and dialogs, and from the activity's private preferences.
 */
package com.ci.egglinemania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import screen.GamePlay;
import screen.HelpPage;
import screen.SplashScreen;

/** The screens around the game, driven through MainActivity as a player does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi", instrumentedPackages = {"com.ci.egglinemania", "screen"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

	// Runs before every test, so each test begins from a fresh Play.start.
	@Before
	public void launch() {
		Play.start();
	}

	private void toMenu() {
		// 3600 ms is just past the 3.5 s splash, which the splash test pins between 3400 and 3600
		// ms.
		Play.waitFor(3600);
		assertTrue(GameCanvas.isMenu);
	}

	private void back() {
		Play.key(KeyEvent.KEYCODE_BACK);
	}

	@Test
	public void splashShowsLoadingThenTheMenuAfterThreeAndAHalfSeconds() {
		Play.waitFor(3400);
		assertTrue(GameCanvas.isSplash);
		assertEquals("Loading...", SplashScreen.text);
		Play.waitFor(200);
		assertFalse(GameCanvas.isSplash);
		assertTrue(GameCanvas.isMenu);
		assertTrue((Play.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void menuPlayHelpAndMore() {
		toMenu();
		// The point (180, 384) opens the level page in the tests below, and the click sound must
		// be played on that tap.
		Play.tap(180, 384);
		assertTrue(GameCanvas.isLevelPage);
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.click));
		back();
		Play.tap(30, 540);
		assertTrue(GameCanvas.isHelp);
		back();
		Play.tap(330, 540);
		Intent more = shadowOf(Play.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		// The More button must open a view intent on the default store link, not on a link built
		// in the test.
		assertEquals(Defaultdata.defaultUrl, more.getDataString());
		assertTrue(Defaultdata.defaultUrl.startsWith("market://"));
	}

	@Test
	public void helpPagesWrapBothWays() throws Exception {
		toMenu();
		Play.tap(30, 540);
		int first = helpPage();
		Play.tap(40, 546); // Back
		// Back from page first lands on (first + 5) % 6; for example, from page 0 it lands on page
		// 5.
		assertEquals((first + 5) % 6, helpPage());
		for (int n = 0; n < 6; n++)
			Play.tap(288, 546); // Next
		// Six Next taps go round all six pages and end on the same page.
		assertEquals((first + 5) % 6, helpPage());
		// One more Next wraps past the last page, so page 5 returns to page 0 in the example
		// above.
		Play.tap(288, 546);
		assertEquals(first, helpPage());
		Play.frame();
		back();
		assertTrue(GameCanvas.isMenu);
	}

	private int helpPage() throws Exception {
		// Reads the private static field by reflection; getInt(null) works only because the field
		// is static.
		java.lang.reflect.Field page = HelpPage.class.getDeclaredField("bitCount");
		page.setAccessible(true);
		return page.getInt(null);
	}

	@Test
	public void levelPageSwipesAndTaps() {
		// Set before the menu is reached so the level page shows levels up to this count as open.
		MainActivity.currentLevelOpen = 25;
		toMenu();
		Play.tap(180, 384);
		Play.frame();
		Play.drag(300, 300, 60, 300); // swipe left: the next page
		Play.waitFor(800);
		Play.tap(222, 172); // third tile of page 2: level 23
		assertTrue(GameCanvas.isGameplay);
		// The asserted index is one less than the level number named in the tap comment.
		assertEquals(22, GameCanvas.currentLevel);
		back();
		assertTrue(GameCanvas.isLevelPage);
		// Going back must also clear the chosen-level flag, or the next tap could start the old
		// level.
		assertFalse(GameCanvas.isLevelTaken);

		Play.drag(300, 300, 60, 300);
		Play.waitFor(800);
		Play.tap(50, 316); // level 29 is locked
		assertTrue(GameCanvas.isLevelPage);
		Play.drag(60, 300, 300, 300); // swipe right: back to the first page
		Play.waitFor(800);
		Play.tap(50, 172);
		assertEquals(0, GameCanvas.currentLevel);
		assertTrue(GamePlay.isReadyPanel);
	}

	@Test
	public void backFromLevelPageAndHelpReachesTheMenuWhichAsksToExit() {
		toMenu();
		Play.tap(180, 384);
		back();
		assertTrue(GameCanvas.isMenu);
		back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage());
		Play.button("No");
		assertFalse(dialog.isShowing());
		assertTrue(GameCanvas.isMenu);
	}

	@Test
	public void exitYesSavesProgressFirst() {
		toMenu();
		MainActivity.currentLevelOpen = 4;
		MainActivity.bestAr[0] = 700;
		back();
		try {
			Play.button("Yes");
			// Pressing Yes must end in Play.Exit; if no exception is thrown, the test fails here.
			fail("the app did not exit");
		} catch (Play.Exit e) {
		}
		assertEquals("4", Play.activity.getPreferences(Context.MODE_PRIVATE).getString("levelegg", null));
		// The best scores are stored as text with a trailing comma after each value.
		assertEquals("700,", Play.activity.getPreferences(Context.MODE_PRIVATE).getString("bestscregg", null));
	}

	@Test
	public void rateItSavesProgressAndOpensTheStorePage() {
		toMenu();
		MainActivity.currentLevelOpen = 4;
		back();
		try {
			Play.button("Rate it");
			fail("the app did not exit");
		} catch (Play.Exit e) {
		}
		Intent rate = shadowOf(Play.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.ci.egglinemania", rate.getDataString());
		assertEquals("4", Play.activity.getPreferences(Context.MODE_PRIVATE).getString("levelegg", null));
	}

	@Test
	public void pauseSavesAndResumeLoadsProgress() {
		MainActivity.currentLevelOpen = 3;
		MainActivity.starAr[0] = 3;
		MainActivity.starAr[1] = 1;
		MainActivity.bestAr[0] = 620;
		MainActivity.bestAr[1] = 810;
		Play.controller.pause();
		// The fields are zeroed between pause and resume, so the asserts can only pass if resume
		// reloads what pause stored.
		MainActivity.currentLevelOpen = 0;
		MainActivity.starAr[0] = MainActivity.starAr[1] = 0;
		MainActivity.bestAr[0] = MainActivity.bestAr[1] = 0;
		Play.controller.resume();
		assertEquals(3, MainActivity.currentLevelOpen);
		assertEquals(3, MainActivity.starAr[0]);
		assertEquals(1, MainActivity.starAr[1]);
		assertEquals(620, MainActivity.bestAr[0]);
		assertEquals(810, MainActivity.bestAr[1]);
	}

	@Test
	public void pausingTheActivityPausesTheGameAndTheResumeButtonGoesOn() {
		toMenu();
		Play.tap(180, 384);
		Play.frame();
		Play.tap(50, 172);
		Play.waitFor(400);
		Play.tap(180, 300);
		Play.controller.pause();
		assertTrue(GamePlay.isPause);
		assertFalse(MainActivity.adservice.running);
		// Taps away from (180, 300) must leave the game paused; only that point resumes it.
		Play.tap(100, 100); // not the resume button
		assertTrue(GamePlay.isPause);
		Play.tap(180, 300);
		assertFalse(GamePlay.isPause);
		// pause() returns the controller, so the activity is paused and resumed at once; this must
		// not pause the game again.
		Play.controller.pause().resume();
		assertFalse(GamePlay.isPause);
		assertTrue(MainActivity.adservice.running);
	}

	@Test
	public void volumeKeysChangeTheMusicVolume() {
		AudioManager audio = (AudioManager) Play.activity.getSystemService(Context.AUDIO_SERVICE);
		// Starting at volume 5, one up gives 6 and two downs give 4, so each key moves one step.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		Play.key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		Play.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		Play.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// No menu is reached here, and the key presses must not open the exit dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
