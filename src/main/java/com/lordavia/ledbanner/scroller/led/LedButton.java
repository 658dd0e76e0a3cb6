/*
 * Draws a short string as dots on an LED-style grid, for use as a button. onMeasure stores size
 * changes and posts run to the main looper. run derives the cell grid from the size, renders the
 * text into a small bitmap, picks an integer scale and lays the text out with a centered scroller;
 * it also builds a dimmed dot background and a rainbow table, then sets prepared and invalidates.
 * onDraw paints the background color and the dot grid, then one rainbow-colored circle per scaled
 * cell of each mostly opaque text pixel.
 */
package com.lordavia.ledbanner.scroller.led;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lordavia.ledbanner.R;
import com.lordavia.ledbanner.util.Logger;

/**
 * 简单的LedView用于按钮显示
 */
public class LedButton extends View implements Runnable {

    private int minCells = 0;
    private int gridPixelWidth = 0;
    private int gridPixelHeight = 0;
    private int cols = 0;
    private int rows = 0;
    private int cellSize = 0;
    private int width;
    private int height = 0;
    private Bitmap dotBitmap;
    private Bitmap gridBitmap;
    private Handler handler = new Handler(Looper.getMainLooper());
    private int scale = 1;
    private int textPixelWidth = 0;
    private int textPixelHeight = 0;
    private boolean prepared = false;
    private Paint paint = new Paint();
    /**
     * Built once with textPixelWidth entries; buildRainbow leaves a non-empty table alone, so a
     * later run with a different text width reuses the old table.
     */
    private int[] rainbowColors;
    private Bitmap textBitmap;
    private Paint dimPaint;
    private ScrollAnimator scroller;
    private String text;
    private int textColor;

    public LedButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dimPaint.setStyle(Paint.Style.FILL);
        dimPaint.setAntiAlias(true);
        dimPaint.setAlpha(50);
        textColor = getResources().getColor(R.color.colorAccentPrimary);

