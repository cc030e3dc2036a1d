// Stand-in for androidx.core.content.FileProvider: a ContentProvider that shares files under the
// roots named in its paths XML (the manifest meta-data android.support.FILE_PROVIDER_PATHS) as
// content://<authority>/<root name>/<relative path> URIs, and serves them to other apps.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileProvider extends ContentProvider {
	private static final HashMap<String, HashMap<String, File>> rootsByAuthority = new HashMap<String, HashMap<String, File>>();

	/** The root folders by name, read once from the provider's paths XML. */
	private static synchronized HashMap<String, File> roots(Context context, String authority) {
		String key = authority + context.getFilesDir();
		HashMap<String, File> roots = rootsByAuthority.get(key);
		if (roots != null)
			return roots;
		PackageManager pm = context.getPackageManager();
		ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
		if (info == null)
			throw new IllegalArgumentException("No provider with authority " + authority);
		roots = new HashMap<String, File>();
		try {
			XmlResourceParser xml = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS");
			if (xml == null)
				throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
			for (int t = xml.next(); t != XmlPullParser.END_DOCUMENT; t = xml.next()) {
				if (t != XmlPullParser.START_TAG)
					continue;
				// Only files-path and cache-path entries become roots in this stub; the library's
				// FileProvider also accepts root-path and the external-path family, which are
				// skipped here.
				File base = xml.getName().equals("files-path") ? context.getFilesDir()
						: xml.getName().equals("cache-path") ? context.getCacheDir() : null;
				if (base != null) {
					String path = xml.getAttributeValue(null, "path");
					roots.put(xml.getAttributeValue(null, "name"),
							new File(base, path == null ? "" : path).getCanonicalFile());
				}
			}
			xml.close();
		} catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
			throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS", e);
		}
		rootsByAuthority.put(key, roots);
		return roots;
	}

	public static Uri getUriForFile(Context context, String authority, File file) {
		String path;
		try {
			path = file.getCanonicalPath();
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed to resolve " + file, e);
		}
		Map.Entry<String, File> best = null;
		for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
			String rootPath = root.getValue().getPath();
			if ((path.equals(rootPath) || path.startsWith(rootPath + File.separator))
					&& (best == null || rootPath.length() > best.getValue().getPath().length()))
				best = root;
		}
		if (best == null)
			throw new IllegalArgumentException("Failed to find configured root that contains " + path);
		String relative = path.substring(Math.min(path.length(), best.getValue().getPath().length() + 1));
		return new Uri.Builder().scheme("content").authority(authority)
				.encodedPath(Uri.encode(best.getKey()) + "/" + Uri.encode(relative, "/")).build();
	}

	/** The file a URI of this provider stands for: its first segment names the root. */
	private File fileFor(Uri uri) throws FileNotFoundException {
		List<String> segments = uri.getPathSegments();
		File root = segments.isEmpty() ? null : roots(getContext(), uri.getAuthority()).get(segments.get(0));
		if (root == null)
			throw new FileNotFoundException("Unable to find configured root for " + uri);
		try {
			File f = new File(root, TextUtils.join("/", segments.subList(1, segments.size()))).getCanonicalFile();
			if (!f.getPath().startsWith(root.getPath() + File.separator))
				throw new FileNotFoundException("Resolved path is outside the configured root: " + uri);
			return f;
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		}
	}

	/**
	 * The library's FileProvider throws SecurityException in attachInfo when the provider is
	 * exported or lacks grantUriPermissions; this stub checks neither.
	 */
	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		File f;
		try {
			f = fileFor(uri);
		} catch (FileNotFoundException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
		if (projection == null)
			projection = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };
		// Unknown projection columns stay in this cursor with null values; the library's
		// FileProvider drops them.
		Object[] row = new Object[projection.length];
		for (int i = 0; i < projection.length; i++)
			row[i] = OpenableColumns.DISPLAY_NAME.equals(projection[i]) ? f.getName()
					: OpenableColumns.SIZE.equals(projection[i]) ? (Object) f.length() : null;
		MatrixCursor c = new MatrixCursor(projection, 1);
		c.addRow(row);
		return c;
	}

	/** The MIME type from the file's extension (application/pdf for .pdf). */
	@Override
	public String getType(Uri uri) {
		// The type comes from URLConnection's file-name map; the library's FileProvider uses
		// MimeTypeMap on the extension instead, so some types can differ.
		String type = URLConnection.guessContentTypeFromName(uri.getLastPathSegment());
		return type == null ? "application/octet-stream" : type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("No external inserts");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("No external updates");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		try {
			return fileFor(uri).delete() ? 1 : 0;
		} catch (FileNotFoundException e) {
			return 0;
		}
	}
}
