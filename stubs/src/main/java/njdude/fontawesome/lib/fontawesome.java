// Stand-in for the FontAwesome class: its callers only initialize it; the icon font itself comes
// from the layouts' Typeface property.
package njdude.fontawesome.lib;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class fontawesome extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "njdude.fontawesome.lib.fontawesome");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
