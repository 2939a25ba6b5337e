/**
 * The tile type that StateTable holds; the maps keep their tiles as text rows instead.
 */
class Tile {
}
