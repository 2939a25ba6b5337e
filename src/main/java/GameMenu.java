import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The in-game menu and the options and save pages that it asks the game scene for. The game stays
 * drawn beneath and stands still; each page goes back to previousScene.
 */
class GameMenu extends Screen {

	static final int MENU = 0, OPTIONS = 1, SAVE = 2;

	static final String[] ITEMS = { "Resume", "Options", "Save", "Back to title" };

	int page, cursor;

	String note;

	GameMenu(int page) {
		super(null);
		this.page = page;
	}

	static boolean isOk(int key) {
		return key == -5 || key == -6 || key == Canvas.KEY_NUM5;
	}

	/** Up (or 2) and down (or 8) move the cursor round the list. */
	static int move(int cursor, int key, int count) {
		if (key == -1 || key == Canvas.KEY_NUM2) {
			return (cursor + count - 1) % count;
		}
		if (key == -2 || key == Canvas.KEY_NUM8) {
			return (cursor + 1) % count;
		}
		return cursor;
	}

	static void drawList(String[] items, int cursor) {
		Graphics g = ScreenConfig.screenGraphics;
		int step = FontHolder.instance.lineHeight + 6;
		int y = ScreenConfig.halfHeight - items.length * step / 2;
		g.setColor(0x202040);
		g.fillRect(30, y - 10, ScreenConfig.screenWidth - 60, items.length * step + 14);
		for (int i = 0; i < items.length; i++) {
			g.setColor(i == cursor ? 0xffff00 : 0xffffff);
			Config.drawText(g, items[i], ScreenConfig.halfWidth, y + i * step, Graphics.TOP | Graphics.HCENTER);
		}
	}

	boolean enter() {
		if (page == SAVE) {
			save();
		}
		return true;
	}

	/** Writes the game's values to the record store "save" as one record of ints. */
	void save() {
		int[] values = SnapshotStore.instance.save().values;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int i = 0; i < values.length; i++) {
				out.writeInt(values[i]);
			}
			byte[] record = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore("save", true);
			if (store.getNumRecords() == 0) {
				store.addRecord(record, 0, record.length);
			} else {
				store.setRecord(1, record, 0, record.length);
			}
			store.closeRecordStore();
			note = "Game saved";
		} catch (Exception e) {
			note = "Save failed";
		}
	}

	void pressKey(int key) {
		if (key == -7 || page == SAVE && isOk(key)) {
			currentScene = previousScene;
		} else if (page == OPTIONS && isOk(key)) {
			EventBus.instance.dispatch(Config.sound ? 0 : 5);
		} else if (page == MENU && isOk(key)) {
			// Resume asks for nothing; options, save and the title are modeChange 8, 16 and 32.
			GamePlayState.modeChange = cursor == 0 ? 0 : 4 << cursor;
			currentScene = previousScene;
		} else if (page == MENU) {
			cursor = move(cursor, key, ITEMS.length);
		}
	}

	void render() {
		previousScene.render();
		if (page == MENU) {
			drawList(ITEMS, cursor);
		} else {
			drawList(new String[] { page == SAVE ? note : Config.sound ? "Sound: on" : "Sound: off" }, 0);
		}
		Config.setTexts(page == SAVE ? null : "Select".toCharArray(), "Back".toCharArray());
	}
}
