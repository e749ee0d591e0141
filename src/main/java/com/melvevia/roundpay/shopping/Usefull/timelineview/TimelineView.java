/*
 * An adapter computes each row's type from its position with getTimeLineViewType and passes it to
 * initLine, which sets the two line flags. onDraw paints the lines from those flags around a
 * marker square centred in the view. Without a marker set, only the lines are drawn.
 */
package com.melvevia.roundpay.shopping.Usefull.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * One row of a vertical timeline: a marker in the middle, a line above it unless the row is the
 * first, and a line below it unless the row is the last.
 */
public class TimelineView extends View {

    public static final int NORMAL = 0, START = 1, END = 2, ONLYONE = 3;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable marker;
    private boolean startLine = true, endLine = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * For five rows, position 0 gives START, 4 gives END and 1 to 3 give NORMAL. With a single
     * row, any position gives ONLYONE.
     */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) return ONLYONE;
        if (position == 0) return START;
        if (position == totalSize - 1) return END;
        return NORMAL;
    }

    public void initLine(int viewType) {
        // START and ONLYONE drop the line above, END and ONLYONE drop the line below; NORMAL, or
        // any other value, keeps both lines.
        startLine = viewType != START && viewType != ONLYONE;
        endLine = viewType != END && viewType != ONLYONE;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // The marker is 20dp square, shrunk to the view width when the view is narrower. At
        // density 2, a view 30 wide and 100 high gives size 30 and top 35. The lines then run from
        // 0 to 35 and from 65 to 100.
        int size = Math.min(w, (int) (20 * getResources().getDisplayMetrics().density));
        int cx = w / 2, top = (h - size) / 2;
        if (startLine) canvas.drawLine(cx, 0, cx, top, linePaint);
        if (endLine) canvas.drawLine(cx, top + size, cx, h, linePaint);
        if (marker != null) {
            marker.setBounds(cx - size / 2, top, cx + size / 2, top + size);
            marker.draw(canvas);
        }
    }
}
