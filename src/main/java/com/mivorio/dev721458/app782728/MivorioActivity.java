package com.mivorio.dev721458.app782728;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies a detail screen's overrides to its theme, sets its content
 * view, makes the app bar's Toolbar its action bar, and takes Up back to the root dashboard.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    protected Toolbar toolbarView;

    private boolean delayedAdLoadDone = false;

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    public abstract String[] getParentClassNamesArray();

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Runs once, after the screen's first onResume.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The overrides choose the app bar layout, so they go on before any view is made.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        if (isToolbarEnabled()) {
            toolbarView = findViewById(R.id.toolbar);
            setSupportActionBar(toolbarView);
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!delayedAdLoadDone) {
            delayedAdLoadDone = true;
            onDelayedAdLoad();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ActivityLauncher.start(this, Dashboard_000.createIntent(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The title goes through the activity, so the action bar keeps it.
     */
    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    public static class ThemeChecker {
        /**
         * Whether the style name of the activity's own theme holds the word.
         */
        public boolean hasTheme(Activity activity, String word) {
            int theme = ThemeUtils.getActivityTheme(activity, activity.getClass().getName());
            return theme != 0 && activity.getResources().getResourceEntryName(theme).contains(word);
        }
    }
}
