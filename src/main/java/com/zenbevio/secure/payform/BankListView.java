/*
 * Builds the bank list in code: a frame holding a single ListView that spans the full width and is
 * as tall as its content.
 */
package com.zenbevio.secure.payform;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The list of BankListDialog (BANK_LIST).
 */
public class BankListView extends FrameLayout {

    public BankListView(Context context) {
        super(context);
        ListView list = new ListView(context);
        // The list is given this id so it can be found again by id.
        list.setId(ViewIds.BANK_LIST);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
