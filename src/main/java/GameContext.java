/**
 * Base scene. The statics hold the running and the previous scene and the values that all scenes
 * share. Every callback does nothing; a key goes straight to pressKey or holdKey.
 */
class GameContext {

	static GameContext currentScene, previousScene;

	/** The music of the running scene, posted again on resume. */
	static int sceneId;

	/** Milliseconds a frame once the logos are over. */
	static int delay;

	static int counter, centerX, centerY, lives, maxLives;

	Object data;

	GameContext(Object data) {
		this.data = data;
	}

	boolean enter() {
		return true;
	}

	void exit() {
	}

	void dispatchEvent(int x, int y, int type) {
	}

	void queuePress(int key) {
		pressKey(key);
	}

	void queueRelease(int key) {
		holdKey(key);
	}

	void pressKey(int key) {
	}

	void holdKey(int key) {
	}

	void tick() {
	}

	void render() {
	}

	void pauseGame() {
	}

	void resumeGame() {
	}

	boolean isReady() {
		return data != null;
	}

	/** Drops what the scene holds, once it is no longer run. */
	void disposeScene(GameContext scene) {
		scene.data = null;
	}
}
