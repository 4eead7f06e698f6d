/*
 * Binds a response listing custom expression images, each with a URL and storage key, along with a
 * total and business identifiers.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class ExpressionsEntity extends JsonEntity {
    private static final long serialVersionUID = -3094748788238201531L;
    public Data data;

    public static class Data implements JsonInterface {
        private static final long serialVersionUID = -2897378809809337082L;
        public int total;
        public String bizId;
        public int biz;
        public List<PicUrl> picUrls;

        public static class PicUrl implements JsonInterface {
            private static final long serialVersionUID = 4789422009053885145L;
            public String picUrl; // 自定义表情url
            public String ossKey;

            /**
             * A plain flag with no logic here; it defaults to false until something sets it.
             */
            public boolean selected; //是否被选中
        }
    }
}
