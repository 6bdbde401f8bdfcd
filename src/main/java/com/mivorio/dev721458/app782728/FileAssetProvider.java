/*
 * Serves files bundled in the app's assets through a content provider, using a URI's path minus
 * its leading slash as the asset name. onCreate captures the AssetManager that openAssetFile,
 * openTypedAssetFile and query all read from. Opening a URI returns an AssetFileDescriptor for
 * that asset, or throws FileNotFoundException with a localized message. query answers with a
 * single row holding a display name, the size when it can be read, a fixed JPEG type and the last
 * path segment as data. insert, update and delete change nothing.
 */
package com.mivorio.dev721458.app782728;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	private AssetManager assets;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// Every URI is reported as JPEG, whatever the asset actually holds.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		assets = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		final String path = getAssetPath(uri);

		if (path == null) {
			// A URI with no path names no asset; FileNotFoundException is the failure this method
			// is declared to throw.
			throw new FileNotFoundException(getOpenFailedMessage(uri));
		}

		try {
			// openFd needs the asset to be stored uncompressed in the package; otherwise it throws
			// IOException, which is reported below as FileNotFoundException.
			return assets.openFd(path);
		}
		catch (final IOException e) {
			throw new FileNotFoundException(getOpenFailedMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
			throws FileNotFoundException {
		// Same lookup as openAssetFile; mimeTypeFilter and opts are not consulted.
		final String path = getAssetPath(uri);

		if (path == null) {
			throw new FileNotFoundException(getOpenFailedMessage(uri));
		}

		try {
			return assets.openFd(path);
		}
		catch (final IOException e) {
			throw new FileNotFoundException(getOpenFailedMessage(uri));
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		final String path = getAssetPath(uri);
		// Zero stands for an unknown size and selects the shorter column set below, so an asset
		// whose real length is zero also gets no SIZE column.
		long sizeResult = 0;

		if (path != null) {
			AssetFileDescriptor sizeFd = null;
			try {
				// The descriptor is opened only to read its length and is closed in the finally
				// block.
				sizeFd = assets.openFd(path);

				if (sizeFd != null) {
					sizeResult = sizeFd.getLength();
				}
			}
			catch (IOException e) {
				/* The size stays unknown and is left out of the result. */
			}
			finally {
				if (sizeFd != null) {
					try {
						sizeFd.close();
					}
					catch (IOException e) {
						/* We may not be able to close this resource, however we can proceed. */
					}
				}
			}
		}

		// The projection, selection and sort order are ignored. Example: for a path ending in
		// a.jpg with a 2048-byte asset, the row is (a.jpg, 2048, image/jpeg, a.jpg); when the size
		// is unknown it is (a.jpg, image/jpeg, a.jpg).
		final String[] columns = sizeResult == 0 ? new String[] { OpenableColumns.DISPLAY_NAME, android.provider.MediaStore.Images.Media.MIME_TYPE, android.provider.MediaStore.Images.Media.DATA }
				: new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, android.provider.MediaStore.Images.Media.MIME_TYPE,
						android.provider.MediaStore.Images.Media.DATA };
		final MatrixCursor cursor = new MatrixCursor(columns);
		final Object[] columnValues = sizeResult == 0 ? new Object[] { uri.getLastPathSegment(), "image/jpeg",
				uri.getLastPathSegment() }
				: new Object[] { uri.getLastPathSegment(), sizeResult, "image/jpeg", uri.getLastPathSegment() };

		cursor.addRow(columnValues);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	/**
	 * The asset path is the URI path after its leading slash; null where the URI has no path.
	 */
	private static String getAssetPath(Uri uri) {
		// Example: a URI with path /Gallery/x.jpg gives the asset name Gallery/x.jpg.
		return TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
	}

	private static String getOpenFailedMessage(Uri uri) {
		// The string resource takes the URI as its format argument and is read through the
		// application singleton rather than getContext().
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}
}
