/*
 * Holds search suggestions as a sequence id plus a list of SearchResultRenderData, the same entry
 * type NewSearchResultEntity.DataBeanX uses for its contents.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索提示词
 */
public class SearchAutocompleteEntityV2 extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = -1077880501219334658L;

    /**
     * seqid : dbf1016b6cbf478d999c02552b5fd653|0
     */
    public String seqid;

    public List<SearchResultRenderData> data;

}
