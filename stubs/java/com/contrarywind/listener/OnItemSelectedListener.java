// Stand-in for Android-PickerView's OnItemSelectedListener (not served by any registry here): only the members this app calls.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
