/*
 * Auto-scales every view at rate 0.3, then gives lbdtevoluc the scaled position and size of
 * tbdtevoluc; both names must be keys in the map.
 */
package garmenix.apps.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_evoluct {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
// Overlay the date label exactly on top of its input field
views.get("lbdtevoluc").vw.setLeft((views.get("tbdtevoluc").vw.getLeft()));
// Left plus width minus left reduces to the field's own width, e.g. 20+300-20 = 300; it runs after
// scaleAll, so the label copies the scaled values.
views.get("lbdtevoluc").vw.setWidth((int)((views.get("tbdtevoluc").vw.getLeft())+(views.get("tbdtevoluc").vw.getWidth())-(views.get("tbdtevoluc").vw.getLeft())));
views.get("lbdtevoluc").vw.setTop((views.get("tbdtevoluc").vw.getTop()));
views.get("lbdtevoluc").vw.setHeight((int)((views.get("tbdtevoluc").vw.getTop())+(views.get("tbdtevoluc").vw.getHeight())-(views.get("tbdtevoluc").vw.getTop())));
}
}
