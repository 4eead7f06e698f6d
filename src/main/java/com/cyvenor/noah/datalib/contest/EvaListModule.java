/*
 * Wraps a list of evaluation votes, which can be read only through a getter.
 */
package com.cyvenor.noah.datalib.contest;

import java.io.Serializable;
import java.util.List;

public class EvaListModule implements Serializable {
    private static final long serialVersionUID = 1567378529534007996L;
    private List<EvaluationVote> list;

    public List<EvaluationVote> getList() {
        return list;
    }
}
