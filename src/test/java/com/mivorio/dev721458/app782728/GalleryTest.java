/*
 * Exercises the photo grid activity and the content provider that serves its assets. startGrid
 * launches the grid and waits for three loaded thumbnails; longPressMenu then picks a context menu
 * action by group id, 3 for share and 1 for set as wallpaper in these tests. Sharing is checked
 * end to end through the ContentResolver, from the chooser's URI to type, metadata columns and
 * bytes. The wallpaper tests follow the storage permission through grant, denial and rationale,
 * and check the exported files and the MediaStore insert.
 */
package com.mivorio.dev721458.app782728;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Asset path relative to the assets folder; the provider URI is its authority followed by this
     * path.
     */
    private static final String PHOTO = "Gallery145797/gallery_782728_721458_145797/photo_01.jpg";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Folder under the public Pictures directory where the wallpaper export is expected to land.
     */
    private final File wallpapers = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Tintin Wallpapers");

    private Gallery145797 startGrid() throws Exception {
        final Gallery145797 activity = Robolectric.buildActivity(Gallery145797.class).setup().get();
        final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // Returns false while any laid-out cell still lacks a thumbnail, then also requires
        // exactly three cells, so a grid with fewer or more cells times out.
        Idle.until(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return recycler.getChildCount() == 3;
        });
        return activity;
    }

    /** Long-presses the cell and picks the menu item of that group, as a person would. */
    private boolean longPressMenu(Gallery145797 activity, int position, int groupId) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // Creating the context menu on the cell view fills this builder through the same listener
        // a long press would reach, header title included.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        recycler.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        assertEquals("Photo", menu.getHeaderTitle().toString());
        // The first item whose group matches is dispatched and its handled flag returned; an
        // unmatched group fails the test.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == groupId) {
                return activity.onContextItemSelected(item);
            }
        }
        throw new AssertionError("no item of group " + groupId);
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when reading fails; readAllBytes needs Java 9
        // or later.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void gridShowsThumbnailsAndTapOpensPager() throws Exception {
        Gallery145797 activity = startGrid();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // Tapping the third cell must pass its adapter position, 2, as index_position to the pager
        // activity.
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery145797_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void shareGivesProviderUriThatServesTheAsset() throws Exception {
        Gallery145797 activity = startGrid();
        assertTrue(longPressMenu(activity, 0, 3));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev721458.app782728.provider.FileAssetProvider/" + PHOTO, uri.toString());

        byte[] asset = read(app.getAssets().open(PHOTO));
        ContentResolver resolver = app.getContentResolver();
        assertEquals("image/jpeg", resolver.getType(uri));
        // The provider's single row is expected to carry the file name, the asset's byte length as
        // size, the MIME type, and only the file name rather than a full path in the DATA column.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_01.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
            assertEquals("photo_01.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
        }
        // The descriptor's stream must yield exactly the bytes of the asset itself.
        assertArrayEquals(asset, read(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));
    }

    @Test
    public void missingAssetGivesTheAppsMessage() throws Exception {
        Uri uri = Uri.parse("content://com.mivorio.dev721458.app782728.provider.FileAssetProvider/Gallery145797/none.jpg");
        // Opening an asset that does not exist must throw FileNotFoundException with a message
        // built from the URI.
        try {
            app.getContentResolver().openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + uri, e.getMessage());
        }
        // A query on the same URI still returns a cursor, but one without a size column, so
        // getColumnIndex gives -1.
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    @Test
    public void setAsWallpaperWithPermissionExportsAndOffersAttachData() throws Exception {
        // The permission is granted before the grid starts, so the wallpaper action exports at
        // once without a request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery145797 activity = startGrid();
        assertTrue(longPressMenu(activity, 1, 1));
        assertTrue(new File(wallpapers, "wallpaper.jpg").exists());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The regex strips the trailing numeric row id, e.g. .../images/media/7 becomes
        // .../images/media, so only the table URI is compared.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), attach.getData().toString().replaceFirst("/\\d+$", ""));
        // The first recorded MediaStore insert must hold the exported file's absolute path in its
        // DATA column.
        assertEquals(new File(wallpapers, "wallpaper.jpg").getAbsolutePath(),
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));

        // A second export must not overwrite the first; it is expected under the next name,
        // wallpaper1.jpg.
        assertTrue(longPressMenu(activity, 1, 1));
        assertTrue(new File(wallpapers, "wallpaper1.jpg").exists());
    }

    @Test
    public void permissionAnswerDecidesTheWallpaper() throws Exception {
        Gallery145797 activity = startGrid();
        // Without the permission, the action requests it instead of exporting.
        longPressMenu(activity, 0, 1);
        assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Answering request code 2 with a denial must leave no exported file.
        activity.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                new int[] { PackageManager.PERMISSION_DENIED });
        assertFalse(new File(wallpapers, "wallpaper.jpg").exists());
        // Robolectric records the permission request as a started activity with this action; after
        // it nothing else must have been started, neither the chooser nor any other screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Where a rationale is due, its dialog's positive button sends the request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity = startGrid();
        longPressMenu(activity, 0, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted before the request is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // A grant for the same request code must finish the export and then offer the chooser.
        activity.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                new int[] { PackageManager.PERMISSION_GRANTED });
        assertTrue(new File(wallpapers, "wallpaper.jpg").exists());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
