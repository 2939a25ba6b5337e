/*
 * Holds the splash logos and the exit-dialog images and draws both screens at a fixed 240x320.
 * drawIntro advances frameTick on each call and shows three logos for 20 frames each before a
 * two-choice prompt; handleKey accepts keys -6 and -7 only after frame 60, dispatches 5 or 0 on
 * the event bus, requests 3 from the current scene and drops the logos. The exit dialog needs
 * loadExitImages before drawExitDialog; onCommand either requests 5 and drops those images or
 * destroys the MIDlet.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen {
	AppCanvas canvas;
	GamePlayState state;
	Image transitionImage;
	public SplashScreen(AppCanvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * Field initialisers run in order, so the halves see 240 and 320 and come out as 120 and 160.
	 */
	int screenWidth = 240;
	int screenHeight = 320;
	boolean enabled = true;
	int halfWidth = screenWidth / 2;
	int halfHeight = screenHeight / 2;

	void handleKey(int keyCode) {
		System.out.println("keyCode =============" + keyCode);
		// Keys pressed before frame 61 are ignored, so the prompt first drawn at frame 60 accepts
		// input from the next frame on.
		if (frameTick > 60) {
			if (keyCode == -6) {// soft_left
				System.out.println("111111111111111111111");
				EventBus.instance.dispatch(5);
				((SceneCommand)GameContext.currentScene).request(3);
				unloadLogos();				
			} else if (keyCode == -7) {
				System.out.println("222222222222222222222222");
				EventBus.instance.dispatch(0);
				((SceneCommand)GameContext.currentScene).request(3);
				unloadLogos();				
			}
		}
	}

	int introTick = 0;
	public int frameTick = 0;
	int stateValue;

	public void drawIntro(Graphics g) {
		frameTick++;
		// Frames 1 to 19 draw the first logo without clearing, 20 to 39 and 40 to 59 the second
		// and third on black, and 60 onward the prompt with its two choice labels in the bottom
		// corners.
		if (frameTick < 20)
		{
			g.drawImage(logoImages[0], screenWidth / 2, screenHeight / 2,Graphics.VCENTER | Graphics.HCENTER);
		} else if (frameTick < 40) {
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(logoImages[1], screenWidth / 2, screenHeight / 2,Graphics.VCENTER | Graphics.HCENTER);
		} else if (frameTick < 60) {
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(logoImages[2], screenWidth / 2, screenHeight / 2,Graphics.VCENTER | Graphics.HCENTER);
		}else {
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);
			FontHolder.instance.graphics.setColor(255, 255, 255);
			Config.drawText(FontHolder.instance.graphics, "\u662f\u5426\u5f00\u542f\u58f0\u97f3", screenWidth / 2, screenHeight / 2,Graphics.TOP | Graphics.HCENTER);
			Config.drawText(FontHolder.instance.graphics, "\u662f", 0, screenHeight,Graphics.BOTTOM | Graphics.LEFT);
			Config.drawText(FontHolder.instance.graphics, "\u5426", screenWidth, screenHeight,Graphics.BOTTOM | Graphics.RIGHT);
		}
	}

	Image[] logoImages;

	/**
	 * An exception stops loading, leaving this and any later slots null; frameTick is reset so the
	 * intro restarts either way.
	 */
	public void loadLogos() {
		logoImages = new Image[3];
		try {
			logoImages[0] = Image.createImage("/logo/240-320.png");
			logoImages[1] = Image.createImage("/logo/176X204(black).png");
			logoImages[2] = Image.createImage("/logo/logo_002.png");

		} catch (Exception e) {
		}
		frameTick = 0;
	}

	public void unloadLogos() {
		logoImages = null;
	}
	/**
	 * Looks under /logo/ with .png added and returns null, after printing a message, when the
	 * image can't be created.
	 */
	public Image loadImage(String name) {
        Image img = null;
        try {
            img = Image.createImage("/logo/"+name+".png");
        } catch (Exception e) {
        	System.out.println("load_Image:"+name+" don't exist!");
        	return null;
        }
        return img;
	}
	static final int OPTION_YES = 0;
	static final int OPTION_NO = 1;
	int dialogChoice, dialogStep;

	public Object getHandle() {
		return null;
	}

	/**
	 * Only OPTION_YES, the default value of dialogChoice, draws text and images; exitImages[1]
	 * goes bottom-left and exitImages[0] bottom-right.
	 */
	public void drawExitDialog(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, screenWidth, screenHeight);
		switch (dialogChoice) {
		case OPTION_YES:
			FontHolder.instance.graphics.setColor(255, 255, 255);
			
			Config.drawText(FontHolder.instance.graphics, "\u662f\u5426\u9000\u51fa\u6e38\u620f", screenWidth / 2, screenHeight / 2-10,
					Graphics.TOP | Graphics.HCENTER);
			g.drawImage(exitImages[1], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
			g.drawImage(exitImages[0], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
			break;
		case OPTION_NO:
			break;
		}
	}
	/**
	 * Key -7 requests 5 and drops the dialog images; -6 destroys the MIDlet and notifies the
	 * platform.
	 */
	public void onCommand(int commandId) {
		switch (commandId) {
		case -7:
			((SceneCommand)GameContext.currentScene).request(5);
			unloadExitImages();
			
			break;
		case -6:
			App_Start.midlet.destroyApp(true);
			App_Start.midlet.notifyDestroyed();
			break;
		}
	}
	
	Image[] exitImages;
	/**
	 * Of the four slots only the first two are filled, from /logo/00.png and /logo/01.png; a
	 * missing file leaves its slot null.
	 */
	public void loadExitImages() {
		exitImages = new Image[4];
		for (int i = 0; i < 2; i++)
			exitImages[i] = loadImage("0" + i);
	}

	public void unloadExitImages() {
		exitImages = null;
	}
}
