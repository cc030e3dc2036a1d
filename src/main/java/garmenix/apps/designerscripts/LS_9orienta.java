/*
 * Places pnorienta 4×scale in from every edge so it fills the rest of the screen, and gives
 * lbdsorienta the same top offset.
 */
package garmenix.apps.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_9orienta {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3d);
views.get("pnorienta").vw.setTop((int)((4d) * (scale)));
views.get("pnorienta").vw.setHeight((int)((100d * height / 100.0) - ((8d) * (scale))));
// Full width less both margins, e.g. width 720, scale 2: left 8, width 704.
views.get("pnorienta").vw.setWidth((int)((100d * width / 100.0) - ((8d) * (scale))));
views.get("pnorienta").vw.setLeft((int)((4d) * (scale)));
views.get("lbdsorienta").vw.setTop((int)((4d) * (scale)));
}
}
