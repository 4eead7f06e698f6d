/*
 * Maps a credits query reply whose data holds rank and balance numbers; unlike the other responses
 * here, it has seqId and tips but no status field.
 */
package com.rallerel.player.barrage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class CreditsQueryEntity extends JsonEntity {
    private static final long serialVersionUID = -1667887369551304281L;
    
    public DataBean data;
    
    public String seqId;
    
    public String tips;
    
    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 7630357254031526854L;
        
        public int rank;
        
        public int balance;
    }

}
