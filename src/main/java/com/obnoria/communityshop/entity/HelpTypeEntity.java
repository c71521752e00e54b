package com.obnoria.communityshop.entity;

/**
 * A help type (id, name), or a question of one (issue) with its answer.
 */
public class HelpTypeEntity {
    private String id;
    private String name;
    private String issue;
    private String answer;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIssue() {
        return issue;
    }

    public String getAnswer() {
        return answer;
    }
}
