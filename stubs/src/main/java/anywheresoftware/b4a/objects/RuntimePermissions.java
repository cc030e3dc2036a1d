// Stand-in for the B4A runtime's RuntimePermissions type.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

import java.io.File;

public class RuntimePermissions {
	public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
	public static final String PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

	/** The app's folder on external storage (with the sub folder), made when missing. */
	public String GetSafeDirDefaultExternal(String subFolder) {
		File dir = BA.applicationContext.getExternalFilesDir(null);
		if (dir == null)
			return anywheresoftware.b4a.objects.streams.File.getDirInternal();
		File f = subFolder.length() == 0 ? dir : new File(dir, subFolder);
		f.mkdirs();
		return f.toString();
	}

	/** Raises Activity_PermissionResult(Permission, Result) once the answer is known. */
	public void CheckAndRequest(BA ba, String permission) {
		boolean granted = BA.applicationContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		if (granted || ba.activity == null) {
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false,
					new Object[] { permission, granted });
			return;
		}
		ba.activity.requestPermissions(new String[] { permission }, 1);
	}
}
