package com.cyvenor.noah.viewlib.view.progress;

/**
 * A view that shows a percent (0 to 1), set at once or moved to smoothly.
 */
public interface ProgressPercentView {
    void setPercent(float percent);

    float getPercent();

    void setSmoothPercent(float percent);

    void setSmoothPercent(float percent, long duration);
}
