// Replacement for the subtitle library's caption (not served): one timed text, times in ms.
package subtitleFile;

class Caption {
    final int start, end;
    final String content;

    Caption(int start, int end, String content) {
        this.start = start;
        this.end = end;
        this.content = content;
    }
}
