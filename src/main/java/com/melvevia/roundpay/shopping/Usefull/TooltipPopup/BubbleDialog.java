package com.melvevia.roundpay.shopping.Usefull.TooltipPopup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.melvevia.roundpay.shopping.R;

/**
 * A bubble holding a content view, shown just below the view that was clicked (above it when
 * there is no room below). calBar(true)
 * subtracts the status bar height, for windows drawn below it.
 */
public class BubbleDialog extends Dialog {

    private final FrameLayout bubbleContent;
    private View clickedView;
    private boolean calBar;

    public BubbleDialog(Context context) {
        super(context, R.style.TransparentTheme);
        setContentView(R.layout.bubble_dialog);
        bubbleContent = findViewById(R.id.bubbleContent);
        setCanceledOnTouchOutside(true);
    }

    public void addContentView(View view) {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        bubbleContent.addView(view);
    }

    public void setClickedView(View view) {
        this.clickedView = view;
    }

    public void calBar(boolean calBar) {
        this.calBar = calBar;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (clickedView != null && window != null) {
            int[] location = new int[2];
            clickedView.getLocationOnScreen(location);
            android.util.DisplayMetrics screen = getContext().getResources().getDisplayMetrics();
            bubbleContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = bubbleContent.getMeasuredWidth(), h = bubbleContent.getMeasuredHeight();
            int y = location[1] + clickedView.getHeight();
            // no room below the view (a button at the foot of the screen): above it
            if (y + h > screen.heightPixels) y = Math.max(0, location[1] - h);
            if (calBar) {
                int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (id > 0) y -= getContext().getResources().getDimensionPixelSize(id);
            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = Math.max(0, Math.min(location[0], screen.widthPixels - w));
            params.y = y;
            window.setAttributes(params);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        super.show();
    }
}
