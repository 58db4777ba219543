package com.ci.egglinemania;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowAlertDialog;

import screen.GamePlay;

/**
 * The start: does the host's part for MainActivity under Robolectric and plays a step file, one
 * step a line (see README.md). Run as mvn -B test -Dtest=Play -Dplay=FILE [-Dunlocked=N]; without
 * -Dplay it plays the shipped example. The tests drive the app through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi", instrumentedPackages = {"com.ci.egglinemania", "screen"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	static ActivityController<MainActivity> controller;
	static MainActivity activity;
	static GameCanvas view;
	static Bitmap screen;
	static Canvas canvas;
	static long downTime;

	/** Thrown in place of the app's System.exit, so that it ends the run and not the JVM. */
	static class Exit extends SecurityException {
	}

	@Test
	public void play() throws Exception {
		String file = System.getProperty("play");
		BufferedReader in = file == null
				? new BufferedReader(new InputStreamReader(Play.class.getResourceAsStream("/example.play")))
				: Files.newBufferedReader(Paths.get(file));
		start();
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			try {
				System.out.println(line + " -> " + step(line));
			} catch (Exit e) {
				System.out.println(line + " -> the app exited (System.exit)");
				break;
			}
		}
	}

	/** Starts MainActivity as the host does, with the game's static state as at a first start. */
	static void start() {
		GameCanvas.isMenu = GameCanvas.isHelp = GameCanvas.isLevelPage = GameCanvas.isGameplay = false;
		GameCanvas.isComplete = GameCanvas.isFail = GameCanvas.isLevelTaken = false;
		GameCanvas.currentLevel = 0;
		MainActivity.currentLevelOpen = 0;
		Arrays.fill(MainActivity.starAr, (char) 0);
		Arrays.fill(MainActivity.bestAr, 0);
		// -Dunlocked=N starts as on a device whose saved progress has N levels unlocked.
		RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
				.putString("levelegg", "" + Integer.getInteger("unlocked", 0)).commit();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = (GameCanvas) activity.rl.getChildAt(0);
		screen = Bitmap.createBitmap(GameCanvas.width, GameCanvas.height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
		GamePlay.clean();
		GamePlay.isPause = false;
		// A fixed seed deals the same eggs on every run, so that a step file can play them.
		GameCanvas.random.setSeed(1);
		if (!(System.getSecurityManager() instanceof ExitGuard))
			System.setSecurityManager(new ExitGuard());
	}

	/** Turns the app's System.exit into an Exit; every other check passes. */
	@DoNotInstrument
	static class ExitGuard extends SecurityManager {
		@Override
		public void checkPermission(java.security.Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			if (StackWalker.getInstance().walk(s -> s.anyMatch(f -> f.getClassName().startsWith(MainActivity.class.getName()))))
				throw new Exit();
		}
	}

	/** Plays one step and tells what is showing after it. */
	static String step(String line) throws Exception {
		String[] w = line.split("\\s+");
		String shown = "";
		switch (w[0]) {
		case "wait":
			waitFor(Long.parseLong(w[1]));
			break;
		case "tap":
			tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			break;
		case "drag":
			float[] p = new float[w.length - 1];
			for (int i = 0; i < p.length; i++)
				p[i] = Float.parseFloat(w[i + 1]);
			drag(p);
			break;
		case "key":
			int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1]);
			key(code);
			if (code != KeyEvent.KEYCODE_BACK)
				shown = ", music volume " + ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
						.getStreamVolume(AudioManager.STREAM_MUSIC);
			break;
		case "pause":
			controller.pause();
			break;
		case "resume":
			controller.resume();
			break;
		case "button":
			button(line.substring(line.indexOf(' ') + 1));
			break;
		case "board":
			for (int i = 0; i < GameCanvas.row; i++)
				shown += "\n  " + Arrays.toString(GameCanvas.gamemat[i]);
			break;
		case "shot":
			new File("target/screens").mkdirs();
			try (FileOutputStream out = new FileOutputStream("target/screens/" + w[1] + ".png")) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			shown = ", wrote target/screens/" + w[1] + ".png";
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + line);
		}
		return showing() + shown;
	}

	/** Frames of 33 ms: the clock moves on and the canvas draws one frame, as the surface thread does. */
	static void waitFor(long ms) {
		for (long t = 0; t < ms; t += 33)
			frame();
	}

	static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
		view.onDraw(canvas);
	}

	static void touch(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN)
			downTime = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Presses a key on the activity. */
	static void key(int code) {
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Down at the first point, then at each next one two moves with a frame after each, as a
	 * finger's samples come, and up at the last point.
	 */
	static void drag(float... p) {
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		frame();
		for (int i = 2; i < p.length; i += 2)
			for (int n = 0; n < 2; n++) {
				touch(MotionEvent.ACTION_MOVE, p[i], p[i + 1]);
				frame();
			}
		touch(MotionEvent.ACTION_UP, p[p.length - 2], p[p.length - 1]);
	}

	/** Presses the button of the dialog on screen that reads text. */
	static void button(String text) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL})
			if (dialog.getButton(which) != null && text.contentEquals(dialog.getButton(which).getText())) {
				dialog.getButton(which).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		throw new IllegalArgumentException("no button " + text);
	}

	/** The screen showing, the dialog on screen and the activity started, as one line. */
	static String showing() {
		String s = GameCanvas.isSplash ? "splash" : GameCanvas.isMenu ? "menu" : GameCanvas.isHelp ? "help"
				: GameCanvas.isLevelPage ? "level page" : GameCanvas.isGameplay ? "gameplay" : GameCanvas.isComplete ? "complete"
				: GameCanvas.isFail ? "fail" : "nothing";
		if (s.equals("gameplay"))
			s += " level " + (GameCanvas.currentLevel + 1) + ", score " + GamePlay.score + ", moves left " + GamePlay.movesLeft;
		if (s.equals("complete") || s.equals("fail"))
			s += " level " + (GameCanvas.currentLevel + 1) + ", score " + GamePlay.score + ", best "
					+ MainActivity.bestAr[GameCanvas.currentLevel] + ", stars " + GamePlay.currentStar;
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			s += ", dialog (" + shadowOf(dialog).getTitle() + ", " + shadowOf(dialog).getMessage() + ")";
		Intent started = shadowOf(activity).getNextStartedActivity();
		if (started != null)
			s += ", started (" + started.getAction() + ", " + started.getData() + ")";
		return s;
	}
}
