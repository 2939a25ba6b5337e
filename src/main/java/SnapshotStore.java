/**
 * Takes the game values and puts them back.
 */
class SnapshotStore {

	static SnapshotStore instance = new SnapshotStore();

	MapData save() {
		MapData data = new MapData();
		Hero hero = Hero.player;
		// The order (lives, most lives, map, x, y, hit points) is the one restore reads and
		// GameMenu.save writes out as ints.
		data.values = new int[] { GameContext.lives, GameContext.maxLives, WorldMap.map.index, hero.tileX, hero.tileY, hero.items[17] };
		return data;
	}

	void restore(MapData data) {
		int[] values = data.values;
		GameContext.lives = values[0];
		GameContext.maxLives = values[1];
		// Only the map number is set here; no tiles are built.
		WorldMap.map.index = values[2];
		Hero.player.tileX = values[3];
		Hero.player.tileY = values[4];
		Hero.player.items[17] = values[5];
	}
}
