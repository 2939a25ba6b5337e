/**
 * The map's enemies. Each walks to and fro on its ledge, hurts the hero on touch and falls to his
 * attack; when the last of the last map falls, the ending shows.
 */
class UnitManager {

	static UnitManager units = new UnitManager();

	/** Pixels a tick that the enemies walk beyond the first. */
	int speed;

	int count;

	int[] x = new int[32], y = new int[32], dir = new int[32];

	void add(int unitX, int unitY) {
		x[count] = unitX;
		y[count] = unitY;
		dir[count++] = -1;
	}

	void clear() {
		count = 0;
	}

	void update() {
		Hero hero = Hero.player;
		WorldMap map = WorldMap.map;
		for (int i = count - 1; i >= 0; i--) {
			int next = x[i] + dir[i] * (1 + speed), front = dir[i] > 0 ? next + 15 : next;
			if (map.solid(front, y[i] + 8) || !map.solid(front, y[i] + 16)) {
				dir[i] = -dir[i];
			} else {
				x[i] = next;
			}
			int dx = (x[i] + 8 - hero.tileX) * hero.facing, dy = y[i] - hero.tileY;
			if (dy > -16 && dy < 16 && hero.bodyFrame > 0 && dx > -4 && dx < 28) {
				count--;
				x[i] = x[count];
				y[i] = y[count];
				dir[i] = dir[count];
				if (count == 0 && map.index == WorldMap.MAPS - 1) {
					AppCanvas.exitDialogShown = true;
				}
			} else if (dy > -16 && dy < 16 && dx > -14 && dx < 14 && hero.hurt == 0 && hero.items[17] > 0) {
				hero.items[17]--;
				hero.hurt = 30;
			}
		}
	}

	void drawUnits() {
		for (int i = 0; i < count; i++) {
			int ux = x[i] + Hero.player.cameraOffsetX, uy = y[i] + Hero.player.cameraOffsetY;
			GameScreen.screen.setColor(200, 30, 30);
			GameScreen.screen.fillRect(0, ux + 1, uy + 4, 14, 12);
			GameScreen.screen.setColor(255, 255, 255);
			GameScreen.screen.fillRect(0, ux + (dir[i] > 0 ? 9 : 3), uy + 6, 4, 3);
		}
	}
}
