// Replacement for the B4A runtime interface B4AActivity (not served): ActivityWrapper hands menu
// items to the activity through it.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
