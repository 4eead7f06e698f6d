/*
 * Response shape whose data carries two integer counts, num and likeNum.
 */
package com.rallerel.imgo.net.entity;

public class BarrageOnlineNumEntity extends JsonEntity {
    public BarrageOnlineNumData data;

    public static class BarrageOnlineNumData {
        public int num;
        public int likeNum;
    }
}
