/*
 * Decides which dialog opens for the current pay session and keeps that dialog in step with the
 * page lifecycle. onCreate opens the sign-code setup dialog when signFlag is "true" in any case;
 * otherwise it opens a pay dialog chosen by verifyType. onResume sends the user back to the main
 * pay screen when no valid card remains, or else refreshes the dialog that is showing. onDestroy
 * dismisses all three dialogs.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.util.CardUtils;
import com.zenbevio.secure.util.PaySessionHolder;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.widget.dialog.PayAuthCodeDialog;
import com.zenbevio.secure.widget.dialog.PayCardDialog;
import com.zenbevio.secure.widget.dialog.SignCodeSetupDialog;

public class PayRouter
  extends BasePage
{
  private BasicInfo orderInfo;
  private PayAuthCodeDialog cardDialog = null;
  
  private PayCardDialog waitDialog = null;
  private SignCodeSetupDialog noticeDialog = null;
  private PayOrder2 paySession;
  
  private void showPayDialog()
  {
    // Types "1", "2" and "5" open the card dialog, kept in waitDialog; "4" opens the auth-code
    // dialog, kept in cardDialog; any other value opens nothing. Each branch dismisses the earlier
    // dialog of its kind so only one stays open.
    String operateCode = orderInfo.verifyType;
    if (operateCode.equalsIgnoreCase("2")) {
      if (waitDialog != null) {
        waitDialog.dismiss();
      }
      waitDialog = new PayCardDialog(activity, paySession);
      waitDialog.show();
    }
    else if (operateCode.equalsIgnoreCase("5")) {
      if (waitDialog != null) {
        waitDialog.dismiss();
      }
      waitDialog = new PayCardDialog(activity, paySession);
      waitDialog.show();
    }
    else if (operateCode.equalsIgnoreCase("1")) {
      if (waitDialog != null) {
        waitDialog.dismiss();
      }
      waitDialog = new PayCardDialog(activity, paySession);
      waitDialog.show();
    }
    else if (operateCode.equalsIgnoreCase("4")) {
      if (cardDialog != null) {
        cardDialog.dismiss();
      }
      cardDialog = new PayAuthCodeDialog(activity, paySession);
      cardDialog.show();
    }
  }
  
  private void showNoticeDialog()
  {
    if (noticeDialog != null) {
      noticeDialog.dismiss();
    }
    noticeDialog = new SignCodeSetupDialog(activity, paySession);
    noticeDialog.show();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {}
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    paySession = PaySessionHolder.get(activity.sessionKey);
    // With no session, orderInfo stays null, so onResume returns early as well.
    if (paySession == null) {
      return;
    }
    orderInfo = paySession.getBasicInfo();
    if ("true".equalsIgnoreCase(orderInfo.signFlag)) {
      showNoticeDialog();
    } else {
      showPayDialog();
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return false;
  }
  
  @Override
  public void onSaveState(Bundle onSaveInstanceState) {}
  
  @Override
  public void onPause() {}
  
  @Override
  public void onResume()
  {
    if (orderInfo == null) {
      return;
    }
    // A null or empty card list, or one in which CardUtils finds no valid card, restarts
    // BaseActivity with the "PayMain" proxy extra and finishes this page.
    if ((orderInfo == null) || (orderInfo.cards == null) || (orderInfo.cards.isEmpty()) || (!CardUtils.hasValidCard(orderInfo, orderInfo.cards)))
    {
      Intent intent = new Intent(activity, BaseActivity.class);
      intent.putExtra("activity_proxy", "PayMain");
      startActivity(intent);
      finish();
    }
    else if ((waitDialog != null) && (waitDialog.isShowing())) {
      waitDialog.refreshSelection();
    }
    else if ((cardDialog != null) && (cardDialog.isShowing())) {
      cardDialog.refreshSelection();
    }
  }
  
  @Override
  public void onDestroy()
  {
    if (cardDialog != null) {
      cardDialog.dismiss();
    }
    if (waitDialog != null) {
      waitDialog.dismiss();
    }
    if (noticeDialog != null) {
      noticeDialog.dismiss();
    }
  }
}
