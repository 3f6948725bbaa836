// Replacement for the subtitle library's TimedTextFileFormat (not served): reads a subtitle stream
// in the given charset and hands its lines to the format's parser.
package subtitleFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public abstract class TimedTextFileFormat {
    public TimedTextObject parseFile(String fileName, InputStream is, String encoding) throws IOException, FatalParsingException {
        List<String> lines = new ArrayList<String>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(is, encoding))) {
            for (String line; (line = r.readLine()) != null; )
                lines.add(line.replace("\uFEFF", "").trim());
        }
        TimedTextObject tto = new TimedTextObject();
        try {
            parse(lines, tto);
        } catch (Exception e) {
            throw new FatalParsingException(fileName + ": " + e);
        }
        return tto;
    }

    abstract void parse(List<String> lines, TimedTextObject tto) throws Exception;

    /** h:mm:ss with an optional fraction after ',' or '.', in ms. */
    static int time(String s) {
        String[] p = s.trim().split("[:,.]");
        int ms = ((Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1])) * 60 + Integer.parseInt(p[2])) * 1000;
        return p.length > 3 ? ms + Integer.parseInt((p[3] + "00").substring(0, 3)) : ms;
    }
}
