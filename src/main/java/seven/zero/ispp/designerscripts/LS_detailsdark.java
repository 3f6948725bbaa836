/*
 * Scales every view at rate 0.3, then centres bigcoverpnl both across and down the screen. The
 * centring reads the panel's size after scaling, so it must come after scaleAll.
 */
package seven.zero.ispp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_detailsdark {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("bigcoverpnl").vw.setLeft((int)((width*0.5 - views.get("bigcoverpnl").vw.getWidth() /2)));
views.get("bigcoverpnl").vw.setTop((int)((height*0.5 - views.get("bigcoverpnl").vw.getHeight() /2)));

	}
}
