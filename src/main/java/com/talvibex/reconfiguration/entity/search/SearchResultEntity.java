package com.talvibex.reconfiguration.entity.search;

import com.talvibex.bean.GHGameInfo;

import java.util.List;

/**
 * The games that a search found (the first page).
 */
public class SearchResultEntity {
    public List<GHGameInfo> list;
}
