// Replacement for the B4A runtime interface ObjectWrapper (not served).
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
    T getObject();

    void setObject(T object);
}
