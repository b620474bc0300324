/*
 * Starts BaseActivity with the "PayIntro" proxy value from the CardInfoDialog's context. This
 * handler does not close the dialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;

class IntroClickListener implements View.OnClickListener {

    final CardInfoDialog dialog;

    IntroClickListener(CardInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dialog.context, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayIntro");
        dialog.context.startActivity(intent);
    }

}
