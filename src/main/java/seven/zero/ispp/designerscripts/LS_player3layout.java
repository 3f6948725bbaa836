/*
 * Scales the player controls at rate 0.3 and centres progressbar1 and bufferpercentage on the same
 * point in the screen. It then applies the same orientation rules as the second player layout.
 * Portrait spaces rot and mode at 35% and 65% and hides the seek bars, bw and fw. Landscape moves
 * rot and mode to 40% and 60%, halves bw against controlpanel and puts screenmode at 20% of the
 * height.
 */
package seven.zero.ispp.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_player3layout {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("progressbar1").vw.setLeft((int)((width*0.5 - views.get("progressbar1").vw.getWidth() /2)));
views.get("progressbar1").vw.setTop((int)((height*0.5 - views.get("progressbar1").vw.getHeight() /2)));
// bufferpercentage gets the same centre as progressbar1, so the two overlap. Each view is centred
// by its own size. For example, on a 720x1280 screen a 100x40 label lands at left 310 and top 620.
views.get("bufferpercentage").vw.setLeft((int)((width*0.5 - views.get("bufferpercentage").vw.getWidth() /2)));
views.get("bufferpercentage").vw.setTop((int)((height*0.5 - views.get("bufferpercentage").vw.getHeight() /2)));
views.get("pp").vw.setLeft((int)((width*0.5 - views.get("pp").vw.getWidth() /2)));
// Only this portrait branch hides seekbar2, seekbar3, bw and fw. Nothing in the else branch
// touches visibility.
if (BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("rot").vw.setLeft((int)((width*0.35 - views.get("rot").vw.getWidth() /2)));
views.get("mode").vw.setLeft((int)((width*0.65 - views.get("mode").vw.getWidth() /2)));
views.get("seekbar2").vw.setVisible(BA.parseBoolean("false"));
views.get("seekbar3").vw.setVisible(BA.parseBoolean("false"));
views.get("bw").vw.setVisible(BA.parseBoolean("false"));
views.get("fw").vw.setVisible(BA.parseBoolean("false"));
}
 else {
views.get("rot").vw.setLeft((int)((width*0.4 - views.get("rot").vw.getWidth() /2)));
views.get("mode").vw.setLeft((int)((width*0.6 - views.get("mode").vw.getWidth() /2)));
// bw's width is derived from controlpanel's width after scaling. For example, a panel 500 wide
// gives bw 250.
views.get("bw").vw.setWidth((int)(((views.get("controlpanel").vw.getWidth()) /2.0) ));
views.get("screenmode").vw.setLeft((int)((width*0.5 - views.get("screenmode").vw.getWidth() /2)));
views.get("screenmode").vw.setTop((int)((height*0.2 - views.get("screenmode").vw.getHeight() /2)));

	}
}
}
