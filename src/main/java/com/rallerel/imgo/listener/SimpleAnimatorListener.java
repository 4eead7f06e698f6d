package com.rallerel.imgo.listener;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** An animator listener whose callbacks do nothing until a screen overrides the ones it needs. */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
