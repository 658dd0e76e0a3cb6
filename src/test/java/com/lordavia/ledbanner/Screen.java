/*
 * A helper for the tests. It builds the example layout in a Robolectric activity and offers four
 * tools: finding a view, advancing the main looper's clock, rendering a view to a bitmap, and
 * finding the box around pixels that pass a test. The constructor only creates the activity.
 * show() must follow before the views are laid out and start their frames, and draw() needs that
 * layout to get a non-zero size.
 */
package com.lordavia.ledbanner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.lordavia.ledbanner.scroller.simpletext.ScrollerText;
import com.lordavia.ledbanner.scroller.simpletext.ScrollerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.IntPredicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example layout in an Activity, as an app shows it, and what its views draw.
 */
public class Screen {
    /**
     * Created in the field initializer so the activity already exists when the constructor sets
     * its content view.
     */
    public final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();

    /**
     * The scroller gets an empty text list, which it needs before it is shown.
     */
    public Screen() {
        controller.get().setContentView(R.layout.led_banner_example);
        // The explicit type argument is needed because the result is used directly as a call
        // target, so T cannot be inferred from an assignment.
        this.<ScrollerView>find(R.id.scroller_view).getScrollerStyle().setTexts(new ArrayList<ScrollerText>());
    }

    public <T extends View> T find(int id) {
        return controller.get().findViewById(id);
    }

    /**
     * Shows the Activity, which lays the views out and starts their frames.
     */
    public void show() {
        controller.start().resume().visible();
    }

    public static void idle(long millis) {
        // Runs, in order, every task due in the next millis on the paused main looper, including
        // frame runnables that repost themselves during that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The smallest rectangle holding every matching pixel, right and bottom included, or null.
     */
    public static Rect bounds(Bitmap bitmap, IntPredicate match) {
        Rect bounds = null;
        // Scans row by row with one getPixel call per pixel.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (match.test(bitmap.getPixel(x, y))) {
                    if (bounds == null) {
                        // Starts as a zero-size rectangle on the first match, and union only grows
                        // it. A single match at (3, 4) gives Rect(3, 4, 3, 4), whose width() is 0,
                        // not 1.
                        bounds = new Rect(x, y, x, y);
                    }
                    bounds.union(x, y);
                }
            }
        }
        return bounds;
    }

    /**
     * A lit LED or a text: opaque and brighter than the dim tiles and the grid.
     */
    public static boolean bright(int color) {
        // Takes the strongest channel, so Color.RED (255, 0, 0) passes and a grey of 100 fails.
        // Any pixel that is not fully opaque fails, however bright it is.
        return Color.alpha(color) == 255 && Math.max(Color.red(color), Math.max(Color.green(color), Color.blue(color))) > 120;
    }
}
