import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The sound channel: music and sounds by id from /sound/<id>.wav, played only while the sound is
 * on. A player that fails (no audio device) is ignored and the game goes on silent.
 */
class EventBus {

	static EventBus instance = new EventBus();

	Player player;

	void onResume() {
		try {
			if (player != null) {
				player.start();
			}
		} catch (Exception e) {
		}
	}

	/** Mode 2 loops the sound and makes it the running scene's music. */
	void post(int id, int mode) {
		if (mode == 2) {
			GameContext.sceneId = id;
		}
		if (!Config.sound) {
			return;
		}
		try {
			if (player != null) {
				player.close();
			}
			player = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + id + ".wav"), "audio/x-wav");
			player.setLoopCount(mode == 2 ? -1 : 1);
			player.start();
		} catch (Exception e) {
		}
	}

	/** Level 0 turns the sound off, any other on. */
	void dispatch(int level) {
		Config.sound = level > 0;
		if (!Config.sound) {
			pause();
		}
	}

	void pause() {
		try {
			if (player != null) {
				player.stop();
			}
		} catch (Exception e) {
		}
	}
}
