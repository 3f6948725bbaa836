// Replacement for the B4A runtime class B4XViewWrapper (not served): a wrapper of any view.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
}
