package com.dormetix.baobao.mine.model.entity;

/**
 * A task the app offers the agent in a dialog; taskParamJson carries the dialog's texts.
 */
public class TaskBean {
    private String taskId;
    private String taskName;
    private String taskImageUrl;
    private String taskParamJson;
    private String redirectUrl;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskImageUrl() {
        return taskImageUrl;
    }

    public String getTaskParamJson() {
        return taskParamJson;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
