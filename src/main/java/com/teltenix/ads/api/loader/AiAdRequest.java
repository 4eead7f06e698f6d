package com.teltenix.ads.api.loader;

import android.view.ViewGroup;

import com.teltenix.ads.api.PositiveMutual;

/**
 * A video ad request that also carries the content player and the layer for the ads drawn over
 * the content (AI placed ads).
 */
public class AiAdRequest extends AdRequest {

    private final PositiveMutual positiveMutual;
    private final ViewGroup aiContainer;

    public AiAdRequest(PositiveMutual positiveMutual, ViewGroup aiContainer) {
        this.positiveMutual = positiveMutual;
        this.aiContainer = aiContainer;
    }

    public PositiveMutual getPositiveMutual() {
        return positiveMutual;
    }

    public ViewGroup getAiContainer() {
        return aiContainer;
    }
}
