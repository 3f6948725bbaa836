// Replacement for the subtitle library's FatalParsingException (not served): a file that does not
// follow its format.
package subtitleFile;

public class FatalParsingException extends Exception {
    public FatalParsingException(String message) {
        super(message);
    }
}
