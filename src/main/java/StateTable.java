/**
 * Plain data holder with no methods. The int, long and char arrays are allocated with fixed sizes
 * (4, 9, 5, five rows of 4, and 5 by 4 by 12) when the object is built. The byte, short and object
 * references stay null until assigned, and the static activeCount is shared by all instances.
 */
class StateTable {

	static int activeCount;

	int lastIndex;

	int timer;

	int[] slots = new int[4];

	int[] cells = new int[9];

	int frame;

	int retries;

	int newState;

	int elseValue;

	int charValue;

	int index;

	int gold;

	int kills;

	int velocity;

	int energy;	

	int intValue;

	int byteValue;

	int doValue;

	int bonus;

	int depth;

	int angle;

	int ifValue, alpha, height, radius;

	byte[] buffer;	

	short[] shorts;

	byte[] flags;

	byte[] extra;

	byte[] voidBytes;

	Palette palette;

	byte[] xBytes;

	Tile[] tiles;

	int zoom,fuel;

	int nullFlag, pivot;

	int[] forCounts = new int[5];

	int[][] widths = new int[5][4];

	int[][] deltas = new int[5][4];

	char[][][] glyphs = new char[5][4][12];

	long[][] offsets = new long[5][4];

	MapData mapData;

	String label;

	boolean muted;
	
	boolean enabled;

}
