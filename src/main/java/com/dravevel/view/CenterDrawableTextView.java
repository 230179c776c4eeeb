/*
 * Before each draw, measures the text, the drawable padding and the left drawable (or the right
 * one if there is no left). It then pins the content to the start or end edge and shifts the
 * canvas by half the leftover width, so the block lands in the middle. Without a side drawable the
 * view draws as a plain text view.
 */
package com.dravevel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A text view whose text and left or right drawable sit together in its middle.
 */
public class CenterDrawableTextView extends AppCompatTextView {

    public CenterDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable side = drawables[0] != null ? drawables[0] : drawables[2];
        if (side != null) {
            // measureText takes the whole text as one line.
            float width = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding() + side.getIntrinsicWidth();
            setGravity(Gravity.CENTER_VERTICAL | (drawables[0] != null ? Gravity.START : Gravity.END));
            // For example, a 300 px content area holding a 120 px block leaves 180 px, so shift =
            // 90. The canvas moves right when the block sits at the start and left when it sits at
            // the end.
            float shift = (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
            canvas.translate(drawables[0] != null ? shift : -shift, 0);
        }
        super.onDraw(canvas);
    }
}
