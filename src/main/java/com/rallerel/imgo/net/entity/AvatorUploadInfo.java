/*
 * Response shape whose data holds three avatar strings: avatar_u, avatar_f and avatar_t.
 */
package com.rallerel.imgo.net.entity;

public class AvatorUploadInfo extends JsonEntity {
    public HeadInfo data;

    public static class HeadInfo {
        public String avatar_u;
        public String avatar_f;
        public String avatar_t;
    }
}
