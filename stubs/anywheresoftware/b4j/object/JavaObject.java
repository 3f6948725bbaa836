// Replacement for the B4A library class JavaObject (not served): creates objects, calls methods and
// reads fields by reflection. Boxed arguments match primitive parameters; null matches any object.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** The module's current activity, also when given the process BA. */
    public JavaObject InitializeContext(BA ba) {
        setObject(ba.currentActivity());
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        args = args == null ? new Object[0] : args;
        for (Constructor<?> c : cls(className).getConstructors()) {
            if (matches(c.getParameterTypes(), args)) {
                setObject(c.newInstance(args));
                return this;
            }
        }
        throw new RuntimeException("Constructor not found: " + className);
    }

    /** Wraps the class itself: RunMethod then calls its static methods. */
    public JavaObject InitializeStatic(String className) throws Exception {
        setObject(cls(className));
        return this;
    }

    public JavaObject InitializeArray(String className, Object[] values) throws Exception {
        Object a = Array.newInstance(cls(className), values.length);
        for (int i = 0; i < values.length; i++)
            Array.set(a, i, values[i]);
        setObject(a);
        return this;
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        args = args == null ? new Object[0] : args;
        Object o = getObject();
        Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name) && matches(m.getParameterTypes(), args)) {
                m.trySetAccessible();
                return m.invoke(o instanceof Class ? null : o, args);
            }
        }
        throw new RuntimeException("Method not found: " + name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    /** Reads a field of the object's class or a superclass, public or not. */
    public Object GetField(String name) throws Exception {
        Object o = getObject();
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null)
                    throw e;
            }
        }
    }

    /** Nested classes may be written with '.' instead of '$'. */
    private static Class<?> cls(String name) throws ClassNotFoundException {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            int i = name.lastIndexOf('.');
            if (i < 0)
                throw e;
            return cls(name.substring(0, i) + "$" + name.substring(i + 1));
        }
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (t.isPrimitive() ? args[i] == null || MethodType.methodType(t).wrap().returnType() != args[i].getClass()
                    : args[i] != null && !t.isInstance(args[i]))
                return false;
        }
        return true;
    }
}
