/*
 * Receives two requests from the page: a video switch by type string, and vote counts as raw JSON
 * text.
 */
package com.rallerel.imgo.h5.callback;

public interface H5ChangeVideoCallBack {

    void changeVideo(String type);

    void getVotesNum(String jsonStr);
}
