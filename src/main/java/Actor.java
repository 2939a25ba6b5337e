/**
 * A map object on a tile: kind 0 is a rest point (value: the lives it gives), kind 2 a door to
 * targetMap at column targetX, and any other kind only halts the hero. index is its place in the
 * map's objects.
 */
class Actor {

	int tileX, tileY, kind, value, targetX, targetMap, index;
}
