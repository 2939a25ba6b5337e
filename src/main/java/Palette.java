/**
 * The colour table type that StateTable holds; nothing fills one.
 */
class Palette {
}
