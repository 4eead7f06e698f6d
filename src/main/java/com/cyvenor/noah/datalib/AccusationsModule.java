/*
 * Serializable holder for a list of ReportReasonModule entries plus a more flag. The setters store
 * the given list reference as it is, and nothing checks for null.
 */
package com.cyvenor.noah.datalib;

import java.io.Serializable;
import java.util.List;

public class AccusationsModule implements Serializable {

    private static final long serialVersionUID = 8700925459285233338L;

    private List<ReportReasonModule> accusations;

    private boolean more;

    public List<ReportReasonModule> getAccusations() {
        return accusations;
    }

    public void setAccusations(List<ReportReasonModule> accusations) {
        this.accusations = accusations;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
