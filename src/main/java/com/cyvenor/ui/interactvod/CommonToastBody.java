package com.cyvenor.ui.interactvod;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * The credits toast answer the branching video asks for after a play (InteractPlayerFragment):
 * data.desc is the text to show, if any.
 */
public class CommonToastBody extends JsonEntity {

    private static final long serialVersionUID = 1L;

    public DataBean data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 1L;

        public String desc;
    }
}
