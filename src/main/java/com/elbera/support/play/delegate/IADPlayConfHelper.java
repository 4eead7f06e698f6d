/*
 * Exposes the stream settings a play response carries: default and auto-quality flags, bitrate,
 * device and stream resolution, encode type, GOP, audio, and the min, max, per-down and per-up fps
 * values. ADJsonPlayImp implements it by reading each value from the top level of its JSON.
 */
package com.elbera.support.play.delegate;

import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

public abstract interface IADPlayConfHelper
        extends IADAbsParserHelper {
    public abstract boolean getPlayConfAutoQuality();

    public abstract int getPlayConfBitrate();

    public abstract boolean getPlayConfDefault();

    public abstract int getPlayConfDevResolution();

    public abstract int getPlayConfEncodeType();

    public abstract int getPlayConfGop();

    public abstract int getPlayConfMaxFps();

    public abstract int getPlayConfMinFps();

    public abstract int getPlayConfPerDownFps();

    public abstract int getPlayConfPerUpFps();

    public abstract int getPlayConfResolution();

    public abstract boolean getPlayConfAudio();
}
