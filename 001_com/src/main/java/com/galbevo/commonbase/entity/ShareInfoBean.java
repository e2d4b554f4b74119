/*
 * Carries three strings for sharing. Every field is a String, so Java serialization of it always
 * succeeds, and it can be passed whole or stored by CacheManager; fields that were never set stay
 * null.
 */
package com.galbevo.commonbase.entity;

import java.io.Serializable;

/**
 * A web page to share: title, description and link. Serializable so it travels as a route extra.
 */
public class ShareInfoBean implements Serializable {
    private String title;
    private String content;
    private String href;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getHref() {
        return href;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
