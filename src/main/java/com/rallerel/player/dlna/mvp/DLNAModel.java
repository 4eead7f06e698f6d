/*
 * Holds a task starter for fetching a renderer source over HTTP, plus a mutable TV maximum volume
 * that defaults to 100; destroy cancels through that same starter.
 */
package com.rallerel.player.dlna.mvp;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.touping.entity.DLNARendererSource;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;

/**
 * Description: DLNA business model<br>
 */
public class DLNAModel {

    private final TaskStarter mStarter;
    /**
     * TV device sound max volume
     */
    private int mMaxVolume = 100;

    public DLNAModel() {
        mStarter = new TaskStarter(null);
    }

    public void getRendererSource(String url,ImgoHttpCallBack<DLNARendererSource> callBack){
        // Turns on whole-response mode on the shared starter before each request and sends empty
        // parameters.
        mStarter.setHttpWholeResponse(true).startTask(url, new HttpParams(),callBack );
    }

    public void destroy(){
        // The cast to HttpRequest selects that overload of cancel for the null argument.
        mStarter.cancel((HttpRequest) null);
    }

    public int getMaxVolume() {
        return mMaxVolume;
    }

    public void setMaxVolume(int mMaxVolume) {
        this.mMaxVolume = mMaxVolume;
    }


}
