/*
 * Every activity the package manager resolves for MAIN with LAUNCHER in this package is built
 * through setup. The main looper is then drained so posted work has run, and the decor view is
 * drawn into an ARGB_8888 bitmap and written as PNG. Nothing is asserted: the test fails only by
 * throwing. For example, an activity without text_title or grid makes the println throw a
 * NullPointerException.
 */
package com.bradania.alphabetsstickerstext;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs each launcher activity of the manifest, saves target/NAME.png of its screen and
 * prints what it shows. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            // asSubclass throws ClassCastException for a resolved class that is not an Activity.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // A copy of the launch intent with the class set explicitly is passed, so the activity
            // sees the launcher action and category.
            Activity activity = Robolectric.buildActivity(type, new Intent(main).setClass(app, type)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            // The size comes from the laid-out decor view; createBitmap throws if either side is
            // zero.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target folder must already exist, or FileOutputStream throws. PNG is lossless,
            // so the quality 100 has no effect.
            try (FileOutputStream out = new FileOutputStream("target/" + type.getSimpleName() + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            TextView title = activity.findViewById(R.id.text_title);
            GridView grid = activity.findViewById(R.id.grid);
            System.out.println(type.getSimpleName() + ": \"" + activity.getTitle() + "\", title \"" + title.getText()
                    + "\", " + grid.getCount() + " grid items");
        }
    }
}
