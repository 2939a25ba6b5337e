import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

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

	static void start() throws Exception {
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

	static int pixel(int x, int y) throws Exception {
		Field context = Common.class.getDeclaredField("emulatorContext");
		context.setAccessible(true);
		EmulatorContext emulator = (EmulatorContext) context.get(MIDletBridge.getMicroEmulator());
		J2SEMutableImage image = (J2SEMutableImage) emulator.getDisplayComponent().getDisplayImage();
		return ((BufferedImage) image.getImage()).getRGB(x, y) & 0xffffff;
	}
}
