package com.soldarel;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;

public class RHelper {
	
	//该方法只适合静态元素
	@BA.Hide
    public static int getResourceId(String paramString1, String paramString2) {
        // Returned when the lookup throws, so callers get 0 rather than an exception for an
        // unknown type or name.
        int i=0;
		try {
           // Builds the nested class name, e.g. type "drawable" becomes <package>.R$drawable, and
           // unboxes the static field's value to int.
           return (Integer) GetStaticField(BA.packageName + ".R$" + paramString1, paramString2);
        } catch (Exception localException) {
            localException.printStackTrace();
		}
        return i;
    }

	@BA.Hide
    public static Object GetStaticField(String paramString1, String paramString2)
            throws Exception {
        // Only a static field is read, since get is called with a null instance.
        Class localClass = Class.forName(paramString1);
        try {
            Field localField = localClass.getDeclaredField(paramString2);
            localField.setAccessible(true);
            return localField.get(null);
        } catch (Exception localException) {
            Class localClass2 = localClass.getSuperclass();
            // With no superclass left to search, the original lookup failure is rethrown to the
            // caller.
            if (localClass2 == null) {
                throw localException;
            }
            return GetStaticField(localClass2.getName(), paramString2);
        }
    }
}
