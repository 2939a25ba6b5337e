import java.io.IOException;

import javax.microedition.lcdui.Display;

// gameloop
public class AppRunner implements Runnable {

	App_Start midlet;
	private Display display;
	AppCanvas canvas;
	public byte state;
	private boolean firstRun = true;
	public static AppRunner instance;
	int frameCount=0;
	
	public static boolean running=true;
	
	static GameContext activeScreen;

	public final static void createInstance() {
		instance = new AppRunner();
	}

	private AppRunner() {
	}

	/**
	 * Only the first call of run() does startup, then it falls into the frame loop, which ends at the
	 * exit, so the setup below happens once per startThread.
	 */
	public void run() {

		if( firstRun ) {
			
			firstRun = false;
			startApp();
			
			// in full mode the sound flag is switched on and immediately off again
			if(Config.mode==1){
				Config.sound=true;
				Config.sound=false;
			}
			
			Loader.instance.load();

		}

		while ( true ) {

			canvas.totalMemory=(int) Runtime.getRuntime().totalMemory();
			canvas.freeMemory=(int) Runtime.getRuntime().freeMemory();

			canvas.requestRepaint();

			try {
				
					// While the splash has not yet shown its 60 logo frames each frame sleeps a
					// fixed 80 ms; otherwise GameContext.delay sets the pace.
					if ( AppCanvas.splashScreen.frameTick< 60) {
						Thread.sleep( 80 );
					} else {
						Thread.sleep( GameContext.delay );
					}

			} catch ( InterruptedException e ) {
			}

			canvas.resetPending();
			
			if(!running){
				
				try {
					App_Start.midlet.platformRequest( "http://portal.example/gamecms/go/jpgd" );
				} catch ( Exception e ) {
				}
				
				App_Start.midlet.destroyApp(true);
				App_Start.midlet.notifyDestroyed();
				// The flag is reset, and the loop ends with the MIDlet.
				running=true;
				return;
				
			}
		}
	}

	public final void startThread() {

		firstRun = true;

		FontHolder.instance=new FontHolder();

		new Thread( this ).start();

	}

	public final void startApp() {

		System.out.println( "AppRun.Start_App_Canvas() _s" );

		state = 0;
		
		canvas = AppCanvas.getInstance();

		display = Display.getDisplay( App_Start.midlet );
		display.setCurrent( canvas );

		// A failed font load is ignored and startup goes on.
		try{
			FontHolder.instance.load("123");
		}catch(IOException ex){

		}

		EventBus.instance.onResume();
		
		activeScreen=Factory.instance.create();
		activeScreen.isReady();

		System.out.println( "AppRun.Start_App_Canvas() _e" );

	}

}
