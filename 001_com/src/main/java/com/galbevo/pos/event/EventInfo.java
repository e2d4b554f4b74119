package com.galbevo.pos.event;

/**
 * Event holding a title and a level; both are plain mutable fields.
 */
public class EventInfo {

    public String title;
    public int level;

    /**
     * The level argument is not stored, so read level through setLevel or the field.
     */
    public EventInfo(int level) {
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
