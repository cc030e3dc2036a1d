/*
 * Shows a help screen of ten stacked pages and, on Back, opens the screen whose name was stored
 * under NMTELAANT. onCreate builds the process-wide BA once and a root BALayout, then
 * WaitForLayout polls every 5 ms until that layout has a width, and afterFirstLayout creates the
 * activity BA and raises globals, activity_create and activity_resume in that order. The static
 * fields mostCurrent, isFirst, afterFirstLayout, processBA and previousOne are shared by every
 * instance, so the callbacks compare this with mostCurrent before acting. Key, menu, permission
 * and result callbacks are forwarded through processBA as named events or hooks.
 */
package garmenix.apps;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ajuda extends Activity implements B4AActivity{
	/**
	 * The instance whose callbacks are live: set by onCreate and onResume, cleared by onPause, and
	 * compared with this by afterFirstLayout, onPause and ResumeMessage so stale instances do
	 * nothing.
	 */
	public static ajuda mostCurrent;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout once the layout has a size, so the
	 * post-layout setup runs once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed to that
	 * event as the first-time flag and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built by the first onCreate and kept for the rest of the process; every callback below
	 * routes its events and hooks through it.
	 */
	public static BA processBA;
	BA activityBA;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set by onPause when this instance is not finishing, so a later onCreate can finish the
     * leftover; cleared by onDestroy.
     */
    public static WeakReference<Activity> previousOne;

    public static Class<?> getObject() {
		return ajuda.class;
	}
    /**
     * Null until the first key event, then caches whether the matching activity_keypress or
     * activity_keyup sub exists.
     */
    private Boolean onKeyDownHandler;
	private Boolean onKeyUpHandler;
    ActivityWrapper _activity;
    /**
     * Calls the static initializeProcessGlobals of the package's main class by reflection; any
     * failure, such as a missing class or method, is rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
    	
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first creation in a process builds processBA and loads its subs; a later
        // creation instead finishes the instance held in previousOne, unless that is this one.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "garmenix.apps", "garmenix.apps.ajuda");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ajuda).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout clears it after activity_create, and the old
        // activity BA link is dropped until the new one exists.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is also handed to the starter helper, and is posted here with a 5 ms delay only when
        // that call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Runs once the root layout has a size, and returns early if a newer instance took over. The
	 * activity BA and ActivityWrapper must exist before globals and activity_create run, since
	 * _globals and _activity_create reach views through mostCurrent.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "garmenix.apps", "garmenix.apps.ajuda");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the shared view id counter at 0 for this activity's views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            // In shell mode SHELL fires only on the first creation; CREATE then hands over the BA
            // objects before the wrapper is bound again.
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "garmenix.apps.ajuda", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ajuda) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If onPause or a newer instance changed mostCurrent during activity_create, resume is not
		// raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ajuda) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection from API 11 on, so onCreateOptionsMenu
        // runs again and picks up items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    /**
     * Re-posts itself every 5 ms while the root layout still has width 0, then pins the layout
     * params to the measured size and runs afterFirstLayout once; it does nothing if that already
     * happened or no instance is current.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	
	
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are only collected here and become Android menu entries in onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists; it
            // is reached by reflection, and a failure is printed while the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// A click raises the item's event name lower-cased with BA.cul plus _click, e.g. an
			// event name Mnu raises mnu_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // Each permission raises its own activity_permissionresult with its name and true when
            // its grant result is 0, false for any other value.
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else 
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The result goes to processBA first; the hook then receives only the request and result
        // codes, not the intent.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
public void onPause() {
		super.onPause();
        // Does nothing before afterFirstLayout has created _activity or when this instance is
        // stale. Otherwise it closes any message box, raises activity_pause with whether the
        // activity is finishing, and clears mostCurrent so pending resume messages are dropped.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (ajuda) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	

	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}


public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On a first creation activityBA is still null, and afterFirstLayout raises resume instead
        // of this posted message.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still
     * mostCurrent when the message runs, so a resume posted before a later pause or recreation is
     * dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ajuda) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    	
    }
	
  	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
  		if (onKeyDownHandler == null) {
			onKeyDownHandler = processBA.subExists("activity_keypress");
		}
		// With an activity_keypress sub, Back on API 18 and up is consumed at once and the event
		// raised on a later handler turn; other keys are raised at once and reach default handling
		// only if runDirectly returns false.
		if (onKeyDownHandler) {
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				if (hk.runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key; a false result for Back finishes the
			// activity, and for other keys returns false.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
    	
    }
	@Override
 	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpHandler == null) {
			onKeyUpHandler = processBA.subExists("activity_keyup");
		}
		// A null or true result from activity_keyup consumes the key; false, or no such sub, falls
		// through to default handling.
		if (onKeyUpHandler) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true) {
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _svajuda = null;
/**
 * Name of the screen Back returns to, read from the store in activity_create.
 */
public static String _nmtelaant = "";
public static String  _process_globals() throws Exception{
_nmtelaant = "";
return "";
}
public static String  _globals() throws Exception{
mostCurrent._svajuda = new anywheresoftware.b4a.objects.ScrollViewWrapper();
return "";
}
// The help pages are stacked in one scroll view, one screen high each.
public static String  _activity_create(boolean _firsttime) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_nmtelaant = BA.ObjectToString(starter._keyvaluestore._get("NMTELAANT"));
// For device type "P" the scroll view is built in code to fill 100% of width and height; otherwise
// layout ajudaT is loaded and must provide svajuda, which the code below uses.
if ((glb._getdevicetype(mostCurrent.activityBA)).equals("P")) { 
mostCurrent._svajuda.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._svajuda.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 }else {
mostCurrent._activity.LoadLayout("ajudaT",mostCurrent.activityBA);
 };
// The inner panel is ten page heights tall, e.g. a 600 px view gives a 6000 px panel with pages
// starting at 0, 600 and so on up to 5400.
mostCurrent._svajuda.getPanel().setHeight((int) (10*mostCurrent._svajuda.getHeight()));
for (_i = 0; _i <= 9; _i++) {
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
mostCurrent._svajuda.getPanel().AddView((android.view.View)(_p.getObject()),(int) (0),(int) (_i*mostCurrent._svajuda.getHeight()),mostCurrent._svajuda.getWidth(),mostCurrent._svajuda.getHeight());
// The loop runs i from 0 to 9: page 0 loads ajudapagina, page i loads ajudapagina followed by i,
// e.g. ajudapagina3.
if (_i==0) { 
_p.LoadLayout("ajudapagina",mostCurrent.activityBA);
 }else {
_p.LoadLayout("ajudapagina"+BA.NumberToString(_i),mostCurrent.activityBA);
 };
}
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Florais-Ajuda"));
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
Common.StartActivity(processBA,(Object)(_nmtelaant));
mostCurrent._activity.Finish();
 };
// Returns true for Back so runDirectly consumes it without finishing again; any other key returns
// false and gets default handling.
return _keycode==Common.KeyCodes.KEYCODE_BACK;
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
}
