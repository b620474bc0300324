/*
 * Shows a payment failure described by the launching intent: a PayResult parcelable, a return code
 * and a return message. The hex prefix of the return code decides which of the retry, dial and
 * back buttons appear. The back key, the back button and dismissDialog each hand the stored result
 * to the shared pay session. Retry only closes this page, and dial opens the phone dialer with the
 * service number.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.PaySessionHolder;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.payform.PayFailLayout;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;

public class PayFailPage extends BasePage
  implements View.OnClickListener
{
  PayOrder2 paySession;
  private PayRequest payRequest;
  private String retCode;
  private String retMessage;
  PayResult payResult;
  private TextView titleView;
  private TextView descView;
  private Button retryButton;
  private Button backButton;
  private View dialButton;
  
  private void applyStatusFlags(String rawCode)
  {
    // The title always shows the return message. Button visibility changes only when the code
    // yields exactly four flag bits; otherwise the layout defaults stay.
    String statusBits = toBinaryStatus(rawCode);
    titleView.setText(retMessage);
    
    if (CommonUtils.isEmpty(statusBits)) {
      return;
    }
    
    if (statusBits.length() != 4) {
      return;
    }
    
    // Bit 0 or bit 1 shows retry (0 is VISIBLE, 8 is GONE). For status "A1234" the prefix "A" is
    // 10, giving bits "1010", so retry and dial are shown and back is hidden.
    boolean canRetry = statusBits.charAt(0) == '1' || statusBits.charAt(1) == '1';
    retryButton.setVisibility(canRetry ? 0 : 8);
    
    // A set agreement number hides retry whatever the flags say.
    if (paySession.getPayRequest().agree_no != null) {
      retryButton.setVisibility(8);
    }
    
    boolean canCallSupport = statusBits.charAt(2) == '1';
    dialButton.setVisibility(canCallSupport ? 0 : 8);
    
    boolean canExit = statusBits.charAt(3) == '1';
    backButton.setVisibility(canExit ? 0 : 8);
  }
  
  // The code without its last four digits is read as hex and padded to a four-bit flag string
  private String toBinaryStatus(String encodedStatus)
  {
    try
    {
      // Codes of four characters or fewer, and prefixes that are not hex, give an empty string.
      // Padding covers one to three bits: prefix "3" gives "11", then "0011". A prefix above "F"
      // gives five or more bits and is returned as is, which applyStatusFlags then ignores.
      if (encodedStatus.length() > 4) {
        String sub = encodedStatus.substring(0, encodedStatus.length() - 4);
        int dec = Integer.valueOf(sub, 16).intValue();
        String x = Integer.toBinaryString(dec);
        if (x.length() == 1) {
          x = "000" + x;
          return x;
        }
        if (x.length() == 2) {
          x = "00" + x;
          return x;
        }
        if (x.length() == 3) {
          x = "0" + x;
          return x;
        }
        return x;
      }
      
      return "";
    } catch (NumberFormatException ex) {}
    return "";
  }
  
  private void bindClicks()
  {
    retryButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    dialButton.setOnClickListener(this);
  }
  
  private void bindViews()
  {
    titleView = ((TextView)findViewById(ViewIds.FAIL_TITLE));
    descView = ((TextView)findViewById(ViewIds.FAIL_DESC));
    retryButton = ((Button)findViewById(ViewIds.RETRY_BUTTON));
    backButton = ((Button)findViewById(ViewIds.BACK_BUTTON));
    dialButton = findViewById(ViewIds.DIAL_BUTTON);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {}
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    activity.setContentView(new PayFailLayout(activity));
    
    Bundle bundle = activity.getIntent().getExtras();
    paySession = PaySessionHolder.get(activity.sessionKey);
    payRequest = paySession.getPayRequest();
    // Expects the extras bundle to be present; the result, code and message all come from the
    // launching intent.
    payResult = ((PayResult)bundle.getParcelable("PAY_RESULT_FAILURE"));
    retCode = activity.getIntent().getStringExtra("PAY_RESULT_RETCODE");
    retMessage = activity.getIntent().getStringExtra("PAY_RESULT_RETMSG");
    bindViews();
    applyStatusFlags(retCode);
    bindClicks();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Key code 4 is the back key: the failure result is handed to the session and the event is
    // consumed.
    if (keyCode == 4) {
      paySession.setPayResult(payResult);
      return true;
    }
    return false;
  }
  
  @Override
  public void onSaveState(Bundle onSaveInstanceState)
  {
    View titleBar = findViewById(ViewIds.TITLE_LEFT);
    if (titleBar != null) {
      titleBar.setOnClickListener(new PayFailBackListener(this));
    }
    
    // Product "2" gets the pre-auth text. The return-code check below runs later, so for that code
    // the processing text and icon replace it.
    if (payRequest.pay_product.equals("2")) {
      descView.setText(UiStrings.PRE_AUTH_FAILED);
    }
    
    if (retCode.equals("032008")) {
      descView.setText(UiStrings.TRANSACTION_PROCESSING);
      Drawable drawable = CommonUtils.getDrawable(activity, "ll_fail_process");
      descView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
    
    View titleRight = findViewById(ViewIds.TITLE_RIGHT);
    if (titleRight != null) {
      titleRight.setVisibility(8);
    }
  }
  
  @Override
  public void onPause() {}
  
  @Override
  public void onResume() {}
  
  @Override
  public void onDestroy() {}
  
  @Override
  public void dismissDialog()
  {
    paySession.setPayResult(payResult);
  }
  
  @Override
  public void onClick(View v) {
    if (v == retryButton) {
      finish();
    } else if (v == backButton) {
      paySession.setPayResult(payResult);
    } else if (v == dialButton) {
      // Opens the dialer prefilled with the service phone from basic info; the call itself is not
      // placed.
      Intent phoneIntent = new Intent("android.intent.action.DIAL", 
        Uri.parse("tel:" + paySession.getBasicInfo().servicePhone));
      startActivity(phoneIntent);
    }
  }
}
