/*
 * Carries one mutable int value as an event payload.
 */
package com.galbevo.helper.base.event;

public class IntEvent {

  public int value;

  public IntEvent(int value) {
    this.value = value;
  }
}
