/*
 * Holds one action-sheet entry: a resource id, a title and an optional value, each readable and
 * replaceable through its getter and setter.
 */
package com.veldevia.veldevia2c.entity;

import java.io.Serializable;

public class ActionSheet implements Serializable {

    private int resourceId;
    private String actionTitle;
    private String actionValue;

    /**
     * The two-argument form leaves actionValue null, so getActionValue returns null until
     * setActionValue is called.
     */
    public ActionSheet(int resourceId, String actionTitle) {
        this.resourceId = resourceId;
        this.actionTitle = actionTitle;
    }

    public ActionSheet(int resourceId, String actionTitle, String actionValue) {
        this.resourceId = resourceId;
        this.actionTitle = actionTitle;
        this.actionValue = actionValue;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public String getActionValue() {
        return actionValue;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
