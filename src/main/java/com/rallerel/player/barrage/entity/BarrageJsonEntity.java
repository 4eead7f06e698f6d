/*
 * Base response with seq and status, extended by MgtvDanmakusEntity, which adds its own data.
 */
package com.rallerel.player.barrage.entity;

import com.rallerel.imgo.entity.JsonEntity;

public class BarrageJsonEntity extends JsonEntity {
    private static final long serialVersionUID = -7760644168362303267L;
    
    public static final int SUCCESS = 0;
    
    public String seq;
    
    public int status;  // 0 正确。
}
