/*
 * Singleton MIDP canvas that fixes a 240x320 logical screen, routes key and pointer input and
 * paints each frame. Two static flags steer both input and drawing: pausedByHide, set by
 * hideNotify, and exitDialogShown. While either is set, paint draws a black text screen and
 * keyPressed waits for key -5; otherwise keys go through dispatchKey to Config.sendKey and paint
 * defers to Loader. Every paint first publishes its Graphics to ScreenConfig, Config and
 * FontHolder, so helpers elsewhere draw with the current frame's Graphics.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class AppCanvas extends Canvas{
	protected boolean busy = false;
	protected int pendingAction = 0;
	static AppCanvas instance = null;
	GamePlayState currentState;
	int mode;
	int extraState;
	int extraValue;
	static SplashScreen splashScreen;
	/**
	 * Creates the shared canvas on the first call only; that call also runs the constructor's
	 * setup and logo loading.
	 */
	public static AppCanvas getInstance(){
		if(instance == null){
			instance = new AppCanvas();
		}
		return instance;
	}

	/**
	 * ScreenConfig sizes are set before Config.setSize reads them; the halves come out as 120 and
	 * 160.
	 */
	public AppCanvas(){
		System.out.println("App_Paint.App_Paint()");
        setFullScreenMode(true);
        ScreenConfig.screenWidth = 240;
        ScreenConfig.screenHeight = 320;
        ScreenConfig.halfWidth = ScreenConfig.screenWidth / 2;
        ScreenConfig.halfHeight = ScreenConfig.screenHeight / 2;
        Config.init();
        Config.setSize(ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        splashScreen = new SplashScreen(this);
        splashScreen.loadLogos();
	}

	/**
	 * Forwards the already-shifted coordinates to Loader with event type 0 and always reports the
	 * event as handled.
	 */
	protected boolean handlePointerEvent(int x, int y){
		Loader.instance.onPointer(x, y, 0);
		return true;
	}

	/**
	 * Clears busy and pendingAction; GamePlayState calls this just before it switches to a new map
	 * scene.
	 */
	final void resetPending() {
		busy = false;
		if (pendingAction != 0) {
			pendingAction = 0;
		}
	}


	public void requestRepaint(){
		  repaint();
	  }
	   /**
	    * The checks run in priority order: the hide pause first, then the exit dialog, then normal
	    * dispatch as event type 1. Keys other than -5 are dropped while either flag is set.
	    */
	   protected void keyPressed(int keyCode){
		   if(pausedByHide){

              if(keyCode==-5){
                  pausedByHide=false;
                  // The resume event is posted unless StateTable.activeCount is 2; the pause flag
                  // is cleared either way.
                  if(StateTable.activeCount != 2){
                      EventBus.instance.post(GameContext.sceneId,2);
                  }
              }
          }else if(exitDialogShown){
              if(keyCode==-5){//当确认键
                  exitDialogShown = false;
                  // Swaps in and enters the exit scene, requests 5 and posts event 31001 with 2,
                  // the same steps GamePlayState uses for mode 32 but without its teardown.
                  GameContext.currentScene=Factory.instance.createExit();
                  GameContext.currentScene.enter();

                  ((SceneCommand)GameContext.currentScene).request(5);
                  EventBus.instance.post(31001, 2);
              }
          }else{
              dispatchKey(1, keyCode);
          }

	  }

	/**
	 * Releases are always dispatched as type 2, even while a pause or the exit dialog blocks
	 * presses.
	 */
	protected void keyReleased(int keyCode) {
		dispatchKey(2, keyCode);
	}
	/**
	 * Uses the canvas size cached by the last paint. In landscape the 240x320 area is centred on
	 * both axes, e.g. on a 320x240 canvas x shifts by -40 and y by +40; in portrait x is centred
	 * and y shifts up by a fixed 30.
	 */
	protected void pointerPressed(int x, int y){
		 if(canvasWidth>canvasHeight){//横屏
		    	pointerX=(x-(canvasWidth-240)/2);
				pointerY=(y-(canvasHeight-320)/2);
	    } else{
	    	pointerX=(x-(canvasWidth-240)/2);
			pointerY=(y-30);
	    }
		handlePointerEvent(pointerX, pointerY);
	}

	/**
	 * Type 1 marks a press and type 2 a release.
	 */
	public void dispatchKey(int type, int key) {
		Config.sendKey(type, key);
	}

	/**
	 * Refreshed by each paint and zero until the first one, so pointer input before any paint is
	 * shifted against a 0x0 size.
	 */
	int canvasWidth ;
	int canvasHeight ;
	public void paint(Graphics g) {
		// Counted here and read and reset by drawFps.
		frameCounter++;
		canvasWidth = getWidth();
		canvasHeight = getHeight();
		// Each paint hands its own Graphics to all drawing helpers; the first paint draws nothing.
		boolean firstPaint = Config.configGraphics == null;
		ScreenConfig.canvas=this;
		Config.configGraphics=g;
		ScreenConfig.screenGraphics=g;
		FontHolder.instance.graphics=g;
		if (firstPaint) {
            return;
        }
		// Drawn before the branch below, so whichever screen that branch draws goes on top of it.
		drawLoading();
			if(pausedByHide)
			{
				ScreenConfig.screenGraphics.setColor(0x000000);
				ScreenConfig.screenGraphics.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
				Config.setRgb(ScreenConfig.screenGraphics, 255, 255, 255);
				Config.drawText(ScreenConfig.screenGraphics, "\u6309\u786e\u8ba4\u952e\u7ee7\u7eed", ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
			}
			else if(exitDialogShown){
				ScreenConfig.screenGraphics.setColor(0x000000);
				ScreenConfig.screenGraphics.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
				Config.setRgb(ScreenConfig.screenGraphics, 255, 255, 255);
				String txt="\u51fb\u8d25\u4e86\u5341\u4e8c\u5996\u7533\u7684\u6668\u5e0c\u548c\u9b3c\u9b42\u5ba2";
				Config.drawText(ScreenConfig.screenGraphics,txt,ScreenConfig.screenWidth/2-FontHolder.instance.stringWidth(txt)/2,ScreenConfig.screenHeight/2-FontHolder.instance.lineHeight*2,
				0);
				txt="\u7ee7\u7eed\u8e0f\u4e0a\u4e86\u524d\u5f80\u9f99\u4e34\u57ce\u6c42\u533b\u7684\u65c5\u9014\uff0c";
				Config.drawText(ScreenConfig.screenGraphics,txt,ScreenConfig.screenWidth/2-FontHolder.instance.stringWidth(txt)/2,ScreenConfig.screenHeight/2-FontHolder.instance.lineHeight,
				0);
				txt="\u9884\u77e5\u9b3c\u9b42\u5ba2\u547d\u8fd0\u5982\u4f55\uff0c\u656c\u8bf7\u671f\u5f85\uff0c";
				Config.drawText(ScreenConfig.screenGraphics,txt,ScreenConfig.screenWidth/2-FontHolder.instance.stringWidth(txt)/2,ScreenConfig.screenHeight/2,
				0);
				txt="\u5341\u4e8c\u5996\u57662_\u6b66\u59ec\u7bc7\u5b8c\u7ed3\u7248\uff01";
				Config.drawText(ScreenConfig.screenGraphics,txt,ScreenConfig.screenWidth/2-FontHolder.instance.stringWidth(txt)/2,ScreenConfig.screenHeight/2+FontHolder.instance.lineHeight,
				0);
				txt="\u6309\u786e\u8ba4\u952e\u8fd4\u56de\u4e3b\u83dc\u5355";
				Config.drawText(ScreenConfig.screenGraphics,txt,ScreenConfig.screenWidth/2-FontHolder.instance.stringWidth(txt)/2,ScreenConfig.screenHeight/2+FontHolder.instance.lineHeight*2,
				0);
			}
			else{
				Loader.instance.drawCurrent();
			}
	}

	private int fpsCount = 0;
	public static int frameCounter = 0;
	private long lastFpsTime = 0;

	/**
	 * Once more than 1000 ms have passed, the frames painted since the last sample become the
	 * shown rate and the counter restarts. Memory figures come from the public totalMemory and
	 * freeMemory fields, shown divided by 1024.
	 */
	public void drawFps() {
		if (System.currentTimeMillis() - lastFpsTime > 1000) {
			lastFpsTime = System.currentTimeMillis();
			fpsCount = frameCounter;
			frameCounter = 0;
		}
		ScreenConfig.screenGraphics.setColor(0xff0000);
		ScreenConfig.screenGraphics.setColor(255, 0, 0);
		ScreenConfig.screenGraphics.drawString("\u5237\u65b0\u7387Fps:" + fpsCount, 2, 30, 0);
		ScreenConfig.screenGraphics.drawString("\u603b\u5185\u5b58\u6570:" + (totalMemory / 1024), 2, 60, 0);
		ScreenConfig.screenGraphics.drawString("\u5185\u5b58\u8017\u7528Mem:" + ((totalMemory - freeMemory) / 1024), 2, 90, 0);
		ScreenConfig.screenGraphics.drawString("\u5269\u4f59\u5185\u5b58:" + (freeMemory / 1024), 2, 120, 0);
	}

	public int totalMemory = 0;
	public int freeMemory = 0;

	int pointerX=0,pointerY=0;
	/**
	 * While LoadState.loading is set, it fills the screen black and draws the label in white
	 * shifted one pixel left, right, down and up, then in blue at the centre, which leaves a white
	 * outline around blue text. The clip is reset to the whole logical screen at the end.
	 */
	public void drawLoading(){
		if(LoadState.loading){

			ScreenConfig.screenGraphics.setColor(0,0,0);
			ScreenConfig.screenGraphics.fillRect(0, 0, ScreenConfig.screenWidth,  ScreenConfig.screenHeight);
			ScreenConfig.screenGraphics.setColor(255,255,255);
			Config.drawText(ScreenConfig.screenGraphics, "\u52a0 \u8f7d \u4e2d ...", ScreenConfig.screenWidth / 2-FontHolder.instance.stringWidth("\u52a0 \u8f7d \u4e2d ...")/2+1,
					ScreenConfig.screenHeight / 2-FontHolder.instance.lineHeight/2, 0);
			 Config.drawText(ScreenConfig.screenGraphics, "\u52a0 \u8f7d \u4e2d ...", ScreenConfig.screenWidth / 2-FontHolder.instance.stringWidth("\u52a0 \u8f7d \u4e2d ...")/2-1,
			 ScreenConfig.screenHeight / 2-FontHolder.instance.lineHeight/2, 0);
			Config.drawText(ScreenConfig.screenGraphics, "\u52a0 \u8f7d \u4e2d ...", ScreenConfig.screenWidth / 2-FontHolder.instance.stringWidth("\u52a0 \u8f7d \u4e2d ...")/2,
			ScreenConfig.screenHeight / 2-FontHolder.instance.lineHeight/2+1, 0);
			Config.drawText(ScreenConfig.screenGraphics, "\u52a0 \u8f7d \u4e2d ...", ScreenConfig.screenWidth / 2-FontHolder.instance.stringWidth("\u52a0 \u8f7d \u4e2d ...")/2,
			ScreenConfig.screenHeight / 2-FontHolder.instance.lineHeight/2-1, 0);
			ScreenConfig.screenGraphics.setColor(4, 194, 249);
			Config.drawText(ScreenConfig.screenGraphics, "\u52a0 \u8f7d \u4e2d ...", ScreenConfig.screenWidth / 2-FontHolder.instance.stringWidth("\u52a0 \u8f7d \u4e2d ...")/2,
			ScreenConfig.screenHeight / 2-FontHolder.instance.lineHeight/2, 0);
			Config.drawText(ScreenConfig.screenGraphics, "\u52a0 \u8f7d \u4e2d ...", ScreenConfig.screenWidth / 2-FontHolder.instance.stringWidth("\u52a0 \u8f7d \u4e2d ...")/2,
			ScreenConfig.screenHeight / 2-FontHolder.instance.lineHeight/2, 0);
			Config.drawText(ScreenConfig.screenGraphics, "\u52a0 \u8f7d \u4e2d ...", ScreenConfig.screenWidth / 2-FontHolder.instance.stringWidth("\u52a0 \u8f7d \u4e2d ...")/2,
			ScreenConfig.screenHeight / 2-FontHolder.instance.lineHeight/2, 0);
			Config.drawText(ScreenConfig.screenGraphics, "\u52a0 \u8f7d \u4e2d ...", ScreenConfig.screenWidth / 2-FontHolder.instance.stringWidth("\u52a0 \u8f7d \u4e2d ...")/2,
			ScreenConfig.screenHeight / 2-FontHolder.instance.lineHeight/2, 0);
			ScreenConfig.screenGraphics.setClip(0,0, ScreenConfig.screenWidth,  ScreenConfig.screenHeight);
		}
	}
	static boolean pausedByHide=false,exitDialogShown=false;
	/**
	 * Pauses the event bus and raises the flag that makes paint show the pause screen and
	 * keyPressed wait for key -5.
	 */
	protected void hideNotify() {
		EventBus.instance.pause();
		pausedByHide=true;
	}

	protected void showNotify() {
	}

	/**
	 * A null array counts as an empty string. Config.texts is written only when either entry
	 * differs, and both existing entries must be non-null for the equals calls.
	 */
	public void setTexts(char[] b1, char[] b2) {
		String a1, a2;
		if (b1 != null) {
			a1 = new String(b1);
		} else {
			a1 = "";
		}
		if (b2 != null) {
			a2 = new String(b2);
		} else {
			a2 = "";
		}
		if (!(Config.texts[0].equals(a1) && Config.texts[1].equals(a2))) {
			Config.texts[0] = a1;
			Config.texts[1] = a2;
		}
	}
	/**
	 * Object.wait needs the caller to hold this canvas's monitor; any exception, including that
	 * one or an interruption, is swallowed and the method just returns.
	 */
	void waitMillis(int millis) {
		try {
			super.wait(millis);
		} catch (Exception e) {
		}

	}
}
