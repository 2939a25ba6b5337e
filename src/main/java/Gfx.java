import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Time and text helpers for the game view.
 */
class Gfx {

	static long currentTime() {
		return System.currentTimeMillis();
	}

	/** Puts the arguments, in order, in the place of each %d or %s. */
	static String format(String text, Object a, Object b, Object c, Object d, Object e) {
		Object[] args = { a, b, c, d, e };
		StringBuffer out = new StringBuffer();
		for (int i = 0, n = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == '%' && i + 1 < text.length() && "ds".indexOf(text.charAt(i + 1)) >= 0) {
				out.append(args[n++]);
				i++;
			} else {
				out.append(ch);
			}
		}
		return out.toString();
	}

	static void setStyle(Font font, int style, int color) {
		ScreenConfig.screenGraphics.setFont(Font.getFont(font.getFace(), style, font.getSize()));
		ScreenConfig.screenGraphics.setColor(color);
	}

	static int rgb(int r, int g, int b) {
		return r << 16 | g << 8 | b;
	}

	/** Draws the first length chars of text with y at the baseline of that font. */
	static void drawText(int layer, int x, int y, String text, int length, Font font) {
		GameScreen screen = GameScreen.screen;
		ScreenConfig.screenGraphics.drawSubstring(text, 0, length, x + screen.dx(layer), y + screen.dy(layer) - font.getBaselinePosition(), Graphics.TOP | Graphics.LEFT);
	}
}
