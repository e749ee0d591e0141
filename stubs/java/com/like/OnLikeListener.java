// Replacement for the LikeButton library (com.like, not served by any registry): a toggle button
// that calls its listeners; written for this project from its callers.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
