/*
 * Holds a mutable title and an int level; only the level is set by the constructor, so the title
 * stays null until setTitle or a direct field write.
 */
package com.galbevo.pos.event;

public class EventInfo {

    public String title;
    public int level;

    public EventInfo(int level) {
        this.level = level;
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
