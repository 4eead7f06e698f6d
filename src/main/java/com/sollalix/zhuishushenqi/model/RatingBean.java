package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/**
 * A book's readers' score, as the book server answers it; isEffect says whether enough readers rated it
 * for the score to be shown.
 */
public class RatingBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private float score;
    private boolean isEffect;

    public float getScore() {
        return score;
    }

    public boolean isIsEffect() {
        return isEffect;
    }
}
