/*
 * Null-safe equality: two nulls are equal, a single null is unequal, and otherwise
 * obj1.equals(obj2) decides.
 */
package com.torderel.omega.util;

public class Objects {

    public static boolean equals(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 == null;
        }
        if (obj2 == null) {
            return false;
        }
        return obj1.equals(obj2);
    }
}
