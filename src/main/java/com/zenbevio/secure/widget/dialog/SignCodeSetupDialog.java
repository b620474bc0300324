/*
 * Prompts the user to set a gesture code and runs the setup through two activity results on the
 * hosting BaseActivity. Result 1 with RESULT_OK opens the PatternLock page in set mode for result
 * 5. Result 5 with RESULT_OK returns to the Plugin page and finishes the current activity. Any
 * other result is ignored, and the dialog is built once, on the first show().
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Activity;
import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.util.CommonUtils;

public class SignCodeSetupDialog implements BaseActivity.ActivityResultListener {

    BaseActivity activity;
    PayOrder2 payOrder;
    private ActionDialog dialog;

    public SignCodeSetupDialog(BaseActivity activity, PayOrder2 payOrder) {
        this.activity = activity;
        this.payOrder = payOrder;
    }

    /**
     * The prompt's first button slot is left empty, so its only button is the set action.
     * Cancelling the prompt goes to PayCancelListener.
     */
    private void buildDialog() {
        activity.registerResultListener(1, this);
        activity.registerResultListener(5, this);
        dialog = DialogFactory.create(activity, UiStrings.GESTURE_SETUP_PROMPT, null, null, new PayAuthIdCardClickListener(
                this), UiStrings.SET );
        dialog.setOnCancelListener(new PayCancelListener(this));
    }

    private void returnToPlugin() {
        Intent intent = new Intent(activity, BaseActivity.class);
        intent.putExtra("activity_proxy", "Plugin");
        activity.startActivity(intent);
        activity.finish();
    }

    public void dismiss() {
        CommonUtils.dismissDialog(dialog);
    }

    @Override
    public void onActivityResult(int reqID, int result, Intent extra) {
        if (result==Activity.RESULT_OK){
            if (reqID==1){
                Intent intent=new Intent(activity, BaseActivity.class);
                // 1 and 6 are matched as suffixes but 7 must match exactly. So "11" or "26"
                // forwards intent_id_no, while "17" does not. extra must be non-null in this
                // branch.
                if(payOrder.getPayRequest().pay_product.endsWith("1") || payOrder.getPayRequest().pay_product.endsWith("6") ||
                        payOrder.getPayRequest().pay_product.equals("7")){
                    intent.putExtra("intent_id_no",extra.getStringExtra("intent_id_no"));
                }
                intent.putExtra("activity_proxy", "PatternLock");
                intent.putExtra("SIGNCODE_EXTRA_ACTION","SET");
                activity.startActivityForResult(intent,5);
            }else if (reqID==5){
                // The gesture code is set now, so the Plugin page goes on to the payment.
                payOrder.getBasicInfo().signFlag = "false";
                returnToPlugin();
            }
        }
    }

    public void show() {
        if (dialog == null) {
            buildDialog();
        }
        dialog.show();
    }

}
