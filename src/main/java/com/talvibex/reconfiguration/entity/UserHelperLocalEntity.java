package com.talvibex.reconfiguration.entity;

/**
 * One entry of the service centre's help list, kept in the app: the question and its answer.
 */
public class UserHelperLocalEntity {
    private final String content;
    private final String answer;

    public UserHelperLocalEntity(String content, String answer) {
        this.content = content;
        this.answer = answer;
    }

    public String getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }
}
