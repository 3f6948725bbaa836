// Replacement for the subtitle library's ASS/SSA parser (not served): the Dialogue lines of the
// [Events] section, read by the columns of its Format line; override tags go, \N breaks a line.
package subtitleFile;

import java.util.Arrays;
import java.util.List;

public class FormatASS extends TimedTextFileFormat {
    @Override
    void parse(List<String> lines, TimedTextObject tto) {
        boolean events = false;
        List<String> format = null;
        for (String line : lines) {
            if (line.startsWith("[")) {
                events = line.equalsIgnoreCase("[Events]");
            } else if (events && line.startsWith("Format:")) {
                format = Arrays.asList(line.substring(7).replace(" ", "").toLowerCase().split(","));
            } else if (events && format != null && line.startsWith("Dialogue:")) {
                String[] f = line.substring(9).split(",", format.size());
                String text = f[format.indexOf("text")].replaceAll("\\{[^}]*\\}", "").replace("\\N", "\n");
                tto.add(time(f[format.indexOf("start")]), time(f[format.indexOf("end")]), text);
            }
        }
    }
}
