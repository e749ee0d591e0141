// Replacement for PageIndicatorView (com.rd, not served by any registry): draws one dot per page,
// the selected one filled in the accent colour; written for this project from its callers.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the com.rd library, this reads no XML attributes, animates nothing and binds to no
 * ViewPager: dots have a fixed 4dp radius and fixed colours, spaced one diameter apart.
 */
public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        if (selection >= this.count) {
            selection = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setSelection(int position) {
        if (position >= 0 && position < count) {
            selection = position;
            invalidate();
        }
    }

    public int getSelection() {
        return selection;
    }

    private float radius() {
        return 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int d = (int) (radius() * 2);
        int w = count == 0 ? 0 : count * d + (count - 1) * d;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(d + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float cy = getHeight() / 2f;
        float x = getPaddingLeft() + r;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.parseColor("#F57C00") : Color.parseColor("#BDBDBD"));
            canvas.drawCircle(x, cy, r, paint);
            x += 4 * r;
        }
    }
}
