/*
 * Renders the LED text on a grid of tiles and scrolls it, using the hooks of its base view.
 * onPanelSizeConfirmed derives tile size, columns and rows from the measured size and the style's
 * tile count, then resets the scroll, which clears prepared. prepareBitmaps renders the text
 * bitmap, picks an integer scale, creates and lays out a scroller for the text's direction, fills
 * the rainbow table and tiles a faint background bitmap. drawTiles advances the scroller one frame
 * per call and paints each opaque text pixel as a tile. All settings live in one LedStyle and its
 * LedText.
 */
package com.lordavia.ledbanner.scroller.led;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.lordavia.ledbanner.R;
import com.lordavia.ledbanner.scroller.BaseView;
import com.lordavia.ledbanner.scroller.PathShape;
import com.lordavia.ledbanner.scroller.led.shape.CatShape;
import com.lordavia.ledbanner.scroller.led.shape.DiamondShape;
import com.lordavia.ledbanner.scroller.led.shape.DropShape;
import com.lordavia.ledbanner.scroller.led.shape.HexagonShape;
import com.lordavia.ledbanner.scroller.led.shape.HexagramShape;
import com.lordavia.ledbanner.scroller.led.shape.LoveShape;
import com.lordavia.ledbanner.scroller.led.shape.StarShape;

/**
 * LED文本显示视图
 */
public class LedView extends BaseView {

    // Minimum number of cells that can be put accross the span of the smallest
    // dimension
    private int minDim = 0;

    // The px size of the grid space
    private int gridWidth = 0;
    private int gridHeight = 0;

    // Dynamically set depending on the minimum number of cells that can be
    // drawn, and the height/width
    private int cols = 0;
    private int rows = 0;

    // Set when the panel size is confirmed
    private int tileSize = 0;

    // A scaling factor for resizing the text bitmap (used for getting greater
    // clarity out of the original mono-sized image)
    private int textScale = 1;

    // Calculated with reference to the 'scale' factor
    private int textPixelWidth = 0;
    private int textPixelHeight = 0;

    // for detecting size changes in onPanelSizeConfirmed()

    private int lastWidth = 0;
    private int lastHeight = 0;
    // The bitmap of the rendered text
    private Bitmap textBitmap;
    // Paints for draw funcs
    private Paint tilePaint;
    private Paint backgroundPaint;
    // An array containing the rainbow colours that will animate along the
    // travel path
    private int[] rainbowColors;
    /**
     * Recreated by both prepareBitmaps and setScrollDirection; only the one made by prepareBitmaps
     * has had setLayout called.
     */
    private ScrollAnimator scroller;
    private Bitmap tileBitmap;
    private Bitmap backgroundBitmap;
    private LedStyle style;
    // 形状
    private PathShape shape;

