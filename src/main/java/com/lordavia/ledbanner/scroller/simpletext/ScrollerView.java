/*
 * Draws a banner view from its ScrollerStyle. measureText works out each text's size, start
 * position, fixed position and scroll length. drawContent then draws each text at its current
 * position and advances it, and lays a grid overlay bitmap over the texts. When the panel size
 * changes, onPanelSizeConfirmed measures every text again through reset. The style object is the
 * shared state: callers reach it through getScrollerStyle or the grid setters here.
 */
package com.lordavia.ledbanner.scroller.simpletext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;

import com.lordavia.ledbanner.scroller.BaseScrollerView;

public class ScrollerView extends BaseScrollerView {

    /**
     * This holds the grid overlay made by createOverlay; it stays null until then, and drawContent
     * skips it while it is null.
     */
    private Bitmap buffer;
    private ScrollerStyle style;

    private Paint gridPaint;
    private Paint textPaint;

    /**
     * The last panel size seen while texts existed, used to spot a size change that needs new
     * measurements.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;

    public ScrollerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setAntiAlias(true);
        // textPaint copies the fill and anti-alias settings, but its size and color are set again
        // for each text as it is drawn.
        textPaint = new Paint(gridPaint);

        style = new ScrollerStyle();
    }

    /**
     * Stores into the text the size and positions that drawContent and advance later use.
     */
    private void measureText(Paint paint, int bufferWidth, ScrollerText text) {
        String charSequence = text.getText();
        Rect bounds = new Rect();
        float desiredTextSize = 0;

        // A size of -1 means automatic. The text is measured at 48 and then scaled so it fills
        // bufferWidth, e.g. 480 wide with bounds 240 wide gives 48 × 480 / 240 = 96.
        if (text.getTextSize() == -1) {
            int defaultTextSize = 48;
            paint.setTextSize(defaultTextSize);
            paint.getTextBounds(charSequence, 0, charSequence.length(), bounds);
            desiredTextSize = (float) bufferWidth * defaultTextSize / bounds.width();

            Log.d("LedView", "desiredTextSize:" + desiredTextSize + ",left:" + bounds.left + "top:" + bounds.top + ",right:" + bounds.right + ",bottom:" + bounds.bottom);
            paint.setTextSize(desiredTextSize);
            paint.getTextBounds(charSequence, 0, charSequence.length(), bounds);
        }else{
            desiredTextSize = text.getTextSize();
            paint.setTextSize(desiredTextSize);
            paint.getTextBounds(charSequence, 0, charSequence.length(), bounds);
        }
        // The ascent is negative, so this sum is minus the line height, e.g. -40 + 10 = -30. A
        // centered baseline then lands at height/2 + 15.
        float textHeight = paint.descent() + paint.ascent();
        int origin = (int) textHeight;
        // A text with no size set takes the whole view's size.
        if (text.getWidth() == 0 || text.getHeight() == 0) {
            text.setWidth(getWidth());
            text.setHeight(getHeight());
        }
        int originX = 0, scrollLength = 0, fixedX = 0;
        int originY = 0, fixedY = 0;
        // Even directions scroll horizontally and odd ones vertically, matching the direction
        // checks in ScrollerText.currentX and currentY.
        if (text.getDirection() % 2 == 0) {
            // This centers the glyph box, e.g. buffer 480, box width 200 and left 2 give 240 - 100
            // - 2 = 138.
            fixedX = bufferWidth / 2 - bounds.width() / 2 - bounds.left;
            // Direction 2 moves right, so it starts with the text just off the left edge; other
            // even directions start at the right edge and move left.
            if (text.getDirection() == 2) {
                originX = bounds.left - bounds.width();
            } else {
                originX = bufferWidth - bounds.left;
            }

            // The text must travel its own width plus the buffer width to cross the view
            // completely before the offset wraps.
            scrollLength = bounds.width() + bufferWidth;
            // Gravity 2 sets the baseline so the glyph top touches the view's top edge. Gravity 4
            // puts the glyph bottom on the view's bottom edge. Anything else centers the text by
            // line height.
            if (text.getGravity() == 2) {
                originY = 0 - bounds.top;
                fixedY =  0 - bounds.top;

            } else if (text.getGravity() == 4) {
                originY = getHeight() - bounds.bottom;
                fixedY = getHeight()-bounds.bottom ;
            } else {
                originY = getHeight() / 2 - origin / 2 ;
                fixedY = getHeight() / 2 - origin / 2 ;
            }

        } else {
            // Vertical scrolling keeps the text centered horizontally.
            originX = bufferWidth / 2 - bounds.width() / 2 - bounds.left;
            fixedX = originX;

            if (text.getDirection() == 3) {
                originY = bounds.top - origin;
            } else {
                // Since origin is negative, this puts the baseline one line height below the
                // bottom edge, so the text enters from below as it moves up.
                originY = -1 * origin + getHeight();
            }

            // This is the view height plus one line height, since origin is negative.
            scrollLength = getHeight() - origin;
            fixedY = getHeight() / 2 - origin / 2 ;
        }


        // Writing the computed size back means a later measurement takes the else branch and keeps
        // this size, instead of fitting to the width again.
        text.setTextSize(desiredTextSize);
        text.setOriginX(originX);
        text.setOriginY(originY);
        text.setFixedX(fixedX);
        text.setFixedY(fixedY);
        text.setScrollLength(scrollLength);
    }

