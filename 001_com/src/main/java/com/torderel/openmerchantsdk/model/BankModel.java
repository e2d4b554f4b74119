/*
 * Holds one bank's name, code, spelling forms and sort keys, and orders banks for a letter-grouped
 * list. compareTo sorts first by the firstLetterAtFirstChinese character, then by firstStrName,
 * then by secondStrName, each in natural order.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;

public class BankModel implements Serializable, Comparable {
    private String marketActivitySort;
    private String bankName;

    private String firstStrName;
    private String secondStrName;
    /**
     * Primary sort key for compareTo, compared by char code; it is public as well as exposed
     * through its accessors.
     */
    public char firstLetterAtFirstChinese;

    private String bankCode;
    private String bankNameSpelling;
    private String bankNameInitial;

    /**
     * Example: a bank with letter 'G' sorts before one with 'J' and returns -1; with equal letters
     * the names decide. Both firstStrName values must be non-null once the letters tie, and both
     * secondStrName values once the first names tie, or String.compareTo throws
     * NullPointerException. Any object that is not a BankModel compares as equal.
     */
    @Override
    public int compareTo(Object another) {
        if (another instanceof BankModel) {
            if (getFirstLetterAtFirstChinese() > ((BankModel) another).getFirstLetterAtFirstChinese()) {
                return 1;
            } else if (getFirstLetterAtFirstChinese() < ((BankModel) another).getFirstLetterAtFirstChinese()) {
                return -1;
            } else {
                // String.compareTo runs twice at each level, and only its sign is kept, so the
                // result is always 1, -1 or 0.
                if (getFirstStrName().compareTo(((BankModel) another).getFirstStrName()) > 0) {
                    return 1;
                } else if (getFirstStrName().compareTo(((BankModel) another).getFirstStrName()) < 0) {
                    return -1;
                } else {
                    if (getSecondStrName().compareTo(((BankModel) another).getSecondStrName()) > 0) {
                        return 1;
                    } else if (getSecondStrName().compareTo(((BankModel) another).getSecondStrName()) < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNameInitial() {
        return bankNameInitial;
    }

    public String getBankNameSpelling() {
        return bankNameSpelling;
    }

    public char getFirstLetterAtFirstChinese() {
        return firstLetterAtFirstChinese;
    }

    public String getFirstStrName() {
        return firstStrName;
    }

    public String getMarketActivitySort() {
        return marketActivitySort;
    }

    public String getSecondStrName() {
        return secondStrName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNameInitial(String bankNameInitial) {
        this.bankNameInitial = bankNameInitial;
    }

    public void setBankNameSpelling(String bankNameSpelling) {
        this.bankNameSpelling = bankNameSpelling;
    }

    public void setFirstLetterAtFirstChinese(char firstLetterAtFirstChinese) {
        this.firstLetterAtFirstChinese = firstLetterAtFirstChinese;
    }

    public void setFirstStrName(String firstStrName) {
        this.firstStrName = firstStrName;
    }

    public void setMarketActivitySort(String marketActivitySort) {
        this.marketActivitySort = marketActivitySort;
    }

    public void setSecondStrName(String secondStrName) {
        this.secondStrName = secondStrName;
    }
}
