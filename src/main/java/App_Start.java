import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. The first start makes the game loop and runs its thread; a later start resumes the
 * running scene.
 */
public class App_Start extends MIDlet {

	static App_Start midlet;

	protected void startApp() {
		if (midlet == null) {
			midlet = this;
			AppRunner.createInstance();
			AppRunner.instance.startThread();
		} else {
			GameContext.currentScene.resumeGame();
		}
	}

	protected void pauseApp() {
		GameContext.currentScene.pauseGame();
	}

	protected void destroyApp(boolean unconditional) {
		EventBus.instance.pause();
	}
}
