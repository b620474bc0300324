/*
 * Builds a prompt from the session's bank card data and sends the characters the user types for an
 * ID check. onCreate loads the pay session by the activity's session key and sets the layout. It
 * then builds the tip and wires the listeners. The tip builders read paySession, so it must be set
 * before initViews runs. A confirm tap strips spaces from the input and hands the result to
 * BankCardQueryTask, once as a constructor argument and once as its start argument.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevio.secure.util.PaySessionHolder;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.payform.BankCardLayout;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;

import java.util.List;
import java.util.Locale;

/**
 * Page where the user types the last four characters of the card holder's ID number. It shows a
 * tip naming the card and submits them for the ID check.
 */
public class BankCardPage
  extends BasePage
  implements View.OnClickListener
{
  Button confirmButton;
  EditText idSuffixEdit;
  private TextView tipView;
  PayOrder2 paySession;
  private PayRequest payRequest;
  
  private void initViews()
  {
    confirmButton = ((Button)findViewById(ViewIds.CONFIRM_BUTTON));
    idSuffixEdit = ((EditText)findViewById(ViewIds.CARD_NUMBER_EDIT));
    tipView = ((TextView)findViewById(ViewIds.CARD_TIP_TEXT));
    // Products ending in "1" (for example "1" or "21"), and products "6" and "7", take the tip for
    // the last listed card; all others take the default card's tip. Html.fromHtml turns the font
    // tags in the tip into coloured text.
    tipView.setText(Html.fromHtml((payRequest.pay_product.endsWith("1")) || (payRequest.pay_product.equals("6")) || (payRequest.pay_product.equals("7")) ? buildCardListTip() : buildSingleCardTip()));
  }
  
  private void bindListeners()
  {
    confirmButton.setOnClickListener(this);
    idSuffixEdit.addTextChangedListener(new CardNumberWatcher(this));
  }
  
  /**
   * Returns an empty tip when the session has no basic info or no default card. The format gets
   * four arguments in order: bank name, card type name, the card's last four characters and the
   * digit 4, the last two wrapped in a blue font tag.
   */
  private String buildSingleCardTip() {
    BasicInfo basic = paySession.getBasicInfo();
    BankCard card = basic != null ? basic.defaultCard : null;
    if (card != null) {
      String cardTitle = card.getCardTypeName();
      String cardNo = card.cardNo;
      // Numbers shorter than four characters are shown whole; "1234567890" becomes "7890".
      if (cardNo.length() >= 4) {
        cardNo = cardNo.substring(cardNo.length() - 4);
      }
      return String.format(Locale.getDefault(), UiStrings.ID_SUFFIX_PROMPT, new Object[] { card.bankName, 
        cardTitle, "<font color='#028ad7'>" + cardNo + "</font>", "<font color='#028ad7'>4</font>" });
    }
    return "";
  }
  
  // Tip for the last card in the list
  private String buildCardListTip()
  {
    BasicInfo basic = paySession.getBasicInfo();
    BankCard card;
    // When basic info exists, cards must hold at least one entry, since the last one is read at
    // index size minus one.
    if (basic != null) {
      List cards = basic.cards;
      card = (BankCard) cards.get(cards.size() - 1);
    } else {
      card = null;
    }
    if (card != null) {
      String cardTitle = card.getCardTypeName();
      String cardNo = card.cardNo;
      if (cardNo.length() >= 4) {
        cardNo = cardNo.substring(cardNo.length() - 4);
      }
      return String.format(Locale.getDefault(), UiStrings.ID_SUFFIX_PROMPT, new Object[] { card.bankName,
              cardTitle, "<font color='#028ad7'>" + cardNo + "</font>", "<font color='#028ad7'>4</font>" });
    }
    return "";
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {}
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The layout is set first so that findViewById in initViews can find the views.
    setContentView(new BankCardLayout(activity));
    paySession = PaySessionHolder.get(activity.sessionKey);
    payRequest = paySession.getPayRequest();
    initViews();
    bindListeners();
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
  public void onResume() {}
  
  @Override
  public void onDestroy() {}
  
  @Override
  public void onClick(View v)
  {
    if (v.getId() == ViewIds.CONFIRM_BUTTON) {
      // Spaces are stripped before the check, e.g. "85 15" becomes "8515".
      String idSuffix = idSuffixEdit.getText().toString()
        .replaceAll(" ", "");
      new BankCardQueryTask(this, activity, paySession, UiStrings.VERIFYING, 
        idSuffix)
        .start(new String[] { idSuffix });
    }
  }
}
