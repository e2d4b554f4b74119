/*
 * Declares an empty entity class with no fields or behaviour.
 */
package com.galbevo.machine.entity;

public class AdjustSelectSnBean {
}
