/*
 * Holds the search hot keys: DataBean groups a recommend block and a toplist block. Its order list
 * names those blocks in sequence, with recommend before toplist in the sample. RecommendBean holds
 * a title and named groups of plain strings. ToplistBean holds a jump type, a title and labelled
 * groups, each carrying text-only entries with a Label or picture entries with a CornerTextBean
 * corner. None of the classes has methods.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.search.bean.CornerTextBean;

import java.io.Serializable;
import java.util.List;

public class SearchHotkeyEntity extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = 1836443051119110528L;

    /**
     * seqid : 584ce0b8a787977b|0
     */


    public String seqid;
    /**
     * data is a single object, not a list, and holds both blocks at once.
     */
    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -2873367486422265923L;

        /**
         * recommend : {"title":"达人推荐","list":[{"name":"记住乡愁1","items":["等风来","周冬雨","宋小宝"]},{"name":"肯定2","items":["关于爱情","王俊凯","杨紫"]},{"name":"猖狂3","items":["宗教·人","陈坤","袁泉"]},{"name":"不枉此生4","items":["绽放华丽","袁泉","高圆圆"]},{"name":"愤怒的小鸟5","items":["当我出现的时候","赵露思","刘美含"]},{"name":"我是四叔","items":["等风来","周冬雨","宋小宝"]},{"name":"满城尽带黄金甲","items":["关于爱情","王俊凯","杨紫"]},{"name":"我愿意","items":["宗教·人","陈坤","袁泉"]},{"name":"我们的奥运","items":["绽放华丽","袁泉","高圆圆"]},{"name":"迟到两次","items":["当我出现的时候","赵露思","刘美含"]}]}
         * order : ["recommend","toplist"]
         */


        public RecommendBean recommend;
        /**
         * toplist is a field separate from recommend, so either one stays null until it is set.
         */
        public ToplistBean toplist;
        /**
         * order lists block names as strings, as in the sample; code that lays blocks out by it
         * must match those exact names, and a name with no matching field has no data here.
         */
        public List<String> order;

        public static class RecommendBean implements JsonInterface {
            private static final long serialVersionUID = -3404480163014231190L;

            /**
             * title : 达人推荐
             * list : [{"name":"记住乡愁1","items":["等风来","周冬雨","宋小宝"]},{"name":"肯定2","items":["关于爱情","王俊凯","杨紫"]},{"name":"猖狂3","items":["宗教·人","陈坤","袁泉"]},{"name":"不枉此生4","items":["绽放华丽","袁泉","高圆圆"]},{"name":"愤怒的小鸟5","items":["当我出现的时候","赵露思","刘美含"]},{"name":"我是四叔","items":["等风来","周冬雨","宋小宝"]},{"name":"满城尽带黄金甲","items":["关于爱情","王俊凯","杨紫"]},{"name":"我愿意","items":["宗教·人","陈坤","袁泉"]},{"name":"我们的奥运","items":["绽放华丽","袁泉","高圆圆"]},{"name":"迟到两次","items":["当我出现的时候","赵露思","刘美含"]}]
             */

            public String title;
            /**
             * Each ListBean in this list has a name and a list of strings, so recommend entries
             * are text only.
             */
            public List<ListBean> list;

            public static class ListBean implements JsonInterface {
                private static final long serialVersionUID = 8172863535056844189L;

                /**
                 * name : 记住乡愁1
                 * items : ["等风来","周冬雨","宋小宝"]
                 */

                public String name;
                public List<String> items;

            }
        }

        public static class ToplistBean implements JsonInterface {
            private static final long serialVersionUID = -1571527802429789576L;

            /**
             * jumpType : 1
             * title : 热搜榜
             */

            public int jumpType;
            public String title;
            /**
             * Each ListBeanX in this list is one labelled group of the top list.
             */
            public List<ListBeanX> list;

            public static class ListBeanX implements JsonInterface {
                private static final long serialVersionUID = 3000064442455588936L;

                /**
                 * label : 热
                 * act : hot
                 * listWithPic : [{"act":"list","clipId":276916,"clipName":"结构设计因子","playUrl":"","image":"http://image/2","partId":10985,"index":1,"source":"design","uuid":"22","updateDesc":"更新至10集","leftTopCorner":{"position":1,"content":"热","color":"#FF4040"},"rpt":"2018-10-25-15-_SSPH_1-act_list-2"},{"act":"list","clipId":276915,"clipName":"品质g因子","playUrl":"uuuu","image":"","partId":10086,"index":1,"source":"uses","uuid":"33","updateDesc":"无更新","leftTopCorner":{"position":3,"content":"新","color":"#009D00"},"rpt":"2018-10-25-15-_SSPH_1-act_page-1"}]
                 */

                public String label;
                /**
                 * act is a free string; the sample shows hot at this level and list on the entries
                 * below it.
                 */
                public String act;
                /**
                 * A group can carry text-only entries, picture entries or both; each of the two
                 * lists is null until set.
                 */
                public List<ListOnlyTextBean> listOnlyText;
                public List<ListWithPicBean> listWithPic;

                /**
                 * Text entries carry the same clip fields as picture entries, but their tag is a
                 * Label with text and colour, and they add an icon string.
                 */
                public static class ListOnlyTextBean implements JsonInterface {
                    private static final long serialVersionUID = 5835166106640148393L;

                    /**
                     * act : list
                     * clipId : 100109204
                     * clipName : 主题队列五
                     * partId : 100109204
                     * index : 1
                     * source : guexiangguanji
                     * uuid : 323
                     * updateDesc : 更新至10集
                     * label : {"text":"新","color":"#27AD1E"}
                     * icon : http://icon/1
                     * rpt : 2018-10-25-15-_SSPH_1-act_page-1
                     */

                    public String act;
                    public int clipId;
                    public String clipName;
                    public String playUrl;
                    public String image;
                    public int partId;
                    public int index;
                    public String source;
                    public String uuid;
                    public String updateDesc;
                    /**
                     * label is this file's Label type, not CornerTextBean, so the two entry kinds
                     * expose their tags through different types.
                     */
                    public Label label;
                    public String icon;
                    public String rpt;

                }

                /**
                 * Picture entries drop label and icon and instead take a leftTopCorner of type
                 * CornerTextBean, which in the sample carries a position, content and color.
                 */
                public static class ListWithPicBean implements JsonInterface {
                    private static final long serialVersionUID = -2479952388864776378L;

                    /**
                     * act : list
                     * clipId : 276916
                     * clipName : 结构设计因子
                     * playUrl :
                     * image : http://image/2
                     * partId : 10985
                     * index : 1
                     * source : design
                     * uuid : 22
                     * updateDesc : 更新至10集
                     * leftTopCorner : {"position":1,"content":"热","color":"#FF4040"}
                     * rpt : 2018-10-25-15-_SSPH_1-act_list-2
                     */

                    public String act;
                    public int clipId;
                    public String clipName;
                    public String playUrl;
                    public String image;
                    public int partId;
                    public int index;
                    public String source;
                    public String uuid;
                    public String updateDesc;
                    public CornerTextBean leftTopCorner;
                    public String rpt;

                }

                /**
                 * Holds the text and colour string of a text entry's tag; in the sample the colour
                 * is a hex code with a leading hash.
                 */
                public static class Label implements JsonInterface {
                    private static final long serialVersionUID = 3281760265303391279L;

                    /**
                     * text : 新
                     * color : #27AD1E
                     */

                    public String text;
                    public String color;


                }
            }
        }
    }
}
