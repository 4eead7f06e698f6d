// Stand-in for the LikeButton widget library (com.github.jd-alexander:LikeButton, not served by
// Maven Central).
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
