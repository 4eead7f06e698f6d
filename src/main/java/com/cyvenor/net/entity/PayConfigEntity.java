/*
 * Holds a pay configuration response built on CompatibleJsonEntity rather than JsonEntity; its
 * data carries a picture URL and a redirect URL, and both classes are final.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.CompatibleJsonEntity;
import com.cyvenor.json.JsonInterface;

public final class PayConfigEntity extends CompatibleJsonEntity {

    private static final long serialVersionUID = -4224248695498056188L;

    public DataEntity data;

    public static final class DataEntity implements JsonInterface {

        private static final long serialVersionUID = -7506469626386366751L;

        public String picUrl;

        public String redirectUrl;
    }
}
