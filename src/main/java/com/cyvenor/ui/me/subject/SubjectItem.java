package com.cyvenor.ui.me.subject;

import com.cyvenor.net.entity.SpecialListEntity;

/**
 * One entry of a subject: its name and description, and where a tap on it goes (a jump kind
 * with its id, or a web page).
 */
public class SubjectItem {
    private final SpecialListEntity.DataEntity.TemplateEntity template;

    public SubjectItem(SpecialListEntity.DataEntity.TemplateEntity template) {
        this.template = template;
    }

    public String getName() {
        return template.name;
    }

    public String getDesc() {
        return template.desc;
    }

    public String getJumpKind() {
        return template.jumpType;
    }

    public String getWebUrl() {
        return template.webUrl;
    }

    /** The id the jump kind needs: the entry's video, subject, activity, channel or library, whichever it has. */
    public String getJumpId() {
        int[] ids = {template.videoId, template.subjectId, template.activityId, template.channelId, template.libId};
        for (int id : ids) {
            if (id != 0) {
                return String.valueOf(id);
            }
        }
        return null;
    }
}
