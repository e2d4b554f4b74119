/*
 * A Serializable wrapper around a list of IconInfoBean entries, which are also Serializable; the
 * list is null until set.
 */
package com.galbevo.union.entity;

import java.io.Serializable;
import java.util.List;

public class HomeIconBean implements Serializable {

    private List<IconInfoBean> iconList;

    public List<IconInfoBean> getIconList() {
        return iconList;
    }

    public void setIconList(List<IconInfoBean> iconList) {
        this.iconList = iconList;
    }
}
