/*
 * An image view that places its picture through one Matrix. reSetState fits and centres the
 * drawable at scale 1. zoom multiplies the scale around a focus point, kept between 1 and
 * MAX_SCALE, and drags translate the matrix only while zoomed in. Touches feed a
 * ScaleGestureDetector for pinches and a GestureDetector for drags and taps. A new drawable or a
 * new size resets the picture to fitted.
 */
package com.dravevel.activity.pic;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A picture fitted to the view that pinches to zoom (up to four times), drags when zoomed and
 * doubles or resets on a double tap; a single tap is the view's click.
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fitted picture, where 1 means fitted; it matches the matrix only
     * because every scale change goes through zoom or reSetState.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        // With the MATRIX scale type, setImageMatrix alone decides where the picture is drawn.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // The scroll distances run opposite to the finger, so they are negated to make
                    // the picture follow it.
                    matrix.postTranslate(-dx, -dy);
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap while zoomed in returns to the fitted picture; at scale 1 it
                // doubles around the tap point.
                if (scale > 1f) {
                    reSetState();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only once no second tap follows, so it never fires as
                // part of a double tap.
                return performClick();
            }
        });
    }

    /** Shows this picture until the real one arrives. */
    public void placeholder(int resId) {
        setImageResource(resId);
    }

    /** Back to the whole picture fitted and centred. */
    public void reSetState() {
        scale = 1f;
        Drawable drawable = getDrawable();
        // Without a drawable, a laid-out width or an intrinsic size there is nothing to fit; the
        // scale is still reset, and a later onSizeChanged or setImageDrawable fits the picture.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // Takes the smaller ratio so the whole picture fits: a 2000×1000 picture in a 1000×1000
        // view gets fit 0.5, becomes 1000×500 and is moved down 250 to centre it.
        float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.setScale(fit, fit);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2, (getHeight() - drawable.getIntrinsicHeight() * fit) / 2);
        setImageMatrix(matrix);
    }

    private void zoom(float factor, float x, float y) {
        // Clamps the new scale, then scales the matrix by its ratio to the current one; for
        // example, at scale 3 a factor of 2 clamps to 4, so the matrix is scaled by 4/3 around the
        // focus.
        float next = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        matrix.postScale(next / scale, next / scale, x, y);
        scale = next;
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // If this runs during the superclass constructor, gestureDetector is still null and the
        // reset is skipped; onSizeChanged fits the picture later.
        if (gestureDetector != null) {
            reSetState();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reSetState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumes the event so both detectors see the whole gesture; clicks reach
        // listeners only through performClick on a confirmed single tap.
        return true;
    }
}
