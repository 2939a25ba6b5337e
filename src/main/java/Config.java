import javax.microedition.lcdui.Graphics;

/**
 * Settings, key routing and the text helpers that all scenes share.
 */
class Config {

	/** 1 is the full version. */
	static int mode;

	static boolean sound;

	static Graphics configGraphics;

	/** The two soft-key labels, drawn in the bottom corners. */
	static String[] texts;

	static void init() {
		texts = new String[] { "", "" };
		GameContext.delay = 50;
	}

	static void setSize(int width, int height) {
		GameScreen.screen.width = width;
		GameScreen.screen.height = height;
	}

	/** Type 1 is a press and 2 a release. */
	static void sendKey(int type, int key) {
		if (type == 1) {
			GameContext.currentScene.queuePress(key);
		} else if (type == 2) {
			GameContext.currentScene.queueRelease(key);
		}
	}

	static void setRgb(Graphics g, int r, int green, int b) {
		g.setColor(r, green, b);
	}

	static void drawText(Graphics g, String text, int x, int y, int anchor) {
		g.setFont(FontHolder.instance.font);
		g.drawString(text, x, y, anchor);
	}

	static void setTexts(char[] left, char[] right) {
		AppCanvas.instance.setTexts(left, right);
	}
}
