package com.cyvenor.ui.fantuan.square.adapter;

/**
 * One row of the activity centre list (FantuanActCentertListAdapter): type 0 an activity
 * (FantuanSquareActListEntity.DataBean), 1 a topic (FantuanTopicListEntity.DataBean.TopicBean),
 * 2 the topic title row, 3 the empty-activity row, 256 the footer.
 */
public class ActItem<T> {

    public int type;
    public T data;

    public ActItem(int type) {
        this.type = type;
    }

    public ActItem(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
