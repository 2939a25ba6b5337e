/**
 * The game scene's key buffer: the first press and the first release since the last tick.
 */
class StateData {

	boolean pressed, released;

	int key;
}
