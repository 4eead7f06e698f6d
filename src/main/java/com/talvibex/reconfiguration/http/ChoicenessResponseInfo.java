/*
 * Response wrapper that adds a list of ChoicenessEntity items, kept in the data field, to what
 * BaseResponseInfo holds, and prints that list in its text form.
 */
package com.talvibex.reconfiguration.http;

import com.talvibex.reconfiguration.entity.ChoicenessEntity;

import java.util.List;

@Deprecated
public class ChoicenessResponseInfo extends BaseResponseInfo {

    private static final long serialVersionUID = -5492032588716028643L;
    private List<ChoicenessEntity> data;

    public List<ChoicenessEntity> getData() {
        return data;
    }

    public void setData(List<ChoicenessEntity> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ChoicenessResponseInfo{" +
                "data=" + data +
                '}';
    }
}
