package com.cyvenor.ui.search.bean;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.net.entity.SearchResultEntity;

import java.io.Serializable;

/** 搜索结果页内容类 */
public class RenderData implements JsonInterface, Serializable {
    /** 明星内容 */
    public SearchResultEntity.Data.Famous famous;
    /** 视频内容 */
    public SearchResultEntity.Data.HitDocs hitDocs;
}
