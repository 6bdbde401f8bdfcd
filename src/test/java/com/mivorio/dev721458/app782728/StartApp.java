/*
 * Renders the launcher screen to a PNG image, with native graphics so that drawing produces real
 * pixels.
 */
package com.mivorio.dev721458.app782728;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app at its launcher activity, as Robolectric hosts it, and saves its screen to
 * target/start.png: {@code mvn -B test -Dtest=StartApp}. Not one of the tests that {@code mvn -B test} runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is resolved from the intent's component name, so the render follows
        // whatever activity the manifest names.
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();

        final RecyclerView cards = (RecyclerView) activity.findViewById(R.id.recycler);
        // Waits until each laid-out card has its image; with no cards it finishes at once.
        Idle.until(() -> {
            for (int i = 0; i < cards.getChildCount(); i++) {
                if (((ItemViewHolder) cards.getChildViewHolder(cards.getChildAt(i))).binding.itemImage.getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the whole window is drawn.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the quality argument has no effect for
        // PNG, which is lossless.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
