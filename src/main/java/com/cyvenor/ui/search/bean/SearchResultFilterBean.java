/*
 * Describes one search filter group, with a name, a param string and a list of FilterItem choices,
 * each carrying a name, value, act and pageType.
 */
package com.cyvenor.ui.search.bean;

import com.cyvenor.json.JsonInterface;

import java.util.List;

public class SearchResultFilterBean implements JsonInterface {

    private static final long serialVersionUID = -712440253992253376L;
    public String name;
    public String param;
    public List<FilterItem> items;

    public static class FilterItem implements JsonInterface {
        private static final long serialVersionUID = 2355493373929322458L;
        public String name;
        public String value;
        public String act;
        public String pageType;
    }
}
