/**
 * The map load: MapState starts it and sets stepPending, and the game scene's next tick finishes
 * it. The canvas draws the loading overlay while loading is set.
 */
class LoadState {

	static boolean loading, stepPending;

	static void step() {
		WorldMap.map.updateView(Hero.player.tileX, Hero.player.tileY);
		GameScreen.screen.cameraMode = 1;
		loading = false;
		stepPending = false;
	}
}
