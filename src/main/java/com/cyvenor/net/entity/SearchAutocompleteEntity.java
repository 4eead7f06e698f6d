/*
 * Holds search autocomplete suggestions: a sequence id and a list of Data entries. Each entry has
 * a numeric videoId and string fields for name, image, description, type, video type and hit.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class SearchAutocompleteEntity extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = -3151114839336883393L;

    /**
     * seqid : 497bd8df3588c966|0
     */
    public String seqid;

    public List<Data> data;

    public static class Data implements JsonInterface, Serializable {

        private static final long serialVersionUID = 7318890422042979976L;

        public int videoId;
        public String name;
        public String image;
        public String descStr;
        public String type;
        public String videoType;
        public String hit;
    }
}
