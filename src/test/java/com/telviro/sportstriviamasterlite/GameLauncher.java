package com.telviro.sportstriviamasterlite;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.fakes.RoboMenu;

/**
 * Plays Android's part for the game, with Robolectric as the host: starts
 * SportsTriviaMasterLiteActivity as Android does, draws its frames on a 480x800 canvas and plays
 * the steps given in the system property "steps", separated by ';':
 * "tap X Y", "wait S", "menu options|mainmenu|quitgame", "back" and "relaunch".
 * After each step it writes the screen to a numbered PNG under target/screens.
 * The tests drive the game through the same methods. It asserts nothing, so it is no test:
 * surefire runs it only when named, with -Dtest=GameLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {
	/** Thrown in place of the process ending when the game calls System.exit. */
	static class ExitCalled extends SecurityException {
		final int status;

		ExitCalled(int status) {
			this.status = status;
		}
	}

	/** Lets all but System.exit; left uninstrumented, as Robolectric's own calls would recurse into it. */
	@DoNotInstrument
	static class ExitTrap extends SecurityManager {
		@Override
		public void checkPermission(Permission permission) {
		}

		@Override
		public void checkPermission(Permission permission, Object context) {
		}

		@Override
		public void checkExit(int status) {
			throw new ExitCalled(status);
		}
	}

	SportsTriviaMasterLiteActivity activity;
	final Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
	/** Every text drawn in the last frame, in drawing order. */
	final List<String> texts = new ArrayList<>();
	final Canvas canvas = new Canvas(screen) {
		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			super.drawText(text, x, y, paint);
		}
	};
	final Menu menu = new RoboMenu();

	@Test
	public void play() throws IOException {
		File folder = new File("target/screens");
		folder.mkdirs();
		for (File old : folder.listFiles()) old.delete();
		launch();
		save(new File(folder, "00-start.png"), "start");
		int n = 0;
		for (String step : System.getProperty("steps", "").split(";")) {
			if (step.isBlank()) continue;
			n++;
			Integer status = untilExit(() -> step(step.trim()));
			if (status != null) {
				System.out.println("step " + n + ": " + step.trim() + " -> the game quit with status " + status);
				return;
			}
			save(new File(folder, String.format("%02d-%s.png", n, step.trim().replaceAll("\\W+", "-"))), step.trim());
		}
	}

	void save(File file, String step) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(step + " -> " + file.getPath());
	}

	void step(String step) {
		String[] words = step.split("\\s+");
		switch (words[0]) {
			case "tap": tap(Integer.parseInt(words[1]), Integer.parseInt(words[2])); break;
			case "wait": waitSeconds(Integer.parseInt(words[1])); break;
			case "menu": menu(words[1]); break;
			case "back": back(); frame(); break;
			case "relaunch": launch(); break;
			default: throw new IllegalArgumentException("unknown step: " + step);
		}
	}

	/** Starts a new activity on the app data as it is, as Android does after the process ended. */
	void launch() {
		activity = Robolectric.buildActivity(SportsTriviaMasterLiteActivity.class).create().start().resume().visible().get();
		frame();
	}

	void frame() {
		texts.clear();
		activity.view.draw(canvas);
	}

	boolean shows(String text) {
		return texts.contains(text);
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Lets the game's clock run on, a frame each second. */
	void waitSeconds(int seconds) {
		for (int i = 0; i < seconds; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			frame();
		}
	}

	/** Opens the options menu, picks the item and closes the menu, as Android does. */
	void menu(String item) {
		openMenu();
		select(item);
		closeMenu();
	}

	void openMenu() {
		activity.onPrepareOptionsMenu(menu);
		frame();
	}

	void select(String item) {
		int id = item.equals("options") ? R.id.options : item.equals("mainmenu") ? R.id.mainmenu
				: item.equals("quitgame") ? R.id.quitgame : 0;
		if (id == 0) throw new IllegalArgumentException("unknown menu item: " + item);
		shadowOf(activity).clickMenuItem(id);
	}

	void closeMenu() {
		activity.onOptionsMenuClosed(menu);
		frame();
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Runs a step; gives the status the game ended its process with, or null when it did not. */
	static Integer untilExit(Runnable step) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new ExitTrap());
		try {
			step.run();
			return null;
		} catch (RuntimeException e) {
			for (Throwable cause = e; cause != null; cause = cause.getCause()) {
				if (cause instanceof ExitCalled) return ((ExitCalled) cause).status;
			}
			throw e;
		} finally {
			System.setSecurityManager(before);
		}
	}
}
