/*
 * Serializable wrapper around a list of StarModel entries; the list is null until setList is
 * called.
 */
package com.rallerel.mglive.data;

import java.io.Serializable;
import java.util.ArrayList;
import com.cyvenor.live.tools.data.StarModel;

public class StarModelList implements Serializable {

    private ArrayList<StarModel> list;

    public ArrayList<StarModel> getList() {
        return list;
    }

    public void setList(ArrayList<StarModel> list) {
        this.list = list;
    }
}
