// Replacement for the B4A runtime class B4AClass (not served): the base of class modules.
package anywheresoftware.b4a;

public class B4AClass {
    public static class ImplB4AClass {
        protected BA ba;
    }
}
