/*
 * Wraps an ArrayList of StarModel for Java serialization; the list is null until setList, and the
 * getter returns the stored list itself.
 */
package com.cyvenor.live.tools.data;

import java.io.Serializable;
import java.util.ArrayList;

public class StarModelList implements Serializable {

    private static final long serialVersionUID = 2718370316536719325L;

    private ArrayList<StarModel> list;

    public ArrayList<StarModel> getList() {
        return list;
    }

    public void setList(ArrayList<StarModel> list) {
        this.list = list;
    }
}
