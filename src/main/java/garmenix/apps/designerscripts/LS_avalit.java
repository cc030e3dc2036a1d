/*
 * Auto-scales every view at rate 0.3, then gives lbdtavalia the scaled position and size of
 * tbdtavalia; both names must be keys in the map.
 */
package garmenix.apps.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_avalit {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
// Overlay the date label exactly on top of its input field
views.get("lbdtavalia").vw.setLeft((views.get("tbdtavalia").vw.getLeft()));
// Left plus width minus left reduces to the field's own width, e.g. 20+300-20 = 300; it runs after
// scaleAll, so the label copies the scaled values.
views.get("lbdtavalia").vw.setWidth((int)((views.get("tbdtavalia").vw.getLeft())+(views.get("tbdtavalia").vw.getWidth())-(views.get("tbdtavalia").vw.getLeft())));
views.get("lbdtavalia").vw.setTop((views.get("tbdtavalia").vw.getTop()));
views.get("lbdtavalia").vw.setHeight((int)((views.get("tbdtavalia").vw.getTop())+(views.get("tbdtavalia").vw.getHeight())-(views.get("tbdtavalia").vw.getTop())));
}
}
