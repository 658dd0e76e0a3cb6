/*
 * Stores one text item on the banner. Besides the text, color, direction, blink and flip settings
 * it inherits, it holds layout values that the view computes: size, scroll origin, fixed position
 * and scroll length. It also holds a scroll offset that moves on each frame. The view fills the
 * layout through package-private setters, then on each frame reads currentX and currentY before
 * calling advance. Only the style fields are written to a Parcel, so a restored instance keeps
 * zero layout values until the view measures it again.
 */
package com.lordavia.ledbanner.scroller.simpletext;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordavia.ledbanner.scroller.BaseScrollerText;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 显示的文字
 */

public class ScrollerText extends BaseScrollerText implements Parcelable {

    /**
     * Rebuilds texts through the Parcel constructor; ScrollerStyle relies on this when it reads
     * its list.
     */
    public static final Creator<ScrollerText> CREATOR = new Creator<ScrollerText>() {
        @Override
        public ScrollerText createFromParcel(Parcel in) {
            return new ScrollerText(in);
        }

        @Override
        public ScrollerText[] newArray(int size) {
            return new ScrollerText[size];
        }
    };

    /**
     * 文字相对范围的对齐方式
     */
    private int gravity = 0;
    /**
     * 是否位置固定不动
     */
    private boolean fixed = false;
    /**
     * 文字相对原始的大小
     */
    private float textSize = -1;

    /**
     * 唯一ID
     */
    private String uniqueId;

    /**
     * 滚动速度
     */
    private int speed = 5;


    /**
     * A width or height of 0 means unset; the view's measurement replaces both with the view's
     * size when either is zero.
     */
    private int width = 0, height = 0;
    /**
     * The largest scroll offset allowed before advance wraps it back to 0.
     */
    private int scrollLength = 0;

    private int originX = 0;
    private int originY = 0;
    private int padding = 0;
    /**
     * 设置固定之后的值
     */
    private int fixedX = 0;
    private int fixedY = 0;
    /**
     * The distance moved so far from the origin; currentX and currentY add it or subtract it
     * depending on direction.
     */
    private int scrollOffset = 0;
    private boolean hidden = false; //不显示


    /**
     * Each new text gets a random UUID; the Parcel constructor reads the stored one instead, so a
     * restored text keeps its ID.
     */
    public ScrollerText() {
        uniqueId = UUID.randomUUID().toString();
    }

    /**
     * Fields are read in the same order writeToParcel writes them; the colors list has a one-byte
     * null flag in front of it.
     */
    protected ScrollerText(Parcel in) {
        gravity = in.readInt();
        fixed = in.readByte() != 0;
        textSize = in.readFloat();
        uniqueId = in.readString();
        text = in.readString();
        textColor = in.readInt();
        direction = in.readInt();
        speed = in.readInt();
        padding = in.readInt();
        blinkEnabled = in.readByte() != 0;
        blinkPeriod = in.readInt();

        horizontalFlip = in.readByte() != 0;
        verticalFlip = in.readByte() != 0;

        if (in.readByte() == 0x01) {
            colors = new ArrayList<>();
            in.readList(colors, Integer.class.getClassLoader());
        } else {
            colors = null;
        }


    }

    private boolean isFixed() {
        return fixed;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    void setOriginX(int originX) {
        this.originX = originX;
    }

    public int describeContents() {
        return 0;
    }

    void setOriginY(int originY) {
        this.originY = originY;
    }

    void setScrollLength(int scrollLength) {
        this.scrollLength = scrollLength;
    }

    void setFixedX(int fixedX) {
        this.fixedX = fixedX;
    }

    void setFixedY(int fixedY) {
        this.fixedY = fixedY;
    }

    /**
     * Puts the text back at its origin by clearing the offset, on top of whatever the base reset
     * clears.
     */
    @Override
    public void reset() {
        super.reset();
        scrollOffset = 0;
    }

    void setWidth(int width) {
        this.width = width;
    }

    void setHeight(int height) {
        this.height = height;
    }

    public int getGravity() {
        return gravity;
    }

    float getTextSize() {
        return textSize;
    }


    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    /**
     * A fixed text always sits at fixedX. Direction 2 moves right and direction 0 moves left, e.g.
     * originX 100 with offset 15 gives 115 or 85. The vertical directions keep x at originX.
     */
    int currentX() {
        int x;

        if (isFixed()) {
            x = fixedX;
        } else {
            x = originX;
            if (direction == 2) {
                x = originX + scrollOffset;
            } else if (direction == 0) {
                x = originX - scrollOffset;
            }
        }
        return x;
    }

    /**
     * This mirrors currentX on the y axis: direction 3 moves down and direction 1 moves up; the
     * horizontal directions keep y at originY.
     */
    int currentY() {
        int y;
        if (isFixed()) {
            y = fixedY;
        } else {
            y = originY;
            if (direction == 3) {
                y = originY + scrollOffset;
            } else if (direction == 1) {
                y = originY - scrollOffset;
            }
        }
        return y;
    }

    /**
     * Moves the text on by speed and wraps only once the offset goes past scrollLength. For
     * example, with speed 5 and length 12 the offset runs 0, 5, 10, 15, then 0. Fixed texts don't
     * move, but they still step the blink counter.
     */
    void advance() {
        if (!isFixed()) {
            scrollOffset = scrollOffset + speed;
            if (scrollOffset > scrollLength) {
                scrollOffset = 0;
            }
        }

        if (blinkPeriod > 0) {//若有闪烁设置
            blinkCounter++;
        }
        // The blink counter wraps to 0 when it reaches the period, e.g. with a period of 3 it runs
        // 1, 2, 0. When the period is 0 or less the counter isn't stepped and is cleared whenever
        // it is at least the period.
        if (blinkCounter >= blinkPeriod) {
            blinkCounter = 0;
        }
    }

    /**
     * The write order here sets the read order in the Parcel constructor; both must change
     * together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gravity);
        dest.writeByte((byte) (fixed ? 0x01 : 0x00));
        dest.writeFloat(textSize);
        dest.writeString(uniqueId);
        dest.writeString(text);
        dest.writeInt(textColor);
        dest.writeInt(direction);
        dest.writeInt(speed);
        dest.writeInt(padding);
        dest.writeByte((byte) (blinkEnabled ? 0x01 : 0x00));
        dest.writeInt(blinkPeriod);
        dest.writeByte((byte) (horizontalFlip ? 0x01 : 0x00));
        dest.writeByte((byte) (verticalFlip ? 0x01 : 0x00));
        if (colors == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(colors);
        }
    }

}
