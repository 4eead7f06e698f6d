/*
 * Wraps a list of vote records as a serializable response; the list is null until it is set.
 */
package com.cyvenor.noah.datalib.contest;

import java.io.Serializable;
import java.util.List;

public class ContestVoteRecordModule implements Serializable{
    private List<ContestVoteRecord> list;

    public List<ContestVoteRecord> getList() {
        return list;
    }

    public void setList(List<ContestVoteRecord> list) {
        this.list = list;
    }
}
