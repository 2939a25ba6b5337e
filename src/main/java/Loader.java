/*
 * Starts the title scene, and each frame ticks and draws the current scene, then the two soft-key
 * labels on top; pointer events go straight to that scene.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Starts the title scene and runs the current scene once a frame.
 */
class Loader {

	static Loader instance = new Loader();

	void load() {
		GameContext.currentScene = Factory.instance.createExit();
		GameContext.currentScene.enter();
		((SceneCommand) GameContext.currentScene).request(0);
	}

	void drawCurrent() {
		// Tick comes before render, so each frame shows the state after that tick.
		GameContext.currentScene.tick();
		GameContext.currentScene.render();
		Graphics g = ScreenConfig.screenGraphics;
		Config.setRgb(g, 255, 255, 255);
		Config.drawText(g, Config.texts[0], 0, ScreenConfig.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		Config.drawText(g, Config.texts[1], ScreenConfig.screenWidth, ScreenConfig.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
	}

	void onPointer(int x, int y, int type) {
		GameContext.currentScene.dispatchEvent(x, y, type);
	}
}
