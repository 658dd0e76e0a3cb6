/*
 * Builds the example layout in a Robolectric activity and configures the LED view, a scroller with
 * two texts and the centred radio button. It then shows the activity so the frame loops start. It
 * advances the paused main looper in 600 ms steps, saving three LED frames, and then saves the
 * button, the scroller, the radio button and the whole screen as PNG files. Native graphics mode
 * makes the bitmaps hold real pixels, and the fixed screen qualifiers keep the view sizes the same
 * from run to run.
 */
package com.lordavia.ledbanner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.lordavia.ledbanner.scroller.led.LedView;
import com.lordavia.ledbanner.scroller.simpletext.ScrollerText;
import com.lordavia.ledbanner.scroller.simpletext.ScrollerView;
import com.lordavia.ledbanner.widget.RadioButtonCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's example, not a test: shows the four views in one Activity, lets frames run and
 * writes what they draw to target/example/*.png. Run it with mvn test -Dtest=LedBannerExample.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w600dp-h700dp")
public class LedBannerExample {

    @Test
    public void run() throws IOException {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        activity.setContentView(R.layout.led_banner_example);

        LedView ledView = activity.findViewById(R.id.led_view);
        ledView.setDisplayText("Hello LED");
        ledView.setTileStyle(5);
        // All of the LED settings are in place before the activity is shown, so the first frame
        // already uses them.
        ledView.refreshText();

        ScrollerText left = new ScrollerText();
        left.setText("Scrolling left");
        left.setTextColor(Color.YELLOW);
        ScrollerText up = new ScrollerText();
        up.setText("and up");
        up.setTextColor(Color.CYAN);
        // 1 is up in BaseScrollerText's list of direction codes.
        up.setDirection(1);
        ScrollerView scrollerView = activity.findViewById(R.id.scroller_view);
        // Set before the activity is shown; Screen notes the scroller needs a text list by then.
        scrollerView.getScrollerStyle().setTexts(Arrays.asList(left, up));
        scrollerView.setBorderColor(Color.DKGRAY);
        scrollerView.setGridCellSize(6);
        scrollerView.setLineWidth(1);

        RadioButtonCenter radio = activity.findViewById(R.id.radio_center);
        radio.setChecked(true);

        // Attaching the views to the window posts each view's first frame, and layout gives them
        // their sizes.
        controller.start().resume().visible();
        File dir = new File("target/example");
        dir.mkdirs();
        for (int frame = 1; frame <= 3; frame++) {
            // Runs every task due within the next 600 ms, including the self-reposting frame
            // runnables. At the default 30 ms interval that is about 20 frames between saves.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            save(ledView, new File(dir, "led-view-" + frame + ".png"));
        }
        save(activity.findViewById(R.id.led_button), new File(dir, "led-button.png"));
        save(scrollerView, new File(dir, "scroller-view.png"));
        save(radio, new File(dir, "radio-button-center.png"));
        save(activity.getWindow().getDecorView(), new File(dir, "screen.png"));
        System.out.println("Wrote the views' PNG files to " + dir.getAbsolutePath());
    }

    private static void save(View view, File file) throws IOException {
        // createBitmap throws on a zero width or height, so save() only works on views that have
        // been laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // For the scroller views, draw() reaches onDraw, which copies the last frame drawn by the
        // loop rather than painting a new one.
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect on the pixels written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
