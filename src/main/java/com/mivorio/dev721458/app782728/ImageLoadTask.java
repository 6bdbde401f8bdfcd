package com.mivorio.dev721458.app782728;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo asset off the main thread and caches it; back on the main thread it shows it in
 * the view, if the view's tag still asks for that path.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView view;

    private final String assetPath;

    private final Resources resources;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
        this.resources = view.getResources();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream in = resources.getAssets().open(assetPath)) {
            BitmapDrawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
            ImageCacheManager.getInstance(view.getContext()).put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
