/*
 * Maps the barrage configuration response: top-level seq and status, plus a Data object holding
 * settings and option lists of roles, positions and TextColor entries, each option carrying an id
 * with a price type and amount.
 */
package com.rallerel.player.barrage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 配置接口实体。
 */
public class BarrageApiConfigEntity extends JsonEntity {
    
    private static final long serialVersionUID = -5841408834503799779L;
    
    public String seq;
    
    public int status;
    
    public Data data;
    
    public static class Data implements JsonInterface {
        private static final long serialVersionUID = -6949760991250528134L;
        
        public int interval;
        
        public boolean switcher;
        
        public String cdn_version;     // 弹幕cdn版本。
        
        /**
         * Unlike the list fields around it, cdn_list is held as a single string.
         */
        public String cdn_list;
        
        public boolean render;
    
        public List<Role> role_list;  // 角色列表。
        
        public List<Pos> pos_list;    // 弹幕位置列表。
    
        /**
         * hide_tabs holds plain strings rather than option objects.
         */
        public List<String> hide_tabs;
    
        public List<TextColor> color_list;
        
        public String default_content;   // 默认弹幕文本内容。
        
        public int ab;
        public int mask_on; // 蒙版开关
        
        public List<String> up_msg_list; // 上报描点列表。
    
        /**
         * Pos has the same id and price fields as Role but no avatar or name.
         */
        public static class Pos implements JsonInterface {
            private static final long serialVersionUID = -968824541532367932L;
        
            public int id;
            
            public int price_type;
            
            public int price_amount;
        }
    
        public static class Role implements JsonInterface {
            private static final long serialVersionUID = -323210390949517369L;
    
            public int id;
            
            public int price_type;
            
            public int price_amount;
            
            public String role_avatar;
            
            public String role_name;
        }
    }
}