        // The short app name is the default text; setText replaces it for the next run.
        text = getContext().getString(R.string.app_short_name);
    }

    /**
     * Sizes the bitmap to the tight glyph bounds. Drawing at (-left, -top) moves the top-left ink
     * pixel to (0,0).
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

        Bitmap bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawText(text, -bounds.left, -bounds.top, textPaint);
        return bitmap;
    }


    /**
     * Each color is three sine waves offset by 2 radians, stepped 0.1 radian per column and mapped
     * from -1..1 to 1..255; column 0 gives red 128, green 243 and blue 31.
     */
    private void buildRainbow() {
        if (rainbowColors == null || rainbowColors.length == 0) {
            rainbowColors = new int[textPixelWidth];
            for (int i = 0; i < textPixelWidth; i++) {
                double radians = 0.1;
                double freq = i * radians;
                double phase = 0;

                double red = Math.sin(freq + phase + 0.0) * 127 + 128;
                double green = Math.sin(freq + phase + 2.0) * 127 + 128;
                double blue = Math.sin(freq + phase + 4.0) * 127 + 128;
                rainbowColors[i] = Color.rgb((int) red, (int) green, (int) blue);
            }
        }
    }


    private boolean canDraw() {
        // prepared is set only at the end of run, so frames before the first run draw neither grid
        // nor text.
        return (width != 0 &&
                height != 0 &&
                !TextUtils.isEmpty(text) && prepared);
    }


    public int getTextColor() {
        return textColor;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canDraw()) {

            //先画出背景色
            if (getBackground() instanceof ColorDrawable) {
                // Only a ColorDrawable background is painted again here, underneath the grid.
                canvas.drawColor(((ColorDrawable) getBackground()).getColor());
            }
            canvas.drawBitmap(gridBitmap, 0, 0, null);

            // Taking two pixels off the cell leaves a gap between dots; a 20 px cell gives radius
            // 9.
            int radius = (cellSize - 2) / 2;
            int argb;
            int px, py, aValue;
            // col and row walk the scaled text, and dividing by scale maps each back to its source
            // pixel, so with scale 2 columns 4 and 5 both read pixel 2.
            for (int col = scroller.firstCol; col < scroller.endCol; col++) {
                for (int row = scroller.firstRow; row < textPixelHeight; row++) {
                    px = col / scale;
                    py = row / scale;
                    argb = textBitmap.getPixel(px, py);
                    if (argb != 0) {
                        //如果颜色值为完全透明则跳过
                        aValue = Color.alpha(argb);
                        // An alpha above 100 keeps solid glyph pixels and drops faint anti-aliased
                        // edges.
                        if (aValue > 100) {
                            px = scroller.offsetX + col;
                            py = scroller.offsetY + row;

                            // The color follows the on-grid column, not the text column; negative
                            // columns are clamped to 0 and then wrapped by the table length.
                            int colorIndex = (px < 0 ? 0 : px) % rainbowColors.length;

                            paint.setColor(rainbowColors[colorIndex]);

                            //在四周补充同样的点
                            for (int xx = px; xx < px + scale; xx++) {
                                for (int yy = py; yy < py + scale; yy++) {
                                    canvas.drawCircle(cellSize * xx + radius, cellSize * yy + radius, radius, paint);
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Update size after measuring
        int consideredWidth = getMeasuredWidth();
        int consideredHeight = getMeasuredHeight();
        Logger.log("LedButton", "onMeasure width x height : " + consideredWidth + "x" + consideredHeight);
        boolean isChanged = consideredWidth != width || consideredHeight != height;
        if (isChanged) {
            height = consideredHeight;
            width = consideredWidth;
        }

        // The work is posted rather than done inline, so the bitmaps are built after measuring
        // returns, and only when the size changed and is non-zero.
        if (isChanged && width != 0 && height != 0) {
            handler.post(this);
        }
        Logger.log("LedButton", "onMeasure width x height is changed: " + consideredWidth + "x" + consideredHeight + ", " + isChanged);
    }

    @Override
    public void run() {
        //设置每个小点的尺寸
        cellSize = Math.min(width, height) / 30;
        cols = width / cellSize;
        rows = height / cellSize;
        minCells = Math.min(cols, rows);
        gridPixelWidth = cols * cellSize;
        gridPixelHeight = rows * cellSize;


        //获取文本二维BitMap
        textBitmap = renderText(text, 22.0F);

        //填充文本的颜色
        paint.setColor(getTextColor());


        // Integer division floors. With 30 rows and 16 px-high text, scale is 1. Text
        // taller than minCells gives 0, and then nothing is drawn.
        scale = minCells / textBitmap.getHeight();
        textPixelWidth = textBitmap.getWidth() * scale;
        textPixelHeight = textBitmap.getHeight() * scale;

        // Mode 6 yields a CenteredScroller, whose layout places the text in the middle; advance is
        // never called here, so the text does not move.
        scroller = ScrollAnimator.create(6);
        scroller.setLayout(cols, rows, textPixelWidth, textPixelHeight);


        //dotBitmap 用于绘制点阵背景
        dotBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.circle);
        dotBitmap = Bitmap.createScaledBitmap(dotBitmap, cellSize, cellSize, true);

        //创建与View等大的Bitmap
        gridBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        buildRainbow();

        Canvas canvas = new Canvas(gridBitmap);
        // The <= bounds add one extra column and row of dots at the grid edge; any dots past the
        // bitmap edge are clipped.
        for (int col = 0; col <= gridPixelWidth; col += cellSize) {
            for (int row = 0; row <= gridPixelHeight; row += cellSize) {
                canvas.drawBitmap(dotBitmap, col, row, dimPaint);
            }
        }
        prepared = true;
        invalidate();
    }


    /**
     * Only stored: the text is used by the next run, which is posted only when the measured size
     * changes.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
