/*
 * Walks the title sequence on one freshly started MIDlet: logos, sound prompt, main menu, pausing
 * on hide, pointer mapping, soft-key labels and the exit dialog. The tests run in name order and
 * share that MIDlet, each leaving the title scene where the next one expects it, and the last test
 * ends the MIDlet. Scenes and singletons are swapped inside serially so the paint thread never
 * sees them half set.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TitleTest extends Phone {

	@BeforeClass
	public static void boot() throws Exception {
		start();
	}

	@Test
	public void a_logosTakeNoKeyThenTheSoundPromptOpensTheMenuWithItsMusic() {
		long begun = System.currentTimeMillis();
		// A key during the logos leaves step 0, and frameTick passes 60 only after more than four
		// seconds.
		key(-6);
		assertEquals(0, ((SceneCommand) GameContext.currentScene).step);
		until(() -> AppCanvas.splashScreen.frameTick > 60);
		assertTrue(System.currentTimeMillis() - begun > 4000);
		// At the prompt, -6 reaches step 3 with the sound on.
		key(-6);
		assertEquals(3, ((SceneCommand) GameContext.currentScene).step);
		assertTrue(Config.sound);
		assertEquals(31001, GameContext.sceneId);
	}

	static SceneCommand title() {
		return (SceneCommand) GameContext.currentScene;
	}

	@Test
	public void b_hiddenShowsThePauseScreenTillOkThenPostsTheMusicAgain() {
		// The stub records the last posted id in posted[0] and counts posts in posted[1].
		int[] posted = new int[2];
		EventBus sound = EventBus.instance;
		EventBus.instance = new EventBus() {
			void post(int id, int mode) {
				posted[0] = id;
				posted[1]++;
			}
		};
		// The pixel at (40, 160) is sampled before hiding; the pause screen paints it 0 and
		// swallows -2 and -6, and -5 restores it after posting 31001 once.
		int box = pixel(40, 160);
		serially(() -> AppCanvas.instance.hideNotify());
		frames(2);
		assertEquals(0, pixel(40, 160));
		key(-2);
		key(-6);
		assertEquals(0, title().choice);
		assertTrue(AppCanvas.pausedByHide);
		key(-5);
		assertArrayEquals(new int[] { 31001, 1 }, posted);
		assertEquals(box, pixel(40, 160));
		key(-2);
		assertEquals(1, title().choice);

		// With activeCount at 2, hiding does not pause and posts nothing more; the final -1 steps
		// the choice back for the later tests.
		StateTable.activeCount = 2;
		serially(() -> AppCanvas.instance.hideNotify());
		key(-5);
		assertFalse(AppCanvas.pausedByHide);
		assertEquals(1, posted[1]);
		StateTable.activeCount = 0;
		EventBus.instance = sound;
		key(-1);
	}

	@Test
	public void c_aPointerPressIsMappedIntoTheLayoutAndHandedToTheScene() {
		int[] got = new int[3];
		GameContext menu = GameContext.currentScene;
		serially(() -> GameContext.currentScene = new GameContext(null) {
			void dispatchEvent(int x, int y, int type) {
				got[0] = x;
				got[1] = y;
				got[2] = 1;
			}
		});
		// The press at (130, 50) reaches the scene as (130, 20), so y drops by 30.
		display.pointerPressed(130, 50);
		until(() -> got[2] == 1);
		serially(() -> GameContext.currentScene = menu);
		assertArrayEquals(new int[] { 130, 20, 1 }, got);
	}

	@Test
	public void d_softKeyLabelsAreSetThroughTheCanvasAndDrawnInTheBottomCorners() {
		assertFalse(lit(0, 300, 40, 320) || lit(200, 300, 240, 320));
		// A null label becomes "", so only the bottom-left corner turns light.
		serially(() -> Config.setTexts("Left".toCharArray(), null));
		frames(2);
		assertArrayEquals(new String[] { "Left", "" }, Config.texts);
		assertTrue(lit(0, 300, 40, 320));
		assertFalse(lit(200, 300, 240, 320));
		serially(() -> Config.setTexts(null, null));
	}

	@Test
	public void e_theRightSoftKeyAtThePromptTurnsTheSoundOff() {
		// request(0) on a fresh prompt brings the sound question back, where -7 reaches step 3
		// with the sound off.
		SceneCommand prompt = new SceneCommand(AppCanvas.splashScreen);
		serially(() -> {
			GameContext.currentScene = prompt;
			prompt.request(0);
		});
		key(-7);
		assertEquals(3, prompt.step);
		assertFalse(Config.sound);
	}

	@Test
	public void f_exitOpensTheDialogWhereRightGoesBackAndLeftEndsTheMidlet() {
		key(-2);
		key(-5);
		assertEquals(SceneCommand.EXIT, title().step);
		key(-7);
		assertEquals(5, title().step);
		key(-2);
		key(-5);
		// The key is pressed without a release because the MIDlet ends.
		display.keyPressed(-6);
		until(() -> org.microemu.MIDletBridge.getCurrentMIDlet() != App_Start.midlet);
	}
}
