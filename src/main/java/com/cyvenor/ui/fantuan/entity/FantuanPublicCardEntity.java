/*
 * Response model whose data is parsed straight into a FeedListBean, with a seqId and a toast kept
 * beside it.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;

public class FantuanPublicCardEntity extends JsonEntity {

    private static final long serialVersionUID = -6466307694823714096L;

    //最终拿个FeedListBean去解析
    public FeedListBean data;
    public String seqId;
    public String toast;

    @Override
    public String toString() {
        // Leaves seqId out of the text and labels toast as t.
        return "FantuanPublicCardEntity{" +
                "data=" + data +
                " t=" + toast +
                '}';
    }
}
