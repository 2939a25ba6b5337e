/**
 * Makes the scenes.
 */
class Factory {

	static Factory instance = new Factory();

	/**
	 * The in-game menu's MENU page; createOptions and createSave give its two other pages.
	 */
	GameContext create() {
		return new GameMenu(GameMenu.MENU);
	}

	GameContext createExit() {
		return new SceneCommand(AppCanvas.splashScreen);
	}

	GameContext createMapState() {
		// Null data, so isReady is false for this scene.
		return new MapState(null);
	}

	GameContext createOptions() {
		return new GameMenu(GameMenu.OPTIONS);
	}

	GameContext createSave() {
		return new GameMenu(GameMenu.SAVE);
	}
}
