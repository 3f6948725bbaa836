// Replacement for the subtitle library's STL parser (not served): Spruce STL text lines
// "hh:mm:ss:ff , hh:mm:ss:ff , text" (25 frames a second, '|' breaks a line); '$' settings and
// '//' comments are skipped.
package subtitleFile;

import java.util.List;

public class FormatSTL extends TimedTextFileFormat {
    @Override
    void parse(List<String> lines, TimedTextObject tto) {
        for (String line : lines) {
            if (line.isEmpty() || line.startsWith("$") || line.startsWith("//"))
                continue;
            String[] f = line.split(",", 3);
            tto.add(timecode(f[0]), timecode(f[1]), f[2].trim().replace("|", "\n"));
        }
    }

    private static int timecode(String s) {
        String[] p = s.trim().split(":");
        return time(p[0] + ":" + p[1] + ":" + p[2]) + Integer.parseInt(p[3]) * 40;
    }
}
