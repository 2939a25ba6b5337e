/**
 * Numbered texts from /text.txt, a line each: the number, a space, the text.
 */
class StringTable {

	static StringTable instance = new StringTable();

	String[] lines;

	/** Null where there is no such text. */
	char[] get(int number) {
		if (lines == null) {
			lines = WorldMap.read("/text.txt");
		}
		String key = number + " ";
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].startsWith(key)) {
				return lines[i].substring(key.length()).toCharArray();
			}
		}
		return null;
	}
}
