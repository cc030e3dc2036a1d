// Stand-in for the Google Drive class (sis.acbd.googledrive): Drive can't be had, so a folder on
// this machine stands for the user's Drive. The folder is the system property
// "googledrive.folder"; when it is unset or not an existing folder, the Drive is unreachable and
// <EventName>_NoInternetConnection is raised. Events are posted to the main thread.
package sis.acbd;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class googledrive {
	private BA target;
	private String eventName;

	public String _initialize(BA _ba, Object _module, String _eventname, String _token) throws Exception {
		target = googleoauth2.moduleBA(_ba, _module);
		eventName = _eventname;
		return "";
	}

	/** The folder standing for the Drive, or null when it can't be reached. */
	private static java.io.File drive() {
		String path = System.getProperty("googledrive.folder");
		return path != null && new java.io.File(path).isDirectory() ? new java.io.File(path) : null;
	}

	private void raise(String event, Object... params) {
		target.raiseEventFromDifferentThread(this, null, 0, eventName + "_" + event, false, params);
	}

	/** Stores dir/file in the Drive under the name, then raises FileUploaded(path). */
	public String _uploadfile(String _name, String _dir, String _file) throws Exception {
		java.io.File drive = drive();
		if (drive == null) {
			raise("NoInternetConnection");
			return "";
		}
		File.Copy(_dir, _file, drive.getPath(), _name);
		raise("FileUploaded", new java.io.File(drive, _name).getPath());
		return "";
	}

	/**
	 * Copies the Drive's file of that name to dir/name, then raises FileDownloaded. When the Drive
	 * holds no such file, nothing is copied or raised.
	 */
	public String _downloadfile(String _dir, String _name) throws Exception {
		java.io.File drive = drive();
		if (drive == null) {
			raise("NoInternetConnection");
			return "";
		}
		if (!new java.io.File(drive, _name).isFile())
			return "";
		File.Copy(drive.getPath(), _name, _dir, _name);
		raise("FileDownloaded");
		return "";
	}
}
