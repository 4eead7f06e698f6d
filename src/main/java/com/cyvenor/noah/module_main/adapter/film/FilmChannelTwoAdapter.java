/*
 * Two-column variant of the channel video cells, passing 0.57 as cover ratio and two columns for
 * margins.
 */
package com.cyvenor.noah.module_main.adapter.film;

public class FilmChannelTwoAdapter extends FilmChannelVideoAdapter {
    private static final int ROW_COUNT = 2;

    @Override
    protected float getAspectRatio() {
        return 0.57F;
    }

    @Override
    protected int getRowCount() {
        return ROW_COUNT;
    }
}
