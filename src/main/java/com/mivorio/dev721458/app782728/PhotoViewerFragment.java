/*
 * One page of the photo pager. onCreateView tags the ImageView with the asset path, then asks the
 * shared cache for it. On a hit, the photo shows at once. On a miss, the cache starts an
 * ImageLoadTask that sets the photo later, but only if the tag still matches. setCaptionsVisible
 * writes the caption state into the arguments, so a recreated view starts in the last state.
 */
package com.mivorio.dev721458.app782728;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, its title and its caption. Its arguments hold the page
 * and the caption state, so both survive the fragment's recreation.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";

    private static final String ARG_TITLE = "title";

    private static final String ARG_CAPTION = "caption";

    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    private ImageCacheManager imageCache;

    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible,
            ImageCacheManager cache) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // The cache is held only in a field, not in the arguments, so after the fragment is
        // recreated it is null and onCreateView takes the process-wide instance instead.
        fragment.imageCache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_page, container, false);
        String assetPath = args.getString(ARG_ASSET_PATH);

        ImageView photo = page.findViewById(R.id.photo);
        // Long-pressing the photo opens the activity's context menu.
        getActivity().registerForContextMenu(photo);
        if (imageCache == null) {
            imageCache = ImageCacheManager.getInstance(getActivity());
        }
        // The tag must be set before the load starts, because the task compares it when it
        // finishes. A reused view that now asks for another path keeps its image.
        photo.setTag(assetPath);
        BitmapDrawable image = imageCache.loadDrawable(assetPath, new ImageLoadTask(photo, assetPath));
        if (image != null) {
            photo.setImageDrawable(image);
        }

        ((TextView) page.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        captionView = page.findViewById(R.id.photo_caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // There is no fade on first show; the caption appears straight away in its stored state.
        setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, a call to setCaptionsVisible only records the state, until the next
        // onCreateView uses it.
        captionView = null;
    }

    public void setCaptionsVisible(boolean visible, boolean animate) {
        // The state is written first, even when there is no view, so the next onCreateView honours
        // it.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionView == null) {
            return;
        }
        if (animate) {
            // Showing fades the caption from 0 to 1 opacity, and hiding fades it from 1 to 0. The
            // fade lasts the platform's short animation time.
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionView.startAnimation(fade);
        }
        captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
