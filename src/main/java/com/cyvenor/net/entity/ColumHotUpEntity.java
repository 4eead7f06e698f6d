package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 栏目热门UP主列表: one page of authors, each with the viewer's follow state.
 */
public class ColumHotUpEntity extends JsonEntity {

    public List<Data> data;

    public static class Data implements JsonInterface {

        /** The same author fields as the column's user info. */
        public ColumnUserInfoEntity.DataBean.UserBean user;
        /** 1 when the viewer follows the author. */
        public int isFollow;
    }
}
