/*
 * Scales the player controls at rate 0.3, then fixes positions that depend on orientation.
 * Portrait puts rot and mode at 35% and 65% of the width and hides both seek bars and bw and fw.
 * Landscape puts rot and mode at 40% and 60%, sizes bw from controlpanel, and puts screenmode near
 * the top. Each placement reads a scaled size, so it must follow scaleAll, and every key must be
 * in the map.
 */
package seven.zero.ispp.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_player2 {

	/**
	 * Centres the progress bar, and pp horizontally, whatever the orientation, then sets the
	 * rest per orientation.
	 */
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("progressbar1").vw.setLeft((int)((width*0.5 - views.get("progressbar1").vw.getWidth() /2)));
// Placing the top at height*0.5 minus half the view's height centres progressbar1 down the screen.
// For example, 720 and 48 give 360 - 24 = 336.
views.get("progressbar1").vw.setTop((int)((height*0.5 - views.get("progressbar1").vw.getHeight() /2)));
views.get("pp").vw.setLeft((int)((width*0.5 - views.get("pp").vw.getWidth() /2)));
if (BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("rot").vw.setLeft((int)((width*0.35 - views.get("rot").vw.getWidth() /2)));
views.get("mode").vw.setLeft((int)((width*0.65 - views.get("mode").vw.getWidth() /2)));
// These views are set invisible only in the portrait branch. The landscape branch makes no
// visibility call.
views.get("seekbar2").vw.setVisible(BA.parseBoolean("false"));
views.get("seekbar3").vw.setVisible(BA.parseBoolean("false"));
views.get("bw").vw.setVisible(BA.parseBoolean("false"));
views.get("fw").vw.setVisible(BA.parseBoolean("false"));
}
 else {
views.get("rot").vw.setLeft((int)((width*0.4 - views.get("rot").vw.getWidth() /2)));
views.get("mode").vw.setLeft((int)((width*0.6 - views.get("mode").vw.getWidth() /2)));
// bw becomes half of controlpanel's scaled width, computed in double and then cast. For example, a
// panel 601 wide gives 300.5, cast to 300.
views.get("bw").vw.setWidth((int)(((views.get("controlpanel").vw.getWidth()) /2.0) ));
views.get("screenmode").vw.setLeft((int)((width*0.5 - views.get("screenmode").vw.getWidth() /2)));
// screenmode's centre goes to the middle of the width and 20% of the height. For example, a height
// of 720 and a view 80 high give 144 - 40 = 104.
views.get("screenmode").vw.setTop((int)((height*0.2 - views.get("screenmode").vw.getHeight() /2)));

	}
}
}
