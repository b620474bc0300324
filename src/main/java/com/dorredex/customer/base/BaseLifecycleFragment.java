/*
 * Adds only an onDestroyView override that defers entirely to the inherited teardown.
 */
package com.dorredex.customer.base;

public abstract class BaseLifecycleFragment extends BaseLayoutFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
