/**
 * Subclass of GameContext that passes its constructor argument to the superclass, leaves every
 * callback empty and always reports false from isReady.
 */
public class Screen extends GameContext {
	
	int counter;

	public Screen(Object object) {
		super(object);
	}

	void onLayout(int w,int h,int i) {
		
	}

	boolean isReady() {
		return false;
	}

	void onKey(int n) {
		
	}

	void onPointerDown(int n) {
		
	}

	void onPointerUp(int n) {
		
	}

	void onTick(int n) {
		
	}

	void onShow() {
		
	}

	void onHide() {
		
	}

	void onPause() {
		
	}

	void onResume() {
		
	}

	void onClose() {
		
	}

}
