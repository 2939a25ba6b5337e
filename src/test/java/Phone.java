import java.awt.image.BufferedImage;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.microemu.DisplayAccess;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Runs the game in MicroEmulator's headless mode in this JVM, presses its keys on the phone's
 * event thread and reads its screen.
 */
class Phone {

	static DisplayAccess display;

	static boolean threw;

	/** The phone's event thread catches and prints what a paint or a key throws: note it. */
	static PrintStream watch(PrintStream out) {
		return new PrintStream(out, true) {
			public void write(byte[] bytes, int offset, int length) {
				threw |= new String(bytes, offset, length).contains("Exception");
				super.write(bytes, offset, length);
			}
		};
	}

	@AfterClass
	public static void nothingThrew() {
		if (threw) {
			throw new AssertionError("the game threw; see the output");
		}
	}

	static void start() throws Exception {
		System.setOut(watch(System.out));
		System.setErr(watch(System.err));
		Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system", "App_Start" });
		until(() -> ScreenConfig.screenGraphics != null && GameContext.currentScene != null);
		display = MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Runs the MIDlet until the main menu, with the sound on. */
	static void toMenu() throws Exception {
		start();
		until(() -> AppCanvas.splashScreen.frameTick > 60);
		key(-6);
	}

	static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
			}
		}
	}

	static void frames(int count) {
		int end = AppCanvas.frameCounter + count;
		until(() -> AppCanvas.frameCounter >= end);
	}

	static void hold(int key, int count) {
		display.keyPressed(key);
		frames(count);
		display.keyReleased(key);
		frames(2);
	}

	static void key(int key) {
		hold(key, 1);
	}

	/** Runs the job between two frames, on the thread that paints. */
	static void serially(Runnable job) {
		boolean[] done = { false };
		display.getDisplay().callSerially(() -> {
			job.run();
			done[0] = true;
		});
		until(() -> done[0]);
	}

	static BufferedImage image() {
		try {
			Field context = Common.class.getDeclaredField("emulatorContext");
			context.setAccessible(true);
			EmulatorContext emulator = (EmulatorContext) context.get(MIDletBridge.getMicroEmulator());
			return (BufferedImage) ((J2SEMutableImage) emulator.getDisplayComponent().getDisplayImage()).getImage();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Reads the screen between two frames. */
	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		serially(() -> rgb[0] = image().getRGB(x, y) & 0xffffff);
		return rgb[0];
	}

	/** Starts a game from the main menu and waits until map 0 is loaded. */
	static GamePlayState newGame() {
		key(-5);
		until(() -> GameContext.currentScene instanceof GamePlayState && !LoadState.loading);
		frames(1);
		return (GamePlayState) GameContext.currentScene;
	}

	/** Puts the hero on a tile, between two frames. */
	static void place(int column, int row) {
		serially(() -> {
			Hero.player.tileX = (column << 4) + 8;
			Hero.player.tileY = row << 4;
		});
		frames(2);
	}

	/** Whether a light pixel stands in the rectangle, read between two frames. */
	static boolean lit(int x0, int y0, int x1, int y1) {
		boolean[] found = { false };
		serially(() -> {
			for (int x = x0; x < x1; x++) {
				for (int y = y0; y < y1; y++) {
					found[0] |= (image().getRGB(x, y) & 0x808080) == 0x808080;
				}
			}
		});
		return found[0];
	}
}
