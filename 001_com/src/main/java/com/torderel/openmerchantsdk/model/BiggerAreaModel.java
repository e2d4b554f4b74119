/*
 * Extends AreaModel with initial-letter keys and a list of child areas of the same type, so one
 * instance can hold a nested region tree.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BiggerAreaModel extends AreaModel implements Serializable {

    private static final long serialVersionUID = 5798426790448413173L;

    public char firstLetterAtFirstChinese;
    public String firstLetterForAllChinese;
    /**
     * Child areas; stays null until set, and getRegionList returns this list itself rather than a
     * copy.
     */
    public ArrayList<BiggerAreaModel> regionList;

    public char getFirstLetterAtFirstChinese() {
        return firstLetterAtFirstChinese;
    }

    public String getFirstLetterForAllChinese() {
        return firstLetterForAllChinese;
    }

    public ArrayList<BiggerAreaModel> getRegionList() {
        return regionList;
    }

    public void setFirstLetterAtFirstChinese(char firstLetterAtFirstChinese) {
        this.firstLetterAtFirstChinese = firstLetterAtFirstChinese;
    }

    public void setFirstLetterForAllChinese(String firstLetterForAllChinese) {
        this.firstLetterForAllChinese = firstLetterForAllChinese;
    }

    public void setRegionList(ArrayList<BiggerAreaModel> regionList) {
        this.regionList = regionList;
    }

    /**
     * Prints the child list first, which prints each child's own toString in turn, so the output
     * grows with the whole subtree.
     */
    @Override
    public String toString() {
        return "BiggerAreaModel{" +
                "regionList=" + regionList +
                ", firstLetterAtFirstChinese=" + firstLetterAtFirstChinese +
                ", firstLetterForAllChinese='" + firstLetterForAllChinese + '\'' +
                '}';
    }
}
