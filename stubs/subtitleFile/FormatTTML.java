// Replacement for the subtitle library's TTML parser (not served): each <p begin=".." end=".."> (or
// dur="..") of the XML is a caption; <br/> breaks a line. Times are clock times or offsets in s/ms.
package subtitleFile;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.List;

public class FormatTTML extends TimedTextFileFormat {
    @Override
    void parse(List<String> lines, TimedTextObject tto) throws Exception {
        XmlPullParser x = Xml.newPullParser();
        x.setInput(new StringReader(String.join("\n", lines)));
        int start = 0, end = 0;
        StringBuilder text = null;
        for (int e = x.getEventType(); e != XmlPullParser.END_DOCUMENT; e = x.next()) {
            String name = e == XmlPullParser.START_TAG || e == XmlPullParser.END_TAG ? x.getName().replaceFirst(".*:", "") : "";
            if (e == XmlPullParser.START_TAG && name.equals("p")) {
                start = offset(x.getAttributeValue(null, "begin"));
                String dur = x.getAttributeValue(null, "dur");
                end = dur != null ? start + offset(dur) : offset(x.getAttributeValue(null, "end"));
                text = new StringBuilder();
            } else if (text != null && e == XmlPullParser.START_TAG && name.equals("br")) {
                text.append('\n');
            } else if (text != null && e == XmlPullParser.TEXT) {
                text.append(x.getText().replaceAll("\\s+", " "));
            } else if (text != null && e == XmlPullParser.END_TAG && name.equals("p")) {
                tto.add(start, end, text.toString().replaceAll(" *\n *", "\n").trim());
                text = null;
            }
        }
    }

    private static int offset(String s) {
        if (s.endsWith("ms"))
            return (int) Double.parseDouble(s.substring(0, s.length() - 2));
        if (s.endsWith("s"))
            return (int) (Double.parseDouble(s.substring(0, s.length() - 1)) * 1000);
        return time(s);
    }
}
