/*
 * Model whose Data holds two lists. Hittop entries each carry ranked Rank items, and Feed entries
 * each carry a Fantuan owner and Image items that can hold a Point. Data also has title, params,
 * type and jump strings. None of the classes holds logic; every field is public.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class ChannelFantuanEntity extends JsonEntity{

    private static final long serialVersionUID = 4724412176307838437L;

    public Data data;


    /**
     * Data implements JsonInterface only, unlike the outer class, which extends JsonEntity.
     */
    public static class Data implements JsonInterface{
        private static final long serialVersionUID = 4677212050073465465L;

        public List<Hittop> hittopList;

        public List<Feed> feedList;

        public String title;

        public String params;

        public int type;

        public String jumpUrl;
        /**热门跟帖榜标题 url*/

        public String hittopUrl;

        public static class Hittop implements JsonInterface{
            private static final long serialVersionUID = 5503675758108050157L;

            public String name;

            public int type;
            /**期号*/
            public int periodId;

            public String url;
            /**
             * Null until set, so check it before iterating the ranks.
             */
            public List<Rank> rankList;

            /**
             * viewType below is transient, so serializers that honor the keyword leave it out, and
             * its value lives only in memory.
             */
            public static class Rank implements JsonInterface{
                private static final long serialVersionUID = -8614571143366130636L;

                /**
                 * An int rank as given in the data; this class neither sorts nor checks it.
                 */
                public int rank;

                public String photo;

                public String fantuanName;

                public String iurl;

                /**
                 * Kept as a String, like Fantuan.fantuanId, so the two can be compared with
                 * equals.
                 */
                public String fantuanId ;

                /**评分*/
                public String scoreStr ;

                /**评分数值*/
                public int score ;

                /**是否关注 1001 是 1002 否*/
                public int follow ;

                /**视图类型（本地字段，用于listview）*/
                public transient int viewType;

                /**是否是V帖 1-个人账号 2-管理员 3-官方组织机构*/
                public int accountType;


            }
        }



        public static class Feed implements JsonInterface{
            private static final long serialVersionUID = -3014183925335820458L;

            public int feedId;


            public String title;


            /**
             * Null until set, so check it before iterating.
             */
            public List<Image> images;


            public String content;

            public Fantuan fantuan;

            /**
             * A bare int with no constants defined for it here.
             */
            public int state;

            public static class Fantuan implements JsonInterface{
                private static final long serialVersionUID = 8242537438982398194L;

                /**粉团ID*/
                public String fantuanId;

                /**粉团名*/
                public String fantuanName;
                
                /**是否是V帖 1-个人账号 2-管理员 3-官方组织机构*/
                public int accountType;
                
            }

            public static class Image implements JsonInterface{
                private static final long serialVersionUID = 6886850402002663416L;

                public int type;


                public String small;

                public String size;

                public String big;

                /**
                 * Null until set, so check it before reading the coordinates.
                 */
                public Point point;

                public static class Point implements JsonInterface{
                    private static final long serialVersionUID = -1100666712598847293L;

                    /**
                     * Floats with no unit or range checked here.
                     */
                    public float x,y;

                    public float w,h;

                }
            }



        }

    }

}
