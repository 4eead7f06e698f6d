package com.cyvenor.noah.datalib.setting;

import java.io.Serializable;

/**
 * 发现页红点：title 为空时显示圆点，否则显示文字角标
 */
public class PointModule implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
