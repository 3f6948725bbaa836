// Replacement for the B4A library class Reflection (not served): calls a method of Target with
// declared parameter types; "java.lang.int", "java.lang.float" and so on name the primitive types.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
    public Object Target;

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        Class<?>[] classes = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++)
            classes[i] = type(types[i]);
        return Target.getClass().getMethod(method, classes).invoke(Target, args);
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        for (Class<?> p : new Class<?>[]{boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class, double.class}) {
            if (name.equals("java.lang." + p.getName()))
                return p;
        }
        return Class.forName(name);
    }
}
