/*
 * Response model whose data wraps a single keyword string; no default or trimming is applied here,
 * so callers see exactly what was sent.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class FantuanSearchKeywordEntity extends JsonEntity {

    private static final long serialVersionUID = 2590308617460810412L;
    public DataBean data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = -6214812532130796286L;
        public String keyword;
    }
}
