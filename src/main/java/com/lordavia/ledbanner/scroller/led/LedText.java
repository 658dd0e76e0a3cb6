/*
 * Text settings for the LED view, carried as a Parcelable. It adds tile style, text size, and
 * shadow and rainbow flags to the inherited text, color, flip, highlight and scroll-direction
 * fields. The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * so any new field must be added to both at the same position.
 */
package com.lordavia.ledbanner.scroller.led;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordavia.ledbanner.scroller.BaseText;

import java.util.ArrayList;

/**
 * LED文本信息
 */

public class LedText extends BaseText implements Parcelable {
    public static final Creator<LedText> CREATOR = new Creator<LedText>() {
        @Override
        public LedText createFromParcel(Parcel in) {
            return new LedText(in);
        }

        @Override
        public LedText[] newArray(int size) {
            return new LedText[size];
        }
    };
    /**
     * LedView draws style 1 as squares, style 2 as circles, and other values with a path shape
     * picked in prepareBitmaps.
     */
    private int tileStyle = 2;
    /**
     * Passed to LedView.renderText as the paint's text size in pixels.
     */
    private int textSize = 22;
    private boolean shadow = false;
    private boolean rainbow = true;

    public LedText() {

    }

    protected LedText(Parcel in) {
        flipHorizontal = in.readByte() != 0;
        flipVertical = in.readByte() != 0;
        textColor = in.readInt();
        highlightColor = in.readInt();
        tileStyle = in.readInt();
        text = in.readString();
        highlight = in.readByte() != 0;
        scrollDirection = in.readInt();
        shadow = in.readByte() != 0;
        rainbow = in.readByte() != 0;
        textSize = in.readInt();
        // A 1 byte means the color list follows; a 0 byte leaves colors null, matching what
        // writeToParcel wrote.
        if (in.readByte() == 1) {
            colors = new ArrayList<>();
            in.readList(colors, Integer.class.getClassLoader());
        } else {
            colors = null;
        }
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public void setRainbow(boolean rainbow) {
        this.rainbow = rainbow;
    }

    public void setTileStyle(int tileStyle) {
        this.tileStyle = tileStyle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Package-private: LedView sets this on every drawn frame to the scroller's frame count.
     */
    void setScrollOffset(int offset) {
        this.scrollOffset = offset;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTileStyle() {
        return tileStyle;
    }

    public boolean isShadow() {
        return shadow;
    }

    public boolean isRainbow() {
        return rainbow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (flipHorizontal ? 1 : 0));
        dest.writeByte((byte) (flipVertical ? 1 : 0));
        dest.writeInt(textColor);
        dest.writeInt(highlightColor);
        dest.writeInt(tileStyle);
        dest.writeString(text);
        dest.writeByte((byte) (highlight ? 1 : 0));
        dest.writeInt(scrollDirection);
        dest.writeByte((byte) (shadow ? 1 : 0));
        dest.writeByte((byte) (rainbow ? 1 : 0));
        dest.writeInt(textSize);
        if (colors == null) {
            dest.writeByte((byte) 0x0);
        } else {
            dest.writeByte((byte) 0x1);
            dest.writeList(colors);
        }
    }
}
