/*
 * Drives the get-code button from the SMS countdown of SignCardPage. Each tick disables the button
 * and shows the whole seconds left: 59500 ms gives 59, since division truncates. On finish the
 * page re-checks whether the button may be enabled, and the label returns to its default text.
 */
package com.zenbevio.secure.bankcard;

import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.widget.BottomSheetDialog;

import java.util.Locale;

class SignCardTimerListener implements BottomSheetDialog.CountdownListener
{
  final SignCardPage page;
  
  SignCardTimerListener(SignCardPage parent)
  {
    page = parent;
  }
  
  @Override
  public void onTick(long millisUntilFinished)
  {
    page.getCodeButton.setEnabled(false);
    page.getCodeButton.setText(String.format(Locale.getDefault(), UiStrings.SECONDS_FORMAT, new Object[] {
      Long.valueOf(millisUntilFinished / 1000L) }));
  }
  
  @Override
  public void onFinish()
  {
    page.refreshNextState();
    page.getCodeButton.setText(UiStrings.GET_SMS_CODE);
  }
}