    public LedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle();
        tilePaint = new Paint();
        tilePaint.setStyle(Paint.Style.FILL);
        tilePaint.setAntiAlias(true);
        // SRC_IN keeps the painted color only where the destination already has alpha, so tiles
        // appear only over pixels drawn before them.
        tilePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
    }

    /**
     * Sizes the bitmap to the tight glyph bounds and, when a flip is set, first mirrors the canvas
     * around its center, so flipped text stays inside the same bitmap.
     */
    private Bitmap renderText(final String text, final float textSize) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setTextSize(textSize);

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.SANS_SERIF);

        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        // An empty text, or one of spaces, has empty bounds: one clear pixel stands for it.
        int textWidth = Math.max(1, bounds.width());
        int textHeight = Math.max(1, bounds.height());

        Bitmap dstBitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);

        // Calculate the scale for the width of the canvas's matrix based on
        // whether we are flipping horizontal/vertical flipping in the view
        int xScale = 1;
        int yScale = 1;
        if (getLedText().isFlipHorizontal() || getLedText().isFlipVertical()) {
            xScale = getLedText().isFlipHorizontal() ? -1 : 1;
            yScale = getLedText().isFlipVertical() ? -1 : 1;

            // The pivot is the center, so for a 40 px wide bitmap a -1 x scale maps x to 40 - x
            // and the glyphs stay inside the bitmap.
            canvas.scale(xScale, yScale, textWidth / 2, textHeight / 2);
        }

        canvas.drawText(text, -bounds.left, -bounds.top, textPaint);
        return dstBitmap;
    }

    private void initStyle() {
        // The default style shows the full app name in the accent color, with LedStyle and LedText
        // defaults for everything else.
        style = new LedStyle();
        LedText text = new LedText();
        text.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorAccentPrimary, getContext().getTheme()));
        text.setText(getContext().getString(R.string.app_name));
        style.setText(text);

    }

    private void initRainbow() {
        // Uses the same sine rainbow as LedButton but stepped 0.3 radian per column, so the colors
        // cycle about every 21 columns; the table is built only while it is empty.
        if (rainbowColors == null || rainbowColors.length == 0) {
            rainbowColors = new int[textPixelWidth];
            for (int i = 0; i < textPixelWidth; i++) {
                double radians = 0.3;
                double freq = i * radians;
                double phase = 0;

                double red = Math.sin(freq + phase + 0.0) * 127 + 128;
                double green = Math.sin(freq + phase + 2.0) * 127 + 128;
                double blue = Math.sin(freq + phase + 4.0) * 127 + 128;
                rainbowColors[i] = Color.rgb((int) red, (int) green, (int) blue);
            }
        }
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        canvas.drawColor(style.getBackgroundColor());
    }

    public void applyStyle(LedStyle style) {
        // Replacing the style restarts the display only when its text is non-empty.
        this.style = style;
        refreshText();
    }

    public void applyTextFlags(boolean horizontal, boolean vertical) {
        // Only stored: renderText reads the flags the next time prepareBitmaps runs.
        getLedText().setFlip(horizontal, vertical);
    }

    public void refreshText() {
        if (!TextUtils.isEmpty(getLedText().getText()))
            restart();
    }

    @Override
    protected void drawTiles(Canvas canvas) {
        // Each drawTiles call is one frame, and the frame count is copied into the text's scroll
        // offset.
        scroller.advance();
        getLedText().setScrollOffset(scroller.getFrame());
        int radius = (tileSize - 2) / 2;
        int r, g, b, opacity = 150, argb;
        boolean rainbowOn = false;
        // Fill priority is shadow, then highlight, then rainbow when its table exists, and
        // otherwise the plain text color.
        if (getLedText().isShadow()) {
            // 文字内容阴影
            for (int col = 0; col < cols + 1; col++) {
                // Each channel swings 150 ± 105, so from 45 to 255, and is drawn at alpha 150
                // across columns 0 to cols to tint every cell behind the text.
                r = (int) (150 + Math.sin(0.2F * col + 0) * 105);
                g = (int) (150 + Math.sin(0.2F * col + 2) * 105);
                b = (int) (150 + Math.sin(0.2F * col + 4) * 105);
                argb = Color.argb(opacity, r, g, b);
                tilePaint.setColor(argb);
                for (int row = 0; row < rows; row++) {
                    canvas.drawCircle(tileSize * col + radius, tileSize * row + radius, radius, tilePaint);
                }
            }
            tilePaint.setColor(getLedText().getTextColor());
        } else if (getLedText().isHighlight()) {
            tilePaint.setColor(getLedText().getHighlightColor());
        } else if (getLedText().isRainbow() && rainbowColors != null) {
            rainbowOn = true;
        } else {
            tilePaint.setColor(getLedText().getTextColor());
        }

        int px, py, aValue;
        for (int col = scroller.firstCol; col < scroller.endCol; col++) {
            for (int row = scroller.firstRow; row < textPixelHeight; row++) {
                // The grid column and row map back to the source pixel by dividing by textScale.
                px = col / textScale;
                py = row / textScale;
                argb = textBitmap.getPixel(px, py);
                if (argb != 0) {
                    //如果颜色值为完全透明则跳过
                    aValue = Color.alpha(argb);
                    if (aValue > 100) {
                        px = scroller.offsetX + col;
                        py = scroller.offsetY + row;

                        // The rainbow color comes from the on-grid column; past the end of the
                        // table, the previous tile's color is kept.
                        if (rainbowOn && px < rainbowColors.length) {
                            tilePaint.setColor(rainbowColors[px]);
                        }

                        //在四周补充同样的点
                        for (int xx = px; xx < px + textScale; xx++) {
                            for (int yy = py; yy < py + textScale; yy++) {

                                // Style 1 draws a square inset 2 px at its top-left and style 2 a
                                // circle; any other style draws the current path shape, or nothing
                                // when none is set.
                                switch (getLedText().getTileStyle()) {
                                    case 1:
                                        canvas.drawRect(tileSize * xx + 2, yy * tileSize + 2, xx * tileSize + tileSize, yy * tileSize + tileSize, tilePaint);
                                        break;
                                    case 2:
                                        canvas.drawCircle(tileSize * xx + radius, yy * tileSize + radius, radius, tilePaint);
                                        break;
                                    default:
                                        if (null != shape) {
                                            // save and restore confine the translate and scale to
                                            // this one tile.
                                            canvas.save();
                                            canvas.translate(tileSize * xx, tileSize * yy);
                                            canvas.scale(shape.getScale(), shape.getScale());
                                            canvas.drawPath(shape.getPath(), tilePaint);
                                            canvas.restore();
                                        }
                                        break;
                                }

                            }
                        }

                    }
                }
            }
        }

    }

    @Override
    protected void onPanelSizeConfirmed() {

        // The grid math reruns only on a size change: a 1000x500 view with 25 tiles gives 20 px
        // tiles, 50 columns, 25 rows and minDim 25.
        if (lastHeight != getMeasuredHeight() || this.lastWidth != getMeasuredWidth()) {
            Log.d("LedView", "onPanelSizeConfirmed - reset");

            int consideredWidth = getMeasuredWidth();
            int consideredHeight = getMeasuredHeight();

            tileSize = Math.min(consideredWidth, consideredHeight) / style.getTileNum();
            cols = consideredWidth / tileSize;
            rows = consideredHeight / tileSize;
            minDim = Math.min(cols, rows);

            gridWidth = cols * tileSize;
            gridHeight = rows * tileSize;

            resetScroll();
        }

        // The last size is recorded on every call, so a repeat call at an unchanged size does
        // nothing.
        lastHeight = getMeasuredHeight();
        lastWidth = getMeasuredWidth();
    }

    @Override
    protected Bitmap getBackgroundBitmap() {
        // Shadow mode fills every cell itself, so no tiled background bitmap is returned.
        return getLedText().isShadow() ? null : backgroundBitmap;
    }

    public LedStyle getLedStyle() {
        return style;
    }

    public LedText getLedText() {
        return style.getText();
    }

    @Override
    protected int getSleepMilliseconds() {
        return style.getInterval();
    }

    @Override
    public void resetScroll() {
        // The scroller can still be null before one is created; the frame returns to 0 and the
        // inherited prepared flag is cleared.
        if (scroller != null)
            scroller.reset();
        this.prepared = false;
    }

    @Override
    protected void prepareBitmaps() {
        tilePaint.setColor(getLedText().getTextColor());
        backgroundPaint.setAlpha(50);
        // The scale computed next uses integer division: with minDim 25, a 16 px tall bitmap gives
        // 1, a 12 px one gives 2, and text taller than minDim gives 0.
        textBitmap = renderText(getLedText().getText(), getLedText().getTextSize());

        // Calculate how many times the text bitmap fits into the smallest dimension
        textScale = minDim / textBitmap.getHeight();

        // Multiply the bitmap to fit more rows
        textPixelWidth = textBitmap.getWidth() * textScale;
        textPixelHeight = textBitmap.getHeight() * textScale;

        // A new scroller on each prepare picks up the current scroll direction and layout.
        scroller = ScrollAnimator.create(getLedText().getScrollDirection());
        scroller.setLayout(cols, rows, textPixelWidth, textPixelHeight);

        initRainbow();

        // Styles without a case use the square image; styles 1 and 2 set no shape, and shape is
        // never cleared, so it keeps any earlier value.
        int resid = R.drawable.square;

        if (getLedText().getTileStyle() == 2) {
            resid = R.drawable.circle;
        } else if (getLedText().getTileStyle() == 5) {
            resid = R.drawable.love;
            shape = new LoveShape();
        } else if (getLedText().getTileStyle() == 3) {
            resid = R.drawable.star_gray;
            shape = new StarShape();
        } else if (getLedText().getTileStyle() == 6) {
            resid = R.drawable.cat;
            shape = new CatShape();
        } else if (getLedText().getTileStyle() == 7) {
            resid = R.drawable.hexagram_star;
            shape = new HexagramShape();
        } else if (getLedText().getTileStyle() == 8) {
            resid = R.drawable.diamond;
            shape = new DiamondShape();
        } else if (getLedText().getTileStyle() == 10) {
            resid = R.drawable.hexagon;
            shape = new HexagonShape();
        } else if (getLedText().getTileStyle() == 9) {
            resid = R.drawable.drop;
            shape = new DropShape();
        }

        if(null!=shape){
            // Scales the shape so that its larger side spans one tile.
            float scale = tileSize / Math.max(shape.getWidth(), shape.getHeight());
            shape.setScale(scale);
        }

        //tileBitmap设置tile的颜色，即setColor()无效
        tileBitmap = BitmapFactory.decodeResource(this.getResources(), resid);

        // One tile image, scaled to a tileSize square, is what repeats across the background.
        tileBitmap = Bitmap.createScaledBitmap(tileBitmap, tileSize, tileSize, true);

        backgroundBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(backgroundBitmap);

        // A repeating shader covers the whole view with tile images at the alpha of 50 set above;
        // the shader is then removed so the paint is plain again.
        BitmapShader shader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        backgroundPaint.setShader(shader);
        canvas.drawRect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), backgroundPaint);
        backgroundPaint.setShader(null);
    }

    public void setDisplayText(String text) {
        getLedText().setText(text);
    }

    public void setLedStyle(LedStyle style) {
        this.style = style;
    }

    public void setRainbowTextColor(boolean rainbow) {
        getLedText().setRainbow(rainbow);
    }

    public void setScrollDirection(int direction) {
        // This scroller gets no setLayout here, so its sizes stay zero until prepareBitmaps
        // replaces it.
        getLedText().setScrollDirection(direction);
        scroller = ScrollAnimator.create(direction);
    }

    public void setTextColor(int color) {
        getLedText().setTextColor(color);
        // The paint is updated now as well; drawTiles also reads the color from the text on each
        // frame.
        tilePaint.setColor(color);
    }

    public void setTileNum(int num) {
        // Only takes effect when onPanelSizeConfirmed sees a size change.
        style.setTileNum(num);
    }

    public void setTileStyle(int style) {
        getLedText().setTileStyle(style);
    }
}
