/*
 * JSON model for the list of report reasons: data holds a more-pages flag and the accusations
 * list, in which each Reason pairs an integer id with a display name.
 */
package com.cyvenor.ui.videoclips.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VideoClipsReportReasonEntity extends JsonEntity implements JsonInterface{
    private static final long serialVersionUID = -28541015411867507L;

    public Databean data;

    public static final class Databean implements JsonInterface{
        private static final long serialVersionUID = 8247684348981917553L;

        public boolean more;

        public List<Reason> accusations;

        /**
         * Static nested, so a Reason can be created without an enclosing Databean.
         */
        public static final class Reason implements JsonInterface {

            private static final long serialVersionUID = -3203823988240443210L;

            public int id;
            public String name;
        }

    }


}