    private boolean hasTexts() {
        return style.getTexts() != null && style.getTexts().size() > 0;
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        canvas.drawColor(style.getBackgroundColor());
    }

    /**
     * The view's measured width serves as the buffer width, so a text is refit to the panel
     * whenever it is reset.
     */
    public void resetText(ScrollerText text) {
        text.reset();
        measureText(textPaint, getMeasuredWidth(), text);
    }

    @Override
    protected void drawContent(Canvas canvas) {

        // The canvas is saved and restored around a flipped text, so its mirroring about the view
        // center doesn't carry over to later texts.
        for (ScrollerText text : style.getTexts()) {
            textPaint.setTextSize(text.getTextSize());
            textPaint.setColor(text.getTextColor());

            boolean hasFlip = text.isVerticalFlip() || text.isHorizontalFlip();

            if (hasFlip) {
                canvas.save();

                canvas.scale(text.isHorizontalFlip() ? -1 : 1, text.isVerticalFlip() ? -1 : 1,
                        getWidth() / 2, getHeight() / 2);
            }
            canvas.drawText(text.getText(), text.currentX(), text.currentY(), textPaint);

            if (hasFlip) canvas.restore();

            // Advancing after drawing means the next frame shows the new position.
            text.advance();
        }
        // The overlay is drawn last, so grid lines cover the text like LED cell borders.
        if (buffer != null) {
            canvas.drawBitmap(buffer, 0, 0, null);
        }

    }

    @Override
    protected void onPanelSizeConfirmed() {
        // The panel size is recorded only while texts exist, so the first size confirmed after
        // texts are added counts as a change and measures them.
        if (hasTexts()) {
            if (lastHeight != getMeasuredHeight() || lastWidth != getMeasuredWidth()) {
                Log.d("LedView", "onPanelSizeConfirmed - reset");

                reset();
            }
            lastHeight = getMeasuredHeight();
            lastWidth = getMeasuredWidth();
        }
    }

    protected Bitmap getBackgroundBitmap() {
        return null;
    }

    public ScrollerStyle getScrollerStyle() {
        return style;
    }


    protected int getSleepMilliseconds() {
        return style.getSleepMilliseconds();
    }

    /**
     * Every text goes back to offset 0 and is measured again against the current width.
     */
    @Override
    protected void reset() {
        if (hasTexts())
            for (ScrollerText text : style.getTexts()) this.resetText(text);
    }

    /**
     * The bitmap is made even when the grid is hidden, leaving a clear layer. Lines start one cell
     * in, e.g. width 105 with cells of 10 draws vertical lines at x = 10 to 100.
     */
    @Override
    protected void createOverlay() {
        buffer = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(buffer);
        int cellSize = style.getGridCellSize();
        int horizontalCellCount = getWidth() / cellSize;
        int verticalCellCount = getHeight() / cellSize;
        gridPaint.setStrokeWidth(style.getLineWidth());
        if (style.isShowGrid()) {
            for (int i = 1; i <= horizontalCellCount; i++) {
                int lineOffset = (i * cellSize);
                canvas.drawLine(lineOffset, 0, lineOffset, getHeight(), gridPaint);
            }

            for (int i = 1; i <= verticalCellCount; i++) {
                int lineOffset = (i * cellSize);
                canvas.drawLine(0, lineOffset, getWidth(), lineOffset, gridPaint);
            }

        }

    }

    /**
     * Only this setter updates gridPaint at once. The other grid setters change only the style,
     * which createOverlay reads when it next builds the bitmap.
     */
    public void setBorderColor(int color) {
        style.setBorderColor(color);
        gridPaint.setColor(color);
    }

    public void setGridCellSize(int size) {
        style.setGridCellSize(size);
    }

    public void setLineWidth(int width) {
        style.setLineWidth(width);
    }

    public void setShowGrid(boolean value) {
        style.setShowGrid(value);
    }

}
