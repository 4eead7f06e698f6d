/*
 * Response shape for an avatar lookup, with seq and status at the top level and the avatar string
 * nested inside data.
 */
package com.rallerel.player.barrage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class AvatarEntity extends JsonEntity {
    private static final long serialVersionUID = -9008274746159321644L;
    
    public String seq;
    
    public int status;
    
    public DataBean data;
    
    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 3015206892320996233L;
        
        public String avatar;
    }
}
