/*
 * Response model for comment settings: data wraps a single integer, voiceSwitch, with no range or
 * meaning checked here.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class CommentConfigEntity extends JsonEntity {

    private static final long serialVersionUID = -1122830411885448614L;
    public Data data;

    public static class Data implements JsonInterface {

        private static final long serialVersionUID = -7757750467645522188L;

        public int voiceSwitch;
    }
}
