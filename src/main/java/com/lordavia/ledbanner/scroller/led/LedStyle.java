/*
 * Display settings for the LED view, passed between components as a Parcelable: refresh interval,
 * background color, tile count and an optional LedText. writeToParcel and the Parcel constructor
 * must write and read the fields in the same order.
 */
package com.lordavia.ledbanner.scroller.led;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordavia.ledbanner.scroller.BaseStyle;

/**
 * 显示风格
 */
public class LedStyle extends BaseStyle implements Parcelable {

    public static final Creator<LedStyle> CREATOR = new Creator<LedStyle>() {
        @Override
        public LedStyle createFromParcel(Parcel in) {
            return new LedStyle(in);
        }

        @Override
        public LedStyle[] newArray(int size) {
            return new LedStyle[size];
        }
    };
    private LedText text;
    /**
     * LedView divides the shorter side of the view by this count to get the tile size, so 25 on a
     * 500 px side gives 20 px tiles.
     */
    private int tileNum = 25;

    public LedStyle() {
    }

    LedStyle(Parcel in) {
        this.interval = in.readInt();
        this.backgroundColor = in.readInt();
        this.tileNum = in.readInt();
        byte isText = in.readByte();
        if (isText != 0) {
            text = in.readParcelable(LedText.class.getClassLoader());
        }
    }

    public void setText(LedText text) {
        this.text = text;
    }

    public LedText getText() {
        return text;
    }

    public void setTileNum(int tileNum) {
        this.tileNum = tileNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTileNum() {
        return tileNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.interval);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.tileNum);
        // A flag byte comes before the text, so a null text reads back as null instead of failing.
        if (text == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeParcelable(text, flags);
        }
    }
}
