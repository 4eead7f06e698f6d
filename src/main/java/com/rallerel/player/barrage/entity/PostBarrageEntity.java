/*
 * Maps the reply to posting a barrage: data holds left_jifen and a Style describing the posted
 * item with its colours.
 */
package com.rallerel.player.barrage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class PostBarrageEntity extends JsonEntity {
    private static final long serialVersionUID = -5785358152166452507L;
    
    public String seq;
    
    public int status;
    
    public Data data;
    
    public static class Data implements JsonInterface {
        private static final long serialVersionUID = -1602172871229346657L;
        
        public int left_jifen;
        
        public Style style;
        
        public static class Style implements JsonInterface {
            private static final long serialVersionUID = -2062996275673130103L;
    
            /**
             * Style repeats ItemInfo's fields but with uid as a String and time as an int, where
             * ItemInfo uses long for both, so copying between them needs conversion.
             */
            public String uid;
            
            public String uname;
            
            public String avatar;
            
            public int type;
            
            public int time;
    
            public int v2_position;
            
            public int v2_hovering;
    
            public int v2_up_count;
            
            public String content;
    
            /**
             * The colour fields reuse TextColor and PureColor, the same types ItemInfo holds.
             */
            public TextColor v2_color;
    
            public PureColor v2_background;
        }
    }
}
