// Replacement for the subtitle library's TimedTextObject (not served): a parsed file's captions,
// by start time in ms.
package subtitleFile;

import java.util.Map;
import java.util.TreeMap;

public class TimedTextObject {
    private final TreeMap<Integer, Caption> captions = new TreeMap<Integer, Caption>();

    /** A caption with the start of one already there joins it, on the next line. */
    void add(int start, int end, String text) {
        Caption c = captions.get(start);
        captions.put(start, c == null ? new Caption(start, end, text) : new Caption(start, Math.max(end, c.end), c.content + "\n" + text));
    }

    /** The text showing at the time, "" when none is. */
    public String textAt(long ms) {
        Map.Entry<Integer, Caption> e = captions.floorEntry((int) ms);
        return e != null && ms < e.getValue().end ? e.getValue().content : "";
    }
}
