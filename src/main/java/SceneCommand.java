import javax.microedition.lcdui.Graphics;

/**
 * The title scene. Step 0 runs the logos and the sound prompt; steps 3 and 5 show the main menu
 * (3 also starts the title music); EXIT is the exit dialog.
 */
class SceneCommand extends GameContext {

	static final int EXIT = 6;

	static final String[] ITEMS = { "Start game", "Exit" };

	int step, choice;

	SceneCommand(SplashScreen splash) {
		super(splash);
	}

	void request(int step) {
		this.step = step;
		choice = 0;
		Config.setTexts(null, null);
		if (step == 3) {
			EventBus.instance.post(31001, 2);
		}
	}

	void pressKey(int key) {
		SplashScreen splash = (SplashScreen) data;
		if (step == 0) {
			splash.handleKey(key);
		} else if (step == EXIT) {
			splash.onCommand(key);
		} else if (GameMenu.isOk(key)) {
			if (choice == 0) {
				previousScene = currentScene;
				currentScene = new GamePlayState(new StateData());
				currentScene.enter();
			} else {
				splash.loadExitImages();
				step = EXIT;
			}
		} else {
			choice = GameMenu.move(choice, key, ITEMS.length);
		}
	}

	void render() {
		SplashScreen splash = (SplashScreen) data;
		Graphics g = ScreenConfig.screenGraphics;
		if (step == 0) {
			splash.drawIntro(g);
		} else if (step == EXIT) {
			splash.drawExitDialog(g);
		} else {
			g.setColor(0);
			g.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
			GameMenu.drawList(ITEMS, choice);
		}
	}
}
