/*
 * Stretches containerpanel and lbopc across the full width from x 0; with no scaleAll call, their
 * vertical placement is not set here.
 */
package garmenix.apps.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_listapagosopc {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3d);
views.get("containerpanel").vw.setLeft((int)((0d) * (scale)));
// 100% of width minus a zero margin, e.g. width 480 gives 480.
views.get("containerpanel").vw.setWidth((int)((100d * width / 100.0) - ((0d) * (scale))));
views.get("lbopc").vw.setLeft((int)((0d) * (scale)));
views.get("lbopc").vw.setWidth((int)((100d * width / 100.0) - ((0d) * (scale))));
}
}
