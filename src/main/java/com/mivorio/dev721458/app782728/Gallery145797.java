/*
 * Shows a grid of thumbnails for photos stored in an asset folder, with a long-press menu to set a
 * photo as wallpaper or to share it. onCreate sizes the thumbnails from the display, builds a
 * PhotoAdapter over a string array of file names, and registers WallpaperReceiver, which onDestroy
 * unregisters. A tap opens a detail activity at that position. The wallpaper action first checks
 * the storage-write permission, keeping the position in selectedPosition for
 * onRequestPermissionsResult. setAsWallpaper then either streams the asset to WallpaperManager, or
 * copies it into public Pictures storage and offers it through an ACTION_ATTACH_DATA chooser.
 * Sharing sends a content URI that points at the asset.
 */
package com.mivorio.dev721458.app782728;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery145797 extends MivorioActivity implements
		ItemClickListener {
	/**
	 * Static, so PhotoViewHolder reads it when deciding whether to offer a context menu and which
	 * items to add.
	 */
	private static boolean canShare = true;
	/**
	 * Read once, when the class is loaded.
	 */
	private static boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
	private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
	/**
	 * -1 means not yet resolved; onCreate fills it in on first creation.
	 */
	int initialIndex = -1;
	/**
	 * Set just before a direct WallpaperManager.setStream and cleared on failure or by
	 * WallpaperReceiver. As a result, the success toast follows only a set made from this screen.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	private int thumbSize = 0;
	private int spanCount = 0;
	PhotoAdapter adapter;
	/**
	 * 1 selects a grid and 0 a list; onCreate adds spacing only for the grid.
	 */
	private int layoutType = 1;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Kept in a field so the rationale dialog's listener can pass it to requestPermissions. The
	 * wallpaper path sets it to 2, the code onRequestPermissionsResult handles.
	 */
	int permissionRequestCode;

	/**
	 * Position to act on once an asynchronous permission request is answered.
	 */
	private int selectedPosition;

	private Uri exportPhotoToStorage(int position, boolean forWallpaper) {
		final String key = this.getPhotoPath(position);
		Uri fileUri = null;
		File wallpaperFile = null;

		if (!key.isEmpty()) {
			fileUri = Uri.parse(key);

			if (fileUri != null) {
				final String lastSegment = fileUri.getLastPathSegment();
				String fileBase = lastSegment;
				// The extension includes its dot: a.jpg gives .jpg.
				String fileExt = lastSegment.substring(lastSegment.lastIndexOf("."));

				// For wallpaper, only the extension is kept. Example: beach.png becomes
				// wallpaper.png, or wallpaper1.png if that name is taken.
				if (forWallpaper) {
					if (lastSegment == null || "".equals(lastSegment)) {
						fileBase = "wallpaper";
						fileExt = ".jpg";
					}
					else {
						fileExt = lastSegment.substring(lastSegment.lastIndexOf("."));
						fileBase = "wallpaper";
					}
				}
				else {
					if (lastSegment == null || "".equals(lastSegment)) {
						fileBase = "image";
						fileExt = ".jpg";
					}
				}

				File destinationDirectory;

				// From FROYO on, the platform's public Pictures directory is used; older versions
				// build the same path by hand under external storage.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					destinationDirectory = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Tintin Wallpapers");
				}
				else {
					destinationDirectory = new File(Environment.getExternalStorageDirectory() + File.separator
							+ "Pictures" + File.separator + "Tintin Wallpapers");
				}

				// If the folder cannot be created, the FileOutputStream in copyAssetToFile fails,
				// and its IOException makes this method return null.
				if (!destinationDirectory.exists()) {
					destinationDirectory.mkdirs();
				}

				String fileLocation = destinationDirectory.getAbsolutePath();

				if (fileLocation != null) {
					fileLocation = buildUniqueFileUri(fileLocation, fileBase, fileExt);
				}

				if (fileLocation != null) {
					fileUri = Uri.parse(fileLocation);

					if (fileUri != null) {
						wallpaperFile = new File(fileUri.getPath());
					}
				}
				else {
					fileUri = null;
				}

				if (wallpaperFile != null) {
					try {
						// key is the asset path from getPhotoPath; the media scanner broadcast
						// below is sent only after the copy has succeeded.
						final AssetFileDescriptor sourceFile = this.getResources().getAssets().openFd(key);

						copyAssetToFile(sourceFile, wallpaperFile);

						/* Make the file appear in the gallery. */
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
					}
					catch (IOException e) {
						e.printStackTrace();
						// Null tells setAsWallpaper that the export failed, so it shows the
						// failure toast.
						fileUri = null;
					}

					return fileUri;
				}

				return fileUri;
			}
		}

		return null;
	}

	private static String buildUniqueFileUri(String baseUri, String fileBase, String fileExt) {
		String fileName = fileBase + fileExt;
		File wallpaperFile = new File(baseUri, fileName);
		int suffix = 0;

		while (wallpaperFile.exists()) {
			fileName = fileBase + (++suffix) + fileExt;
			wallpaperFile = new File(baseUri, fileName);
		}

		return "file://" + baseUri + File.separator + fileName;
	}

	/**
	 * Copies in 8 KB chunks. Failures are logged and rethrown so exportPhotoToStorage can treat
	 * the copy as failed; both streams are closed in the finally block.
	 */
	private static void copyAssetToFile(AssetFileDescriptor src, File dst) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			byte[] buffer = new byte[8192];

			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));

			// read returns -1 at end of stream; each pass writes only the bytes actually read, so
			// a short final chunk is not padded.
			for (int read; (read = in.read(buffer)) != -1;) {
				out.write(buffer, 0, read);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Each item is one file name from a string-array resource. Thumbnails come from
	 * ImageCacheManager, with an ImageLoadTask passed in for images not yet cached.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageCacheManager imageCache = null;
		/**
		 * Read once in the constructor; getItemCount is the length of this array.
		 */
		int photoFilesArrayId = R.array.Gallery145797_photo_index_files;
		private final LayoutInflater inflater;
		Resources resources;
		String[] photoFiles;
		private int thumbSize;
		private ItemClickListener clickListener;

		/**
		 * Sizes the thumbnail to a square and forwards taps and context-menu requests using the
		 * adapter position.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener clickListener;

			public PhotoViewHolder(View itemView, int thumbSize, ItemClickListener clickListener) {
				super(itemView);
				this.clickListener = clickListener;
				itemView.setOnClickListener(this);
				// The context menu listener is attached only when at least one of its two items
				// would be added, so no menu with just a header appears.
				if (canSetWallpaper || canShare) {
					itemView.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = itemView.findViewById(R.id.thumbnail);

				if (this.thumbnail != null) {
					// A square box of thumbSize pixels on each side, e.g. 360 by 360 on a
					// 1080-pixel-wide screen.
					LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(thumbSize, thumbSize);

					thumbnail.setLayoutParams(layoutParam);
				}
			}

			@Override
			public final void onClick(View v) {
				if (this.clickListener != null) {
					// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is
					// changing; it is passed through unchanged.
					final int position = getAdapterPosition();

					this.clickListener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The item id carries the adapter position and the group id picks the action: 1
				// for wallpaper, 3 for share, as onContextItemSelected expects. An id of -1 is
				// passed on to the superclass there.
				final int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		public PhotoAdapter(Context context, int thumbSize, ItemClickListener clickListener) {
			this.inflater = LayoutInflater.from(context);
			this.imageCache = ImageCacheManager.getInstance(context);
			this.resources = context.getResources();
			this.photoFiles = this.resources.getStringArray(photoFilesArrayId);
			this.thumbSize = thumbSize;
			this.clickListener = clickListener;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because RecyclerView adds the item view itself.
			View targetView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

			return new PhotoViewHolder(targetView, thumbSize, this.clickListener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

			if (photoViewHolder != null) {
				if (photoViewHolder.thumbnail != null) {
					// Example: an entry p01.jpg gives
					// Gallery145797/gallery_782728_721458_145797/p01.jpg.
					final String imagePath = "Gallery145797/gallery_782728_721458_145797" + "/"
							+ this.photoFiles[position];
					final ImageLoadTask imageLoader = new ImageLoadTask(photoViewHolder.thumbnail, imagePath);

					// The tag records the path this view is waiting for; it is cleared right away
					// when the cache already holds the image.
					photoViewHolder.thumbnail.setTag(imagePath);

					// A non-null result means the image was cached and can be shown now; null
					// leaves the load to imageLoader.
					BitmapDrawable image = this.imageCache.loadDrawable(imagePath, imageLoader);

					if (image != null) {
						photoViewHolder.thumbnail.setImageDrawable(image);
						photoViewHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final int getItemCount() {
			return this.photoFiles.length;
		}
	}

	/**
	 * Positions index the Gallery145797_photo_files array, which is separate from the adapter's
	 * index array. An empty entry gives "", which every caller checks before use. A position
	 * outside the array throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int position) {
		Resources res = getResources();
		String[] photoFiles = res.getStringArray(R.array.Gallery145797_photo_files);
		final String key = !photoFiles[position].isEmpty()
				? "Gallery145797/gallery_782728_721458_145797/" + photoFiles[position]
				: "";

		return key;
	}

	private void setAsWallpaper(int position) {
		if (canSetWallpaper) {
			Uri wallpaperUri = null;

			// Before GINGERBREAD, and unless WallpaperSupport prefers the chooser, the asset
			// stream goes straight to WallpaperManager. wallpaperPending is raised first so the
			// receiver's toast follows the change.
			if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) && !WallpaperSupport.prefersSetAsChooser()) {
				final String key = this.getPhotoPath(position);

				if (!key.isEmpty()) {
					try (InputStream imageStream = this.getResources().getAssets().open(key)) {
						wallpaperPending = true;

						WallpaperManager.getInstance(this).setStream(imageStream);

						getActivityTitleForAnalytics();
					}
					catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

			}
			else {
				final String key = this.getPhotoPath(position);

				if (!key.isEmpty()) {
					// canSetWallpaper is true inside this branch, so the exported file gets the
					// wallpaper name.
					wallpaperUri = exportPhotoToStorage(position, canSetWallpaper);
					if (wallpaperUri == null) {
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
					final File photoFile = new File(wallpaperUri.getPath());
					Uri contentURI = null;
					boolean useContentIntent = false;
					final String filePath = photoFile.getAbsolutePath();
					// Looks up the media-store id of the exported file by its absolute path. If
					// the asynchronous media scan has not indexed it yet, the row is inserted
					// directly so a content URI can still be handed out.
					final Cursor cursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
							MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);

					if (cursor != null && cursor.moveToFirst()) {
						final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						contentURI = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								String.valueOf(id));
					}
					else if (photoFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, filePath);
						contentURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null) {
						cursor.close();
					}

					// Without a content URI no chooser is built, so nothing is shown to the user
					// on this path.
					if (contentURI != null) {
						useContentIntent = true;
					}

					Intent attachIntent = null;

					if (useContentIntent) {
						attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						attachIntent.setDataAndType(contentURI, "image/*");
						attachIntent.putExtra("mimeType", "image/*");
						attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					}

					if (attachIntent != null) {
						final Intent chooserIntent = Intent.createChooser(attachIntent,
								this.getString(R.string.set_as_chooser_title));

						// NEW_TASK lets the chosen wallpaper app start in its own task.
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						getActivityTitleForAnalytics();

						try {
							startActivity(chooserIntent);
						}
						catch (android.content.ActivityNotFoundException ex) {
							// When no activity can take the chooser, WallpaperSupport's fallback
							// is tried first. Otherwise the asset is streamed to WallpaperManager
							// as in the older-platform branch.
							if (WallpaperSupport.hasWallpaperFallback()) {
								WallpaperSupport.openWallpaperFallback(this);
							}
							else {
								/* Fall back to setting the wallpaper directly. */
								try {
									if (!key.isEmpty()) {
										try (InputStream imageStream = this.getResources().getAssets()
												.open(key)) {
											wallpaperPending = true;

											WallpaperManager.getInstance(this).setStream(imageStream);

											getActivityTitleForAnalytics();
										}
										catch (IOException ex2) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
													.show();
										}
									}
								}
								catch (NullPointerException npe) {
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Opens the detail activity by class name with the tapped position in "index_position".
	 * CLEAR_TOP reuses an existing instance below in the stack; if the class cannot be found, the
	 * tap does nothing.
	 */
	@Override
	public final void onItemClick(int position) {
		Class<?> activityClass;

		try {
			activityClass = Class.forName("com.mivorio.dev721458.app782728.Gallery145797_Content");
			Intent intent = new Intent(this, activityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		}
		catch (ClassNotFoundException e) {
		}
	}

	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery145797_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return themeChecker.hasTheme(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// PhotoViewHolder stores the adapter position as the menu item id.
		final int position = item.getItemId();

		if (position == -1) {
			return super.onContextItemSelected(item);
		}

		final int groupId = item.getGroupId();

		switch (groupId) {
			case 1:
				if (canSetWallpaper) {
					// Request code 2 is the one onRequestPermissionsResult answers with
					// setAsWallpaper(selectedPosition).
					permissionRequestCode = 2;
					selectedPosition = position;
					if (ContextCompat.checkSelfPermission(Gallery145797.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery145797.this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							/*
							 * Show an explanation to the user
							 * asynchronously
							 * -- don't block
							 * this thread waiting for the user's response! After
							 * the user sees the explanation, try again to
							 * request the permission.
							 */
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Only the positive button asks for the permission; cancelling
									// leaves the wallpaper unset.
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Gallery145797.this,
													new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
													permissionRequestCode);
											break;
									}
								}
							};

							new android.support.v7.app.AlertDialog.Builder(Gallery145797.this).setMessage(message).setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener).create().show();
						}
						else {
							/*
							 * No explanation needed, we can request the
							 * permission.
							 */
							ActivityCompat.requestPermissions(
									Gallery145797.this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									2);
						}
					}
					else {
						// The permission is already held, so the wallpaper is set at once.
						setAsWallpaper(selectedPosition);
					}
				}
				break;
			// Group 2 is consumed without any action.
			case 2:
				break;
			case 3:
				if (canShare) {
					Intent chooserIntent = null;
					final Intent intent = new Intent(Intent.ACTION_SEND);

					intent.setType("image/jpeg");

					final String key = getPhotoPath(position);

					if (!key.isEmpty()) {
						intent.putExtra(
								Intent.EXTRA_STREAM,
								Uri.parse("content://com.mivorio.dev721458.app782728.provider.FileAssetProvider/"
										+ key));
						chooserIntent = Intent.createChooser(intent,
								this.getString(R.string.share_using));
					}

					if (chooserIntent != null) {
						startActivity(chooserIntent);
						return true;
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
		}

		// Handled groups report true, even when nothing was started.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

		// Paired with unregisterReceiver in onDestroy; it listens for wallpaper changes to confirm
		// a pending set.
		registerReceiver(this.wallpaperReceiver, filter);

		if (initialIndex == -1) {
			initialIndex = ProjectIdResolver.resolveIndex(this);
		}

		setToolbarTitle(R.string.Gallery145797_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// Takes a third of the shorter side, then rounds the column count up so the columns
			// fill the width. Example: for 1000 by 1920, min(333, 640) is 333 and 1000/333 is 3.
			// Since 3 is less than 3.003 the count becomes 4, and thumbSize becomes 250. For 1080
			// by 1920 the count stays at 3 and thumbSize stays at 360.
			thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / thumbSize;

			if (spanCount < (double) display.getWidth() / thumbSize) {
				spanCount++;
			}

			/* Re-calculate based on actual number of columns. */
			thumbSize = display.getWidth() / spanCount;

			// Item changes never resize the RecyclerView itself, so it can skip relayout of its
			// own bounds.
			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			this.adapter = new PhotoAdapter(this, thumbSize, this);
			if (layoutType == 1) {
				// Spacing is added only for the grid layout, using a value of 4.0.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}

		final LinearLayout adContainer = this.findViewById(R.id.contentAdLayout);

		AdLoader.loadAd(this, adContainer);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		final LinearLayout adContainer = this.findViewById(R.id.contentAdLayout);

		AdLoader.loadAd(this, adContainer);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Balances the registration made in onCreate, so the receiver does not outlive the
		// activity.
		unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Only request code 2, the wallpaper permission, is handled here; others go to the
			// superclass.
			case 2: {
				/*
				 * If request is cancelled, the result arrays are
				 * empty.
				 */
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						// selectedPosition was stored in onContextItemSelected before the request
						// was made.
						setAsWallpaper(selectedPosition);
					}
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		// onCreate looks up R.id.recycler and R.id.contentAdLayout in this layout.
		setContentView(R.layout.photo_index_main);
	}
}
