// Replacement for the subtitle library's SRT parser (not served): blocks of an index, a
// "hh:mm:ss,mmm --> hh:mm:ss,mmm" line and text lines, separated by blank lines.
package subtitleFile;

import java.util.List;

public class FormatSRT extends TimedTextFileFormat {
    @Override
    void parse(List<String> lines, TimedTextObject tto) {
        for (int i = 0; i < lines.size(); i++) {
            String[] times = lines.get(i).split("-->");
            if (times.length != 2)
                continue;
            StringBuilder text = new StringBuilder();
            while (i + 1 < lines.size() && !lines.get(i + 1).isEmpty())
                text.append(text.length() == 0 ? "" : "\n").append(lines.get(++i));
            tto.add(time(times[0]), time(times[1]), text.toString());
        }
    }
}
