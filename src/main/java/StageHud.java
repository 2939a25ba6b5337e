/**
 * The HUD band at the top: the map, the play time, the hit points and the lives.
 */
class StageHud {

	static StageHud hud = new StageHud();

	static final int BAND = 16;

	/** The width of the hit-point bar, which follows the hit points a pixel a tick. */
	int shownHp;

	void reset() {
		GameContext.counter = 0;
		shownHp = Hero.player.items[17] * 10;
	}

	void clearHud() {
		shownHp = 0;
	}

	void updateHud() {
		int hp = Hero.player.items[17] * 10;
		shownHp += hp > shownHp ? 1 : hp < shownHp ? -1 : 0;
	}

	void updateTimers() {
		GameContext.counter++;
	}

	void drawHudBase() {
		GameScreen.screen.setColor(0, 0, 0);
		GameScreen.screen.fillRect(GameScreen.screen.hudX, 0, 0, GameScreen.screen.width, BAND);
	}

	void drawHudText() {
		GameScreen screen = GameScreen.screen;
		String text = Gfx.format("Map %d  %ss", new Integer(WorldMap.map.index + 1), new Integer(GameContext.counter * GameContext.delay / 1000), null, null, null);
		Gfx.setStyle(screen.hudFont, 0, Gfx.rgb(255, 255, 255));
		Gfx.drawText(screen.hudX, 4, BAND - 3, text, text.length(), screen.hudFont);
	}

	/** The outline takes the colour already set. */
	void drawHudBars() {
		GameScreen.screen.drawRect(GameScreen.screen.hudX, 99, 3, Hero.HIT_POINTS * 10 + 1, 9);
		GameScreen.screen.setColor(220, 40, 40);
		GameScreen.screen.fillRect(GameScreen.screen.hudX, 100, 4, shownHp, 8);
	}

	void drawHudIcons() {
		GameScreen.screen.setColor(255, 200, 0);
		for (int i = 0; i < GameContext.lives; i++) {
			GameScreen.screen.fillRect(GameScreen.screen.hudX, GameScreen.screen.width - 12 - i * 12, 4, 8, 8);
		}
	}
}
