/*
 * Reads static field values through reflection, mainly resource ids from the app's generated R
 * inner classes.
 */
package com.soldarel;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;

public class RHelper {
	
	//该方法只适合静态元素
	@BA.Hide
    public static int getResourceId(String type, String name) {
		try {
           // For example, type "drawable" gives the class "<package>.R$drawable". Any failure
           // prints the stack trace and yields 0.
           return (Integer) GetStaticField(BA.packageName + ".R$" + type, name);
        } catch (Exception e) {
            e.printStackTrace();
		}
        return 0;
    }

	@BA.Hide
    public static Object GetStaticField(String className, String fieldName)
            throws Exception {
        // If the class is not found, the exception is thrown at once, outside the retry below.
        Class clazz = Class.forName(className);
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            // A field the class does not declare is searched for up the superclass chain. Once no
            // superclass is left, the last lookup exception is rethrown.
            Class superclass = clazz.getSuperclass();
            if (superclass == null) {
                throw e;
            }
            return GetStaticField(superclass.getName(), fieldName);
        }
    }
}
