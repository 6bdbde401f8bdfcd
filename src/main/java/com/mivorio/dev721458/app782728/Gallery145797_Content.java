/*
 * Shows the bundled photo assets in a swipeable pager, one PhotoViewerFragment per entry of the
 * photo_files array, and lets the user toggle captions, share the current photo or set it as
 * wallpaper. The adapter builds each page from three parallel string arrays and keeps weak
 * references to live fragments, so the activity can push one caption state to every page. Setting
 * a wallpaper first checks write-storage permission. It then copies the asset into the public
 * Pictures folder, registers it with MediaStore and offers a system "set as" chooser, with
 * WallpaperManager as the last resort. The wallpaperPending flag links that last path to the
 * broadcast receiver, which shows a success toast when the system reports the change.
 */
package com.mivorio.dev721458.app782728;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery145797_Content extends MivorioActivity
            implements ViewPager.OnPageChangeListener
{

	PhotoPagerAdapter adapter;
	PhotoViewPager pager;
	int startIndex = -1;
	/**
	 * When true, onCreate moves the pager to the index_position extra of the launching intent.
	 */
	private boolean readIntentIndex = true;
	/**
	 * Fixed when the activity is built. When false, the wallpaper menu entries are hidden and
	 * setAsWallpaper does nothing.
	 */
	private boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
	private boolean canShare = true;
	/**
	 * Set to 2 before each wallpaper permission request; onRequestPermissionsResult handles only
	 * code 2 itself.
	 */
	private int permissionRequestCode;
	/**
	 * Caption state for a fresh launch; when false, the captions toggle is removed from the
	 * options menu.
	 */
	private boolean captionsDefault = true;

    private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
    private final WallpaperSetReceiver wallpaperReceiver = new WallpaperSetReceiver();

	/**
	 * True only from handing a stream to WallpaperManager until the next wallpaper-changed
	 * broadcast, so wallpaper changes made elsewhere raise no toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * One caption state shared by all pages, saved under CaptionState and passed to each fragment
	 * that getItem builds.
	 */
	private boolean captionsVisible = captionsDefault;
	private ImageCacheManager imageCacheManager = null;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it hears wallpaper changes only
	 * while this activity exists.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending)
			{
				String message = getResources().getString(R.string.wallpaper_set_successfully);
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

    @Override
    protected String getActivityTypeForAnalytics() { return "Photo"; }

    @Override
	protected boolean isToolbarEnabled()  { return true; }

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery145797_activity_title);
	}


    @Override
    protected boolean getHandleCustomWindowColor() { return false; }

    @Override
    protected boolean isDetailActivity() { return true; }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps the two unpinned detail styles for their pinned counterparts; any other style from
        // the parent passes through unchanged.
        int theme = super.getDetailOverridesResId();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (theme == R.style.DetailOverrides_UnpinnedNoImage)
            return R.style.DetailOverrides_PinnedNoImage;

        return theme;
    }

    /**
     * Up navigation is offered only when the material theme is active.
     */
    @Override
    protected boolean isParentReachable() { return themeChecker.hasTheme(this, "material"); }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Dispatches on the group ids set in onCreateContextMenu: 1 for wallpaper and 3 for share.
		// The event is consumed even when the matching flag blocks the action.
		final int currentIndex = pager.getCurrentItem();
		if (currentIndex != -1) {

			switch (item.getGroupId()) {
				case 2:
					return true;
				case 1:
					if (canSetWallpaper) {
						requestWallpaperPermission();
					}
					return true;
				case 3:
					if (canShare) {
						// createShareIntent returns null when sharing is off or the page has no
						// asset, hence the check.
						Intent intent = createShareIntent(currentIndex);
						if (intent != null) {
							startActivity(intent);
						}
					}
					return true;
				}
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle state)
	{
		super.onCreate(state);
        setToolbarTitle(R.string.Gallery145797_activity_title);

		// A saved bundle overrides captionsDefault, and a bundle without the key yields visible
		// captions.
		captionsVisible = state != null ? state.getBoolean("CaptionState", true) : captionsDefault;

        // Obtained before the adapter exists, because getItem hands it to every fragment it
        // creates.
        imageCacheManager = ImageCacheManager.getInstance(this);

		// Must stay paired with the unregisterReceiver call in onDestroy, since unregistering a
		// receiver that was never registered throws IllegalArgumentException.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts 16 dp to pixels for the current density, giving the gap between pages; for
        // example, 32 px at density 2.0.
        int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
		pager.setPageMargin(margin);
		pager.setAdapter(adapter);

		pager.setOnPageChangeListener(this);

        if (readIntentIndex)
        {
            int position = -1;
            Bundle intentPayload = getIntent().getExtras();
            if (intentPayload != null)
                position = intentPayload.getInt("index_position", -1);

		    // Without the extra, the pager stays on its first page.
		    if (position != -1)
		    	pager.setCurrentItem(position, false); 
        }

        // The same banner is requested again from onDelayedAdLoad.
        LinearLayout adHost = findViewById(R.id.contentAdLayout);
        AdLoader.loadBannerAd(this, adHost, AdConfig.Placement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
		super.onCreateContextMenu(menu, view, info);
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		// Group ids carry the action that onContextItemSelected dispatches on; item ids are all 0.
		if (canSetWallpaper) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (canShare) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null)
		{
			// Inflated entries for captions and wallpaper are removed when their features are off,
			// while share is added in code and shown as an action when there is room.
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}
			if (!canSetWallpaper) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (canShare) {
			MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

        return super.onCreateOptionsMenu(menu);
	}

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();

        LinearLayout adHost = findViewById(R.id.contentAdLayout);
        AdLoader.loadBannerAd(this, adHost, AdConfig.Placement.CONTENT);
    }

	@Override
	public void onDestroy()
	{
		super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.set_as_wallpaper:
				requestWallpaperPermission();
				return true;
			case R.id.share:
			{
				startActivity(createShareIntent(pager.getCurrentItem()));
				return true;
			}
			case R.id.captions:
			{
                // The current page animates its caption change. Other live pages switch without
                // animation through the adapter's weak references, and a page whose fragment is
                // gone picks up the new state from getItem when it is rebuilt.
                int position = pager.getCurrentItem();
				captionsVisible = !captionsVisible;
                applyCaptionState(position, captionsVisible, true);

				for (int i = 0; i < adapter.getCount(); i++) {
					Fragment cached = null;
					WeakReference<Fragment> fragmentWR = adapter.fragmentRefs.get(i);
					if (fragmentWR != null) {
						cached = fragmentWR.get();
					}
					PhotoViewerFragment fragment = (PhotoViewerFragment)cached;
					if (i != position && fragment != null) {
						fragment.setCaptionsVisible(captionsVisible, false);
					}
				}


				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

    @Override
	public final void onPageSelected(int index)
	{
        // Syncs the caption state of the newly selected page.
        pager.pendingPageListener = null;
        applyCaptionState(index, captionsVisible, false);
	}

	@Override
	public final void onPageScrolled(int index, float x, int offsetPixels)
	{
        // During a drag both the left page (index) and the right page (index + 1) are on screen;
        // applyCaptionState ignores index + 1 when it is past the last page.
        applyCaptionState(index, captionsVisible, false);
        applyCaptionState(index + 1, captionsVisible, false);
	}

    @Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty grantResults array (a cancelled request) or a denial leaves the wallpaper
		// unchanged.
		if (requestCode != 2) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(this.pager.getCurrentItem());
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		if (state != null) {
			// Restores the toggle that onSaveInstanceState stored before super restores the views.
			captionsVisible = state.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(state);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		if (state != null) {
			state.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_main);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	private Uri exportPhotoToStorage(int index, boolean forWallpaper) {
		Uri uri = null;
		String androidAssetFilePath = getPhotoPath(index);
		if (!androidAssetFilePath.isEmpty()) {

			Uri androidAssetFileUri= Uri.parse(androidAssetFilePath);
			if (androidAssetFileUri != null) {
				String androidAssetFileName = androidAssetFileUri.getLastPathSegment();
				int idxExt = androidAssetFileName.lastIndexOf(".");
				String fileName = "image";
				String extension = androidAssetFileName.substring(idxExt);
				if (forWallpaper) {
					fileName = "wallpaper";
					if (androidAssetFileName == null || "".equals(androidAssetFileName)) {
						extension = ".jpg";
					} else {
						extension = androidAssetFileName.substring(idxExt);
					}
				}
				else {
					if (androidAssetFileName == null || "".equals(androidAssetFileName)) {
						extension = ".jpg";
					} else {
						fileName = androidAssetFileName;
					}
				}
				File folder = null;
				// Devices before Froyo lack getExternalStoragePublicDirectory, so the Pictures
				// path is built by hand there.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					folder = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Tintin Wallpapers");
				} else {
					folder = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator + "Tintin Wallpapers");
				}
				if (!folder.exists()) {
					folder.mkdirs();
				}
				String outputStorageUri = folder.getAbsolutePath();
				if (outputStorageUri != null) {
					String uniqueUri = buildUniqueFileUri(outputStorageUri, fileName, extension);
					if (uniqueUri != null) {
						uri = Uri.parse(uniqueUri);
					}
				}

				File outputFile = null;
				if (uri != null) {
					outputFile = new File(uri.getPath());
				}
				if (outputFile != null) {
					try {
						AssetFileDescriptor assetFile = getResources().getAssets().openFd(androidAssetFilePath);
						copyAssetToFile(assetFile, outputFile);
						// Asks the media scanner to index the new file; setAsWallpaper still
						// inserts a MediaStore row itself if its query finds none.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						mediaScanIntent.setData(uri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// A failed copy yields null, which setAsWallpaper reports with a failure
						// toast.
						uri = null;
					}
				}
			}
		}
		return uri;
	}

	private static String buildUniqueFileUri(String folder, String baseFilename, String extension) {
		String filename = baseFilename + extension;
		int idx = 0;
		File f = new File(folder, filename);
		while (f.exists()) {
			idx++;
			filename = baseFilename + idx + extension;
			f = new File(folder, filename);
		}
		return "file://" + folder + File.separator + filename;
	}

	/**
	 * When WRITE_EXTERNAL_STORAGE is already granted, goes straight to setAsWallpaper for the
	 * current page; otherwise it gets there through onRequestPermissionsResult. If the system says
	 * a rationale is due, a dialog explains first, and only OK starts the request, while Cancel
	 * drops it.
	 */
	private void requestWallpaperPermission() {
		permissionRequestCode = 2;
		String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

		int permissionStatus = ContextCompat.checkSelfPermission(this, permission);
		if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
				String message = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE: {
								ActivityCompat.requestPermissions(Gallery145797_Content.this,
										new String[]{permission}, permissionRequestCode);
								break;
							}
						}
					}
				};
				new AlertDialog.Builder(this)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, listener)
						.setNegativeButton(android.R.string.cancel, listener)
						.create()
						.show();
			} else {
				ActivityCompat.requestPermissions(this, new String[]{permission}, permissionRequestCode);
			}
		} else {
			setAsWallpaper(this.pager.getCurrentItem());
		}
	}

	/**
	 * instantiateItem returns the fragment the adapter already holds for that page, or builds one
	 * through getItem, and records it in fragmentRefs. Indexes outside the page range are ignored.
	 */
	private void applyCaptionState(int index, boolean visibility, boolean animate) {
		if (index >= 0 && index < adapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, index);
			if (fragment != null) {
				fragment.setCaptionsVisible(visibility, animate);
			}
		}
	}

	/**
	 * Copies in 8 KiB chunks until read returns -1 and closes both streams in finally. An
	 * IOException from the copy or the close is logged and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFile, File destFile) throws IOException
	{
		InputStream input = null;
		OutputStream output = null;

		try {
			byte[] buffer = new byte[8192];
			int len;
			input = new BufferedInputStream(assetFile.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(destFile));

			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Wraps a SEND intent in a chooser. The intent carries the asset as a content Uri of the app's
	 * FileAssetProvider, with the asset path appended after the authority. Returns null when
	 * sharing is off or the index has no asset.
	 */
	private Intent createShareIntent(int currentIndex) {
		Intent result = null;
		if (canShare) {
			result = new Intent(Intent.ACTION_SEND);
			result.setType("image/jpeg");
			String androidAssetFilePath = getPhotoPath(currentIndex);
			if (!androidAssetFilePath.isEmpty()) {
				String uri = "content://com.mivorio.dev721458.app782728.provider.FileAssetProvider/" + androidAssetFilePath;
				Uri androidAssetFileUri = Uri.parse(uri);
				result.putExtra(Intent.EXTRA_STREAM, androidAssetFileUri);
			}
			else {
				result = null;
			}
		}
		if (result != null) {
			result = Intent.createChooser(result, getString(R.string.share_using));
		}
		return result;
	}

	/**
	 * Maps a page index to its path under the gallery's asset folder. Returns an empty string for
	 * an out-of-range index or a blank entry, and callers test for this with isEmpty.
	 */
	private String getPhotoPath(int index) {
		String destPath = "";

		final String[] files = getResources().getStringArray(R.array.Gallery145797_photo_files);
		if (index >= 0 && index < files.length && !files[index].isEmpty()) {
			destPath = "Gallery145797/gallery_782728_721458_145797/" + files[index];
		}

		return destPath;
	}



	/**
	 * Does nothing unless canSetWallpaper. On Gingerbread and later, or when WallpaperSupport
	 * prefers a chooser, the exported file is handed to an ATTACH_DATA chooser. If no app handles
	 * it, the code uses WallpaperSupport's fallback or streams the asset into WallpaperManager;
	 * older devices go straight to WallpaperManager.
	 */
	private void setAsWallpaper(int index) {
		if (canSetWallpaper) {

			WallpaperManager manager;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersSetAsChooser()) {

				String androidAssetFilePath = getPhotoPath(index);
				if (!androidAssetFilePath.isEmpty()) {

					Uri fileUri = exportPhotoToStorage(index, canSetWallpaper);
					if (fileUri == null) {
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
					File imageFile = new File(fileUri.getPath());
					String absoluteFilePath = imageFile.getAbsolutePath();
					// Looks up the MediaStore row for the exported file by its absolute path in
					// the DATA column. If the scanner has not made one yet and the file exists, a
					// row is inserted directly.
					Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[]{MediaStore.Images.Media._ID},
							MediaStore.Images.Media.DATA + "=? ",
							new String[]{absoluteFilePath},
							null);
					Uri uri = null;
					if (cur != null && cur.moveToFirst()) {
						int id = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
						uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else if (imageFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, absoluteFilePath);
						uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cur != null) {
						cur.close();
					}
					if (uri != null) {
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("mimeType", "image/*");
						// The grant flags let the app chosen in the chooser open the MediaStore
						// Uri.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

						Intent chosenIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						chosenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						getActivityTitleForAnalytics();

						try {
							startActivity(chosenIntent);
						} catch (ActivityNotFoundException x) {
							if (WallpaperSupport.hasWallpaperFallback()) {
								WallpaperSupport.openWallpaperFallback(this);

							} else {

								try {
									if (!androidAssetFilePath.isEmpty()) {
										try (InputStream input = getResources().getAssets().open(androidAssetFilePath)) {
											// Set before setStream so the wallpaper-changed
											// broadcast caused by this call shows the success
											// toast.
											wallpaperPending = true;
											manager = WallpaperManager.getInstance(this);
											manager.setStream(input);
											getActivityTitleForAnalytics();
										} catch (IOException e) {
											// Reset on failure so a later, unrelated wallpaper
											// change raises no toast.
											wallpaperPending = false;
											String message = getResources().getString(R.string.failed_to_set_wallpaper);
											Toast.makeText(this, message, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException e) {
									// the wallpaper is simply left unchanged
								}
							}
						}
					}

				}
			}

			else {

				String assetName = getPhotoPath(index);
				if (!assetName.isEmpty()) {
					try (InputStream input = getResources().getAssets().open(assetName)) {
						wallpaperPending = true;
						manager = WallpaperManager.getInstance(this);
						manager.setStream(input);
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						String message = getResources().getString(R.string.failed_to_set_wallpaper);
						Toast.makeText(this, message, Toast.LENGTH_LONG).show();
					}
				}

			}
		}
	}



	/**
	 * The page count is the length of photo_files, and getItem indexes the titles and captions
	 * arrays in parallel with it, so those two arrays must be at least as long.
	 */
	public class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Holds a weak reference to the fragment last instantiated for each page, read by the
		 * captions toggle. Cleared references stay in the map, so readers null-check get().
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();
		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getCount()
		{
			String[] photoAssetNames = getResources().getStringArray(R.array.Gallery145797_photo_files);
			return photoAssetNames.length;
		}

		@Override
		public Fragment getItem(int index)
		{
			Resources res = getResources();
			if (res != null)
			{
				String[] photoAssetNames = res.getStringArray(R.array.Gallery145797_photo_files);
				String[] photoTitles = res.getStringArray(R.array.Gallery145797_photo_titles);
				String[] photoCaptions = res.getStringArray(R.array.Gallery145797_photo_captions);

				if (photoAssetNames != null && photoTitles != null && photoCaptions != null)
				{
					// The asset prefix must match the one in getPhotoPath, so the page shows the
					// same file that share and wallpaper use.
					String photoPath = "Gallery145797/gallery_782728_721458_145797/" + photoAssetNames[index];
					// Passing the current captionsVisible makes a rebuilt page match the latest
					// toggle.
					return PhotoViewerFragment.newInstance(photoPath, photoTitles[index], photoCaptions[index], captionsVisible,
                            imageCacheManager);
				}
			}

			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int index)
		{
			Object item = super.instantiateItem(container, index);
			if (item != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) item;
				WeakReference<Fragment> fragmentWR = fragmentRefs.get(index);
				if (fragmentWR != null) {
					// Clears the previous reference so that only the newest fragment for that
					// index is reachable.
					fragmentWR.clear();
				}
				fragmentRefs.put(index, new WeakReference<Fragment>(fragment));
			}
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int index, Object object)
		{
			super.destroyItem(container, index, object);

			// Only the reference is cleared and the key stays; the captions loop then finds null
			// and skips that page.
			WeakReference<Fragment> fragmentWR = fragmentRefs.get(index);
			if (fragmentWR != null) {
				fragmentWR.clear();
			}
		}
	}

}
