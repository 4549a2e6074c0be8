/*
 * Runs the app once under Robolectric on a fixed 360 by 640 dp xhdpi screen, with native graphics
 * so that drawing yields real pixels. start brings up the server, then the activity, then waits on
 * the main looper until data has arrived and the loading overlay is hidden; only then does it read
 * the view tree, so the printed texts and the PNG show the loaded screen.
 */
package com.lorlazo.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.lorlazo.app7648.R;

import server.ShulServer;

/**
 * The app's start (mvn -q test -Dtest=StartApp): the stand-in server on stubs/shul.json at the
 * port of site.baseUrl, then MainActivity as a user starts it; prints the texts on the screen and
 * writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MyApplication app = MyApplication.get(org.robolectric.RuntimeEnvironment.getApplication());
        // Created before the activity is built, because setup() takes the activity through create,
        // start and resume in one call.
        new ShulServer(URI.create(app.site.baseUrl).getPort(), Paths.get("stubs/shul.json"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tries at most 400 times with 25 ms sleeps, about 10 seconds, and then goes on with
        // whatever is showing; idle() runs the tasks posted to the main looper, which Robolectric
        // does not run by itself, and the sleep gives other threads time.
        for (int i = 0; i < 400 && (activity.shulData == null || activity.findViewById(R.id.loadingOverlay).isShown()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Title: " + activity.getTitle());
        print(root);
        // createBitmap throws if the decor view has zero width or height, that is, if it was never
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    private static void print(View view) {
        // Only visible views with non-empty text are printed, in depth-first order; buttons and
        // edit fields are TextViews too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
