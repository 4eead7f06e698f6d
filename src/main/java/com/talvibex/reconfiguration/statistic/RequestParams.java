package com.talvibex.reconfiguration.statistic;

/**
 * The parameters of a game-hall report: the app's request parameters.
 */
public class RequestParams extends com.rallerel.imgo.net.RequestParams {
}
