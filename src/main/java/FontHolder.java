import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The font that all text is drawn in, and the canvas Graphics.
 */
class FontHolder {

	static FontHolder instance;

	Graphics graphics;

	Font font;

	int lineHeight;

	/**
	 * MIDP has no fonts by name, so every name gets the medium proportional system font.
	 */
	void load(String name) throws IOException {
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		lineHeight = font.getHeight();
	}

	int stringWidth(String text) {
		return font.stringWidth(text);
	}
}
