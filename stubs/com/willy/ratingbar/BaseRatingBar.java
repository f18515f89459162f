// Stand-in for com.willy.ratingbar (the SimpleRatingBar library), which is not served here: only the
// members the app calls. A row of five stars, drawn filled up to the rating (a part-filled star for
// a fraction); a tap sets the rating to the star tapped and tells the listener it came from the
// user; setRating tells it the change came from code. Usable in layouts.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseRatingBar extends View {
    /**
     * The star count is fixed at five in this stub, while the library lets it be set with
     * setNumStars or the srb_numStars attribute.
     */
    private static final int NUM_STARS = 5;
    private static final int DEFAULT_STAR_DP = 24;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs are only handed to View, so srb_ attributes set in a layout, such as
        // srb_rating, have no effect in this stub, unlike the library, which reads them.
        super(context, attrs, defStyleAttr);
        emptyPaint.setColor(Color.LTGRAY);
        filledPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        setClickable(true);
    }

    public float getRating() {
        return rating;
    }

    /** Sets the rating, kept within 0..5. */
    public void setRating(float rating) {
        setRating(rating, false);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void setRating(float value, boolean fromUser) {
        float clamped = Math.max(0f, Math.min(NUM_STARS, value));
        if (clamped == rating) {
            return;
        }
        rating = clamped;
        invalidate();
        if (listener != null) {
            listener.onRatingChange(this, rating, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float starWidth = starSize();
            float x = event.getX() - getPaddingLeft();
            int star = (int) Math.ceil(x / starWidth);
            setRating(Math.max(1, Math.min(NUM_STARS, star)), true);
            performClick();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = Math.round(DEFAULT_STAR_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(star * NUM_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float starSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(1f, Math.min(byWidth, byHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * size;
            float top = getPaddingTop();
            star(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, filledPaint);
                canvas.restore();
            }
        }
    }

    // A five-pointed star in the square at (left, top).
    private void star(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size * 0.48f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }
}
