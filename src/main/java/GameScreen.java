import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game view on the canvas. Layer hudX draws in screen space; every other layer is moved by the
 * view's offset.
 */
class GameScreen {

	static GameScreen screen = new GameScreen();

	int offsetX, offsetY, width, height, cameraMode, hudX = 1;

	/** The hero's animation frame and the way he faces, for SpriteRenderer. */
	int frame, facingDir;

	/** From the top of a sprite's box to its feet. */
	int spriteBaseY = 16;

	Font hudFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	int dx(int layer) {
		return layer == hudX ? 0 : offsetX;
	}

	int dy(int layer) {
		return layer == hudX ? 0 : offsetY;
	}

	void setFrame(int frame) {
		this.frame = frame;
	}

	void setColor(int r, int g, int b) {
		ScreenConfig.screenGraphics.setColor(r, g, b);
	}

	void drawRect(int layer, int x, int y, int w, int h) {
		ScreenConfig.screenGraphics.drawRect(x + dx(layer), y + dy(layer), w, h);
	}

	void fillRect(int layer, int x, int y, int w, int h) {
		ScreenConfig.screenGraphics.fillRect(x + dx(layer), y + dy(layer), w, h);
	}
}
