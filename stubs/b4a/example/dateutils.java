// Replacement for the B4X library module DateUtils (not served): only a field type in this program.
package b4a.example;

public class dateutils {
}
