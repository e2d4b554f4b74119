// Stand-in for Android-PickerView's OnItemSelectedListener (com.contrarywind.listener): told the
// index a WheelView settles on after the user scrolls or taps it.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
