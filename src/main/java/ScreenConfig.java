import javax.microedition.lcdui.Graphics;

/**
 * The logical screen, and the canvas Graphics that the first paint keeps for all drawing.
 */
class ScreenConfig {

	static int screenWidth, screenHeight, halfWidth, halfHeight;

	static AppCanvas canvas;

	static Graphics screenGraphics;
}
