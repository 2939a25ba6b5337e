import javax.microedition.lcdui.Graphics;

/**
 * Draws the hero's body from primitives: w by h with round corners of the given arc, standing with
 * its middle on x and its 16 px box on y, on that layer. It bobs by the screen's frame and looks towards facingDir.
 */
class SpriteRenderer {

	static SpriteRenderer instance = new SpriteRenderer();

	void draw(int w, int h, int arc, int x, int y, int layer) {
		GameScreen screen = GameScreen.screen;
		Graphics g = ScreenConfig.screenGraphics;
		x += screen.dx(layer) - w / 2;
		y += screen.dy(layer) - h + screen.frame;
		g.setColor(0x3070e0);
		g.fillRoundRect(x, y, w, h - screen.frame, arc, arc);
		g.setColor(0xffffff);
		g.fillRect(x + w / 2 - 1 + screen.facingDir * 3, y + 2, 3, 3);
	}
}
