/*
 * Holds two layout routines for a player screen, and both scale every view at rate 0.3.
 * LS_320x480_1 stops there. LS_general then places imageview1, label1, label10 and label11 by
 * orientation. Each placement puts a view's centre at a fraction of the screen width and height.
 * It reads the view's scaled size, so it must follow scaleAll, and every key must be in the map.
 */
package seven.zero.ispp.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_player {

	/**
	 * Does only the 0.3 scaling, with no placement of any view.
	 */
	public static void LS_320x480_1(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

	}
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// In portrait, imageview1 and label1 are centred across and label10 and label11 go to 20% of the
// width. All four have their centres on the line at 13% of the height. For example, a height of
// 1280 and a view 100 high give a top of 166.4 - 50, which is cast to 116.
if (BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("imageview1").vw.setLeft((int)((width*0.5 - views.get("imageview1").vw.getWidth() /2)));
views.get("label1").vw.setLeft((int)((width*0.5 - views.get("label1").vw.getWidth() /2)));
views.get("label10").vw.setLeft((int)((width*0.2 - views.get("label10").vw.getWidth() /2)));
views.get("label11").vw.setLeft((int)((width*0.2 - views.get("label11").vw.getWidth() /2)));
views.get("imageview1").vw.setTop((int)((height*0.13 - views.get("imageview1").vw.getHeight() /2)));
views.get("label1").vw.setTop((int)((height*0.13 - views.get("label1").vw.getHeight() /2)));
views.get("label11").vw.setTop((int)((height*0.13 - views.get("label11").vw.getHeight() /2)));
views.get("label10").vw.setTop((int)((height*0.13 - views.get("label10").vw.getHeight() /2)));
}
 else if (BA.ObjectToBoolean(String.valueOf(!anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("imageview1").vw.setLeft((int)((width*0.5 - views.get("imageview1").vw.getWidth() /2)));
views.get("imageview1").vw.setTop((int)((height*0.5 - views.get("imageview1").vw.getHeight() /2)));
views.get("label1").vw.setLeft((int)((width*0.5 - views.get("label1").vw.getWidth() /2)));
views.get("label1").vw.setTop((int)((height*0.5 - views.get("label1").vw.getHeight() /2)));
views.get("label11").vw.setTop((int)((height*0.5 - views.get("label11").vw.getHeight() /2)));
views.get("label10").vw.setTop((int)((height*0.5 - views.get("label10").vw.getHeight() /2)));
views.get("label11").vw.setLeft((int)((width*0.3 - views.get("label11").vw.getWidth() /2)));
views.get("label10").vw.setLeft((int)((width*0.7 - views.get("label10").vw.getWidth() /2)));

	}
}
}
