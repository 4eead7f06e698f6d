/*
 * Response model for a paged list: data, an ActListBean, holds an integer hasNext and a list of
 * DataBean items, each with a name, image, numeric id, a jump string with its params and an
 * integer bottomV.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FantuanSquareActListEntity extends JsonEntity {

    private static final long serialVersionUID = -880514609278771914L;

    public ActListBean data;

    public static class ActListBean implements JsonInterface {


        private static final long serialVersionUID = -1670176049567821071L;

        public int hasNext;
        public List<DataBean> list;
    }

    public static class DataBean implements JsonInterface {


        private static final long serialVersionUID = 5745688317032790852L;
        public String name;
        public String image;
        public int id;
        public String jump;
        public String params;
        public int bottomV;
    }
}
