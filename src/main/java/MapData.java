/**
 * The game values that SnapshotStore takes: lives, most lives, map, hero x and y, hit points.
 */
class MapData {

	int[] values;
}
