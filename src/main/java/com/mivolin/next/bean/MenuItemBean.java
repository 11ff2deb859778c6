/*
 * Plain holder for one menu entry. The action is a bare int whose meaning is left to whoever
 * handles the selected entry.
 */
package com.mivolin.next.bean;

/**
 * One entry of a page's "more" menu: its title and the action it stands for.
 */
public class MenuItemBean {

    private String title;
    private int action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
