/*
 * Scales every view at rate 0.3, then moves each named control across so that its centre sits at a
 * fixed fraction of the screen width. Tops are left as scaled. In portrait it also places
 * welcomelogo. Each lookup expects its key in the map: a missing name makes views.get return null,
 * and the next call throws.
 */
package seven.zero.ispp.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_home {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// The left edge is width*fraction minus half the view's width, and that half uses integer
// division. For example, a width of 720 and a view 201 wide give 360 - 100 = 260. This reads the
// scaled width, so it must run after scaleAll.
views.get("subinfo").vw.setLeft((int)((width*0.5 - views.get("subinfo").vw.getWidth() /2)));
views.get("b4xloadingindicator1").vw.setLeft((int)((width*0.5 - views.get("b4xloadingindicator1").vw.getWidth() /2)));
// The settings controls go to 10% of the width, wh and previousb to 30%, fav and nextb to 70%, and
// darkswitch and totalpagesl to 90%.
views.get("fav").vw.setLeft((int)((width*0.7 - views.get("fav").vw.getWidth() /2)));
views.get("settings").vw.setLeft((int)((width*0.1 - views.get("settings").vw.getWidth() /2)));
views.get("darkswitch").vw.setLeft((int)((width*0.9 - views.get("darkswitch").vw.getWidth() /2)));
views.get("settings2").vw.setLeft((int)((width*0.1 - views.get("settings2").vw.getWidth() /2)));
views.get("totalpagesl").vw.setLeft((int)((width*0.9 - views.get("totalpagesl").vw.getWidth() /2)));
views.get("wh").vw.setLeft((int)((width*0.3 - views.get("wh").vw.getWidth() /2)));
views.get("edittext1g").vw.setLeft((int)((width*0.5 - views.get("edittext1g").vw.getWidth() /2)));
views.get("nextb").vw.setLeft((int)((width*0.7 - views.get("nextb").vw.getWidth() /2)));
views.get("previousb").vw.setLeft((int)((width*0.3 - views.get("previousb").vw.getWidth() /2)));
// welcomelogo is placed only in portrait. Its top is computed from width, not height, which puts
// its centre a half-width down from the top.
if (BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("welcomelogo").vw.setLeft((int)((width*0.5 - views.get("welcomelogo").vw.getWidth() /2)));
views.get("welcomelogo").vw.setTop((int)((width*0.5 - views.get("welcomelogo").vw.getHeight() /2)));

	};
	}
}
