import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * The current map, read from /map/<index>.txt in 16 px tiles. Its grid rows come first: '#' is
 * solid, '~' grass drawn over the hero, 'S' the start and 'E' an enemy. Each line after them is an
 * object: kind, column, row, value, target map, target x.
 */
class WorldMap {

	static final int MAPS = 2;

	static WorldMap map = new WorldMap();

	int index, rows, cols, startX, startY, selectedIndex = -1;

	/** The right and bottom edges of the view in map pixels; viewX and viewY are where they go. */
	int offsetX, offsetY, viewX, viewY;

	int objectCount, overlayCount, topCount, topIndex, wave;

	String[][] cache = new String[MAPS][];

	String[] tiles;

	Actor[] objects, doors;

	/** For each object, its place in doors. */
	int[] objectIndexes;

	static String[] read(String name) {
		try {
			InputStream in = WorldMap.class.getResourceAsStream(name);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read()) {
				bytes.write(b);
			}
			in.close();
			String text = new String(bytes.toByteArray(), "UTF-8");
			Vector lines = new Vector();
			for (int start = 0, end; start < text.length(); start = end + 1) {
				end = text.indexOf('\n', start);
				if (end < 0) {
					end = text.length();
				}
				lines.addElement(text.substring(start, end).trim());
			}
			String[] result = new String[lines.size()];
			lines.copyInto(result);
			return result;
		} catch (IOException e) {
			throw new RuntimeException(name);
		}
	}

	void prepare() {
		index = 0;
		selectedIndex = -1;
	}

	void build() {
		if (cache[index] == null) {
			cache[index] = read("/map/" + index + ".txt");
		}
		tiles = cache[index];
		objects = new Actor[tiles.length];
		doors = new Actor[tiles.length];
		objectIndexes = new int[tiles.length];
		objectCount = overlayCount = topCount = rows = 0;
		selectedIndex = -1;
		UnitManager.units.clear();
		int doorCount = 0;
		for (int r = 0; r < tiles.length; r++) {
			String line = tiles[r];
			if (line.length() > 0 && Character.isDigit(line.charAt(0))) {
				Actor actor = new Actor();
				int[] v = new int[6];
				for (int i = 0, n = 0; i < line.length(); i++) {
					char c = line.charAt(i);
					if (c == ' ') {
						n++;
					} else {
						v[n] = v[n] * 10 + c - '0';
					}
				}
				actor.kind = v[0];
				actor.tileX = v[1];
				actor.tileY = v[2];
				actor.value = v[3];
				actor.targetMap = v[4];
				actor.targetX = v[5];
				actor.index = objectCount;
				if (actor.kind == 2) {
					objectIndexes[objectCount] = doorCount;
					doors[doorCount++] = actor;
				}
				objects[objectCount++] = actor;
			} else if (line.length() > 0) {
				for (int c = 0; c < line.length(); c++) {
					char t = line.charAt(c);
					if (t == 'S') {
						startX = c;
						startY = r;
					} else if (t == 'E') {
						UnitManager.units.add(c << 4, r << 4);
					} else if (t == '~') {
						overlayCount++;
					}
				}
				rows = r + 1;
				cols = line.length();
			}
		}
	}

	/** In map pixels: the sides are walls, above and below the map is open. */
	boolean solid(int x, int y) {
		if (x < 0 || x >> 4 >= cols) {
			return true;
		}
		return y >= 0 && y >> 4 < rows && tiles[y >> 4].charAt(x >> 4) == '#';
	}

	void release() {
		doors = null;
		objectIndexes = null;
		selectedIndex = -1;
	}

	void unload() {
		index = 0;
		offsetX = offsetY = 0;
	}

	void clearCache() {
		cache = new String[MAPS][];
	}

	void clearTiles() {
		tiles = null;
		rows = cols = overlayCount = 0;
	}

	void clearObjects() {
		objects = null;
		objectCount = topCount = 0;
	}

	/** A hero who falls out of the map loses all his hit points. */
	void update() {
		if (Hero.player.tileY > rows << 4) {
			Hero.player.items[17] = 0;
		}
	}

	/** The view eases towards where it should be, or jumps there after a load (cameraMode 1). */
	void updateCamera() {
		if (GameScreen.screen.cameraMode == 0) {
			offsetX += (viewX - offsetX) / 4;
			offsetY += (viewY - offsetY) / 4;
		} else {
			offsetX = viewX;
			offsetY = viewY;
			GameScreen.screen.cameraMode = 0;
		}
	}

	/** Puts the point (x, y) at the view's centre, as far as the map reaches. */
	void updateView(int x, int y) {
		GameScreen screen = GameScreen.screen;
		viewX = Math.max(0, Math.min(x - GameContext.centerX, (cols << 4) - screen.width)) + screen.width;
		viewY = Math.max(0, Math.min(y + 8 - GameContext.centerY, (rows << 4) - screen.height)) + screen.height;
	}

	/** Finds the object under the hero, whose marker drawTop draws. */
	void updateObjects() {
		topCount = 0;
		for (int i = 0; i < objectCount; i++) {
			if (objects[i].tileX == Hero.player.tileX >> 4 && objects[i].tileY == Hero.player.tileY + 2 >> 4) {
				topCount = 1;
				topIndex = i;
			}
		}
	}

	void updateEffects() {
		wave++;
	}

	void drawBackground() {
		ScreenConfig.screenGraphics.setColor(index == 0 ? 0x5a8cc8 : 0x281e46);
		GameScreen.screen.fillRect(GameScreen.screen.hudX, 0, 0, GameScreen.screen.width, GameScreen.screen.height);
	}

	void drawCells(char tile, int height) {
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				if (tiles[r].charAt(c) == tile) {
					GameScreen.screen.fillRect(0, (c << 4) + Hero.player.cameraOffsetX, (r + 1 << 4) - height + Hero.player.cameraOffsetY, 16, height);
				}
			}
		}
	}

	void drawTiles() {
		GameScreen.screen.setColor(120, 80, 40);
		drawCells('#', 16);
	}

	/** Rest points are blue, doors brown and all else grey. */
	void drawObjects() {
		for (int i = 0; i < objectCount; i++) {
			Actor actor = objects[i];
			int height = actor.kind == 2 ? 32 : 16;
			ScreenConfig.screenGraphics.setColor(actor.kind == 2 ? 0x5a3214 : actor.kind == 0 ? 0x285adc : 0x969696);
			GameScreen.screen.fillRect(0, (actor.tileX << 4) + 2 + Hero.player.cameraOffsetX, (actor.tileY + 1 << 4) - height + Hero.player.cameraOffsetY, 12, height);
		}
	}

	void drawOverlay() {
		GameScreen.screen.setColor(40, 160, 40);
		drawCells('~', 6 + (wave >> 3 & 1) * 2);
	}

	void drawTop() {
		Actor actor = objects[topIndex];
		GameScreen.screen.setColor(255, 255, 0);
		GameScreen.screen.fillRect(0, (actor.tileX << 4) + 6 + Hero.player.cameraOffsetX, (actor.tileY << 4) - 28 + Hero.player.cameraOffsetY, 4, 8);
	}
}
