// Replacement for the LikeButton library (com.like, not served by any registry): a toggle button
// that shows its like or unlike drawable and, on a tap, flips its state and calls its listeners.
package com.like;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LikeButton extends ImageView {
    private boolean liked;
    private Drawable likeDrawable;
    private Drawable unlikeDrawable;
    private OnLikeListener likeListener;
    private OnAnimationEndListener animationEndListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    /**
     * The XML attributes go only to ImageView, so no drawables or liked state are read from them.
     */
    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            setLiked(!liked);
            if (likeListener != null) {
                if (liked) {
                    likeListener.liked(this);
                } else {
                    likeListener.unLiked(this);
                }
            }
            // Called at once after the tap, with no animation played, unlike the library, which
            // calls it when its like animation ends.
            if (animationEndListener != null) {
                animationEndListener.onAnimationEnd(this);
            }
        });
    }

    public void setLiked(Boolean status) {
        liked = status;
        setImageDrawable(liked ? likeDrawable : unlikeDrawable);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLikeDrawable(Drawable drawable) {
        likeDrawable = drawable;
        setLiked(liked);
    }

    public void setUnlikeDrawable(Drawable drawable) {
        unlikeDrawable = drawable;
        setLiked(liked);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        animationEndListener = listener;
    }
}
