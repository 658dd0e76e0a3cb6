/*
 * Holds the settings a simple-text scroller view draws from: the list of texts, whether the grid
 * shows, the grid line width and cell size, and the border color, plus the sleep interval and
 * background color kept by the base style. It is passed around as a Parcelable. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. A one-byte flag
 * before the text list lets a null list survive the round trip.
 */
package com.lordavia.ledbanner.scroller.simpletext;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordavia.ledbanner.scroller.BaseScrollerStyle;

import java.util.ArrayList;
import java.util.List;

public class ScrollerStyle extends BaseScrollerStyle implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor, so Android can restore a style
     * from a Bundle or Intent.
     */
    public static final Creator<ScrollerStyle> CREATOR = new Creator<ScrollerStyle>() {
        @Override
        public ScrollerStyle createFromParcel(Parcel in) {
            return new ScrollerStyle(in);
        }

        @Override
        public ScrollerStyle[] newArray(int size) {
            return new ScrollerStyle[size];
        }
    };
    private List<ScrollerText> texts;
    /**
     * The grid defaults to on, with 2-pixel lines every 10 pixels, until a setter changes it.
     */
    private boolean showGrid = true;
    private int lineWidth = 2;
    private int gridCellSize = 10;

    private int borderColor;



    public ScrollerStyle() {

    }

    /**
     * The read order must match writeToParcel field for field, because a Parcel carries no field
     * names. Any shift would put the wrong values into every field that follows.
     */
    protected ScrollerStyle(Parcel in) {
        sleepMilliseconds = in.readInt();
        borderColor = in.readInt();
        showGrid = in.readByte() != 0;
        lineWidth = in.readInt();
        gridCellSize = in.readInt();
        backgroundColor = in.readInt();
        // A flag of 1 means a list follows; any other value leaves texts null, matching the 0
        // written for a null list.
        if (in.readByte() == 0x01) {
            texts = new ArrayList<>();
            in.readList(texts, ScrollerText.class.getClassLoader());
        } else {
            texts = null;
        }
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public boolean isShowGrid() {
        return showGrid;
    }



    public int describeContents() {
        return 0;
    }

    public int getGridCellSize() {
        return gridCellSize;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public List<ScrollerText> getTexts() {
        return texts;
    }

    public void setTexts(List<ScrollerText> texts) {
        this.texts = texts;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setGridCellSize(int gridCellSize) {
        this.gridCellSize = gridCellSize;
    }

    /**
     * Booleans are written as single bytes and read back as nonzero-is-true, and the list goes
     * last behind its null flag.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sleepMilliseconds);
        dest.writeInt(borderColor);
        dest.writeByte((byte) (showGrid ? 0x01 : 0x00));
        dest.writeInt(lineWidth);
        dest.writeInt(gridCellSize);
        dest.writeInt(backgroundColor);
        if (texts == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(texts);
        }
    }
}
