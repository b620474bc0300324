// Stand-in for Android-PickerView's WheelAdapter (not served by any registry here): only the members this app calls.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
