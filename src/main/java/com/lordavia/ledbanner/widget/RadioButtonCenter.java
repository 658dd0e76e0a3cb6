/*
 * Draws a radio button whose button image is centered horizontally instead of at the start. The
 * constructor keeps the drawable from the styled CompoundButton attributes and gives the
 * superclass a transparent button. onDraw then draws the kept drawable itself, in the view's
 * current state, placed by the view's vertical gravity.
 */
package com.lordavia.ledbanner.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.Gravity;

import com.lordavia.ledbanner.R;

public class RadioButtonCenter extends AppCompatRadioButton{
    private Drawable buttonDrawable;

    public RadioButtonCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 of the CompoundButton styleable is taken as the button drawable; the TypedArray
        // is recycled straight after.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton, 0, 0);
        buttonDrawable = a.getDrawable(0);
        a.recycle();
        // With a transparent button the superclass draws no image of its own, so only the centered
        // copy shows.
        setButtonDrawable(android.R.color.transparent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (buttonDrawable != null) {
            // Copying the view's drawable state makes the drawable show its checked, pressed or
            // other state.
            buttonDrawable.setState(getDrawableState());
            final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            final int height = buttonDrawable.getIntrinsicHeight();
            int y = 0;
            // Any vertical gravity other than BOTTOM or CENTER_VERTICAL keeps y at 0, i.e. at the
            // top.
            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    y = getHeight() - height;
                    break;
                case Gravity.CENTER_VERTICAL:
                    y = (getHeight() - height) / 2;
                    break;
            }
            int buttonWidth = buttonDrawable.getIntrinsicWidth();
            // For example, a view 100 wide and a drawable 40 wide give a left edge of (100 - 40) /
            // 2 = 30.
            int buttonLeft = (getWidth() - buttonWidth) / 2;
            buttonDrawable.setBounds(buttonLeft, y, buttonLeft + buttonWidth, y + height);
            buttonDrawable.draw(canvas);
        }
    }
}
