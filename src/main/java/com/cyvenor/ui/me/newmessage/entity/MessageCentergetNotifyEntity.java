/*
 * Holds the parsed notification settings. Its data carries the same three signal strings as each
 * entry in MessageCenterNewMessageEntity, all kept as strings rather than numbers.
 */
package com.cyvenor.ui.me.newmessage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class MessageCentergetNotifyEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = -1432781051137650367L;
    public Databean data;

    public static class Databean implements JsonInterface {
        private static final long serialVersionUID = -4239315247559830136L;
        public String disturbSignal;
        public String rejectSignal;
        public String topSignal;

    }
}
