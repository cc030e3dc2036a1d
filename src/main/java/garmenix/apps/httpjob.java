/*
 * Holds the state of one download: name, target module, URL, tag, result text and success or
 * error. _initialize must run first, because it creates ba and sets the target that later receives
 * JobDone. _download stores the URL and tag and hands the job to httputils2service, which fills
 * _result, _success and _errormessage.
 */
package garmenix.apps;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One HTTP request. Download queues it with httputils2service, which runs it off the main thread
 * and raises JobDone(Job) on the target module when it ends.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created once per object. htSubs is loaded on first use and then shared by every
        // httpjob.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "garmenix.apps.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode _class_globals is called through reflection; otherwise it is raised as the
        // class_globals event. Both reset every field.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", httpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public String _link = "";
public Object _tag = null;
public String _result = "";
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = null;
_link = "";
_tag = null;
_result = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _url,String _jobtag) throws Exception{
_link = _url;
_tag = (Object)(_jobtag);
// Returns at once, while the reply is filled in later on another thread.
httputils2service._submitjob(ba,this);
return "";
}
public String  _getstring() throws Exception{
return _result;
}
/**
 * Clears only the result text; the name, target and status are kept.
 */
public String  _release() throws Exception{
_result = "";
return "";
}
/**
 * No subs are served here: the sender is stored and SubNotFound is returned.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
