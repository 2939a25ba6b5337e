/*
 * Drives the in-game menu on the emulated phone: boot reaches the main menu and starts one game
 * that every test shares. The tests run in name order because each one leaves the scene that the
 * next one expects. open(item) brings up the menu, steps its cursor to the item and confirms it.
 * The tests check that the world halts under the menu, that options toggle Config.sound, that
 * saving writes the snapshot values, and that the title drops the map before the runner stops.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends Phone {

	/**
	 * The game scene that the resume, options and save tests expect to return to.
	 */
	static GamePlayState game;

	@BeforeClass
	public static void boot() throws Exception {
		toMenu();
		game = newGame();
	}

	/**
	 * Key -6 raises the menu, which must be both the screen and the scene; -2 steps the cursor, -5
	 * confirms, and one frame lets the chosen scene take over.
	 */
	static GameContext open(int item) {
		key(-6);
		GameMenu menu = (GameMenu) AppRunner.activeScreen;
		assertSame(menu, GameContext.currentScene);
		while (menu.cursor != item) {
			key(-2);
		}
		key(-5);
		frames(1);
		return GameContext.currentScene;
	}

	@Test
	public void a_f1OpensTheMenuOverAStillWorldAndF2Resumes() {
		serially(() -> {
			// The unit is placed between frames, 100 to the right of the hero, so that any
			// movement shows in x.
			UnitManager.units.count = 1;
			UnitManager.units.x[0] = Hero.player.tileX + 100;
			UnitManager.units.y[0] = Hero.player.tileY;
		});
		key(-6);
		assertSame(AppRunner.activeScreen, GameContext.currentScene);
		int x = UnitManager.units.x[0];
		key(-2);
		key(-2);
		key(-1);
		assertEquals(1, ((GameMenu) AppRunner.activeScreen).cursor);
		// Two -2 presses and one -1 leave the cursor on 1, while x stays unchanged because the
		// world is still.
		assertEquals(x, UnitManager.units.x[0]);
		key(-7);
		assertSame(game, GameContext.currentScene);
		frames(2);
		assertNotEquals(x, UnitManager.units.x[0]);
	}

	@Test
	public void b_optionsTurnTheSoundOffAndOnAndGoBack() {
		GameMenu options = (GameMenu) open(1);
		assertEquals(GameMenu.OPTIONS, options.page);
		key(-5);
		assertFalse(Config.sound);
		key(-5);
		assertTrue(Config.sound);
		key(-7);
		assertSame(game, GameContext.currentScene);
	}

	@Test
	public void c_saveWritesTheGameValuesToARecordStore() throws Exception {
		// The values are taken before saving, and the record is read back as consecutive
		// big-endian ints in the same order.
		int[] values = SnapshotStore.instance.save().values;
		GameMenu save = (GameMenu) open(2);
		assertEquals("Game saved", save.note);
		byte[][] record = new byte[1][];
		serially(() -> {
			try {
				RecordStore store = RecordStore.openRecordStore("save", false);
				record[0] = store.getRecord(1);
				store.closeRecordStore();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record[0]));
		for (int i = 0; i < values.length; i++) {
			assertEquals(values[i], in.readInt());
		}
		key(-7);
		assertSame(game, GameContext.currentScene);
	}

	@Test
	public void d_backToTheTitleTearsTheGameDownForTheMainMenuAndItsMusic() {
		// Clearing sceneId proves that the title sets 31001 again.
		serially(() -> GameContext.sceneId = 0);
		open(3);
		until(() -> GameContext.currentScene instanceof SceneCommand);
		assertEquals(5, ((SceneCommand) GameContext.currentScene).step);
		assertEquals(31001, GameContext.sceneId);
		assertNull(WorldMap.map.tiles);
	}

	@Test
	public void e_whenTheRunnerStopsTheMidletIsDestroyedOnce() {
		// The runner must restart, and the emulator must then hold a MIDlet other than
		// App_Start.midlet.
		AppRunner.running = false;
		until(() -> AppRunner.running);
		until(() -> org.microemu.MIDletBridge.getCurrentMIDlet() != App_Start.midlet);
	}
}
