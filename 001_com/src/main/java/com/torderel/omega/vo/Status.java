/*
 * The three states a result can be in: success, error or still loading.
 */
package com.torderel.omega.vo;

public enum Status {
    SUCCESS, ERROR, LOADING
}
