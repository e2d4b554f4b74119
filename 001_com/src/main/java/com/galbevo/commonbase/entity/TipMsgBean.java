/*
 * Holds a tip's title, content, confirm and cancel labels, two flags and an untyped data object;
 * defaults are preset so a bare instance already has both labels and both flags on.
 */
package com.galbevo.commonbase.entity;

public class TipMsgBean {
    private String tipContent;
    private String tipTitle;
    /**
     * The two labels default to the Chinese words for confirm and cancel.
     */
    private String tipSure = "确认";
    /**
     * Both flags default to true; their setters drop the is prefix, as setNeedCancel and
     * setBackPressEnable.
     */
    private boolean isNeedCancel = true;
    private boolean isBackPressEnable = true;
    private String tipCancel = "取消";
    /**
     * Carried as Object, so callers must cast it back to whatever type they stored.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public String getTipCancel() {
        return tipCancel;
    }

    public String getTipContent() {
        return tipContent;
    }

    public String getTipSure() {
        return tipSure;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public boolean isBackPressEnable() {
        return isBackPressEnable;
    }

    public boolean isNeedCancel() {
        return isNeedCancel;
    }

    public void setBackPressEnable(boolean backPressEnable) {
        isBackPressEnable = backPressEnable;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setNeedCancel(boolean needCancel) {
        isNeedCancel = needCancel;
    }

    public void setTipCancel(String tipCancel) {
        this.tipCancel = tipCancel;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public void setTipSure(String tipSure) {
        this.tipSure = tipSure;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }
}
