/**
 * Loads a map into WorldMap while the loading overlay shows: mode 0 starts at a map's start, 2
 * arrives through a door, 4 comes back after a lost life. Then it places the hero and goes back to
 * previousScene, whose next tick finishes the load (LoadState.step).
 */
class MapState extends GameContext {

	int mode, map, x, y;

	/** Ticks before the load; below 1 the overlay stays one more frame for each. */
	int pendingStep;

	MapState(Object data) {
		super(data);
	}

	boolean enter() {
		LoadState.loading = true;
		return true;
	}

	void setMode(int mode) {
		this.mode = mode;
	}

	/** (0, 0) is the map's start point, any other x and y the arrival tile. */
	void enterAt(int map, int x, int y) {
		this.map = map;
		this.x = x;
		this.y = y;
		pendingStep = 0;
	}

	void tick() {
		if (pendingStep++ < 1) {
			return;
		}
		WorldMap.map.index = map;
		WorldMap.map.build();
		if (mode != 2) {
			Hero.player.reset();
		}
		if (x == 0 && y == 0) {
			Hero.player.start();
		} else {
			Hero.player.tileX = (x << 4) + 8;
			Hero.player.tileY = y << 4;
		}
		LoadState.stepPending = true;
		currentScene = previousScene;
	}
}
