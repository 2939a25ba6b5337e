/*
 * Drives the whole game through the phone canvas and checks the model and the drawn pixels. The
 * tests share one game and one hero, and each starts from what the one before it left behind.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name order makes a_ to h_ run in sequence, so renaming a test can change the state that later
 * ones find.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest extends Phone {

	/**
	 * The map 0 background that WorldMap.drawBackground fills.
	 */
	static final int SKY = 0x5a8cc8;

	static Hero hero = Hero.player;

	static UnitManager units = UnitManager.units;

	static GamePlayState game;

	@BeforeClass
	public static void boot() throws Exception {
		toMenu();
	}

	/** Waits for the map to load, then takes its enemies away, that they harm no later step. */
	static void loaded() {
		until(() -> GameContext.currentScene == game && !LoadState.loading);
		serially(() -> units.count = 0);
		frames(2);
	}

	@Test
	public void a_aNewGameLoadsMapZeroBehindTheOverlayThenDrawsTheWorldAndFollowsTheHero() {
		display.keyPressed(-5);
		// While the map loads, MapState runs and previousScene holds the game scene that it
		// returns to.
		until(() -> pixel(40, 160) == 0 && LoadState.loading);
		game = (GamePlayState) GameContext.previousScene;
		loaded();
		assertEquals(0, WorldMap.map.index);
		assertEquals((WorldMap.map.startX << 4) + 8, hero.tileX);
		assertEquals(SKY, pixel(40, 160));
		// rgb(220, 40, 40) is the hit-point bar, whose fill starts at x 100. The life icons are
		// rgb(255, 200, 0), the first at width - 12 and 8 wide, so width - 10 falls inside it.
		assertEquals(0xdc2828, pixel(101, 6));
		assertEquals(0xffc800, pixel(GameScreen.screen.width - 10, 6));
		assertArrayEquals(new String[] { "Menu", "8: look" }, Config.texts);
		int view = WorldMap.map.offsetX;
		place(30, 17);
		frames(20);
		assertTrue(WorldMap.map.offsetX > view);
	}

	@Test
	public void b_heWalksJumpsAndLandsWhileEnemiesWalkHurtAndFall() {
		place(1, 17);
		hold(-3, 10);
		// He stops at x 8 because solid counts any x below 0 as a wall: one more step to x 6 would
		// test x -2.
		assertEquals(8, hero.tileX);
		hold(Canvas.KEY_NUM6, 10);
		assertTrue(hero.tileX > 18);
		int ground = hero.tileY;
		key(-1);
		// A jump sets vy to -9, so he is above the ground at once.
		assertTrue(hero.tileY < ground);
		until(() -> hero.tileY == ground && !hero.inTransit);

		serially(() -> {
			hero.hurt = 0;
			hero.items[17] = 5;
			units.count = 1;
			units.x[0] = hero.tileX;
			units.y[0] = hero.tileY;
		});
		frames(1);
		assertNotEquals(hero.tileX + 8, units.x[0]);
		// A touch costs one hit point and gives 30 harmless frames, so 5 drops only to 4.
		until(() -> hero.items[17] == 4);
		serially(() -> hero.facing = 1);
		key(Canvas.KEY_NUM5);
		// Facing right, an enemy at his own x gives dx = 8, inside the attack's -4 to 28 while
		// bodyFrame counts down.
		assertEquals(0, units.count);
	}

	@Test
	public void c_onlyTheFirstPressAndReleaseCountAndInputWaitsOnAChangeAndOnHitPoints() {
		StateData data = new StateData();
		GamePlayState buffer = new GamePlayState(data);
		// 52 and 54 are the 4 and 6 keys; only the first press before a tick is kept.
		buffer.queuePress(52);
		buffer.queuePress(54);
		assertEquals(52, data.key);
		buffer.queueRelease(53);
		buffer.queueRelease(50);
		assertEquals(53, data.key);

		int[] seen = new int[2];
		serially(() -> {
			hero.facing = 1;
			hero.items[17] = 0;
			game.pressKey(-6);
			seen[0] = GamePlayState.modeChange;
			hero.items[17] = 5;
			GamePlayState.modeChange = 2;
			game.pressKey(-3);
			seen[1] = hero.facing;
			GamePlayState.modeChange = 0;
		});
		assertArrayEquals(new int[] { 0, 1 }, seen);
	}

	@Test
	public void d_downOnADoorLeadsToTheOtherMapAndBackWhileOtherObjectsOnlyHalt() {
		place(14, 17);
		serially(() -> hero.moving = true);
		key(Canvas.KEY_NUM8);
		assertFalse(hero.moving);
		assertEquals(0, WorldMap.map.index);

		place(37, 17);
		display.keyPressed(-2);
		until(() -> pixel(40, 160) == 0);
		loaded();
		assertEquals(1, WorldMap.map.index);
		// The door leads to map 1 at column 3: 3 * 16 + 8 = 56.
		assertEquals((3 << 4) + 8, hero.tileX);
		until(() -> hero.tileY == 17 << 4);
		place(1, 17);
		key(-2);
		loaded();
		assertEquals(0, WorldMap.map.index);
		// The door back leads to column 35: 35 * 16 + 8 = 568.
		assertEquals((35 << 4) + 8, hero.tileX);
	}

	@Test
	public void e_downOnARestPointSetsTheLivesAndRestartsAtTheStart() {
		serially(() -> GameContext.lives = 1);
		place(5, 17);
		key(Canvas.KEY_NUM8);
		loaded();
		// The rest point's value, 3, becomes the lives.
		assertEquals(3, GameContext.lives);
		assertEquals((WorldMap.map.startX << 4) + 8, hero.tileX);
	}

	@Test
	public void f_aFallenHeroLosesALifeAndRespawnsOrWithNoneLeftGoesToTheTitle() {
		serially(() -> hero.items[17] = 0);
		until(() -> hero.deathCode > 0);
		// The fall took one life: 3 became 2.
		assertEquals(2, GameContext.lives);
		until(() -> GameContext.currentScene instanceof MapState);
		loaded();
		assertEquals(5, hero.items[17]);
		assertEquals(-1, hero.deathCode);

		serially(() -> {
			GameContext.lives = 1;
			hero.items[17] = 0;
		});
		until(() -> hero.deathCode > 0);
		frames(1);
		assertEquals("Game over", Config.texts[1]);
		until(() -> GameContext.currentScene instanceof SceneCommand);
		assertEquals(5, ((SceneCommand) GameContext.currentScene).step);
		// Back at the title, the lives are reset and the map tiles are dropped.
		assertEquals(3, GameContext.lives);
		assertNull(WorldMap.map.tiles);
	}

	@Test
	public void g_theLastEnemyOfTheLastMapBringsTheEndingAndOkTheMenu() {
		game = newGame();
		place(37, 17);
		key(-2);
		loaded();
		serially(() -> {
			units.count = 1;
			// dx = (16 + 8) * 1 = 24, within the attack's reach of under 28.
			units.x[0] = hero.tileX + 16;
			units.y[0] = hero.tileY;
			hero.facing = 1;
		});
		key(-5);
		// Map 1 is MAPS - 1, so its last enemy falling sets exitDialogShown.
		assertTrue(AppCanvas.exitDialogShown);
		assertEquals(0, pixel(40, 160));
		key(-5);
		assertEquals(5, ((SceneCommand) GameContext.currentScene).step);
	}

	@Test
	public void h_theDebugOverlaysDrawTheirFigures() {
		boolean[] drawn = new boolean[2];
		serially(() -> {
			game.paintHud(0, 0);
			drawn[0] = (image().getRGB(200, 20) & 0xffffff) == 0xff0000;
			AppCanvas.instance.drawFps();
			for (int x = 2; x < 100; x++) {
				drawn[1] |= (image().getRGB(x, 36) & 0xffffff) == 0xff0000;
			}
		});
		assertArrayEquals(new boolean[] { true, true }, drawn);
	}
}
