/*
 * Runs the bank card payment page, which collects the card number, holder name, ID number, CVV2,
 * mobile number and SMS code, and submits them through a BankItemCallback task. onCreate loads the
 * PayOrder2 session by the activity's session key, builds the KeyboardLayout, binds views and then
 * listeners, and attaches the countdown listener to the timer. Card lookups rebuild the visible
 * rows from the bank's flag string through updateBankView, which posts message 1 to the
 * CardPayHandler so the pay button is re-checked. A card number already present in the PayRequest
 * always wins over the typed field.
 */
package com.zenbevio.secure.bankcard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.SignCardMode;
import com.zenbevio.secure.payform.Dimens;
import com.zenbevio.secure.payform.KeyboardLayout;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.task.SignTask;
import com.zenbevio.secure.util.BankListUtils;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.IdNoValidator;
import com.zenbevio.secure.util.KeyboardUtils;
import com.zenbevio.secure.util.PaySessionHolder;
import com.zenbevio.secure.util.PhoneUtils;
import com.zenbevio.secure.widget.HelpTextView;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.BottomSheetDialog;
import com.zenbevio.secure.widget.ValidTimeTextView;
import com.zenbevio.secure.widget.dialog.ActionDialog;
import com.zenbevio.secure.widget.dialog.BankListDialog;
import com.zenbevio.secure.widget.dialog.DialogFactory;

import java.lang.reflect.Array;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * One click listener serves every button, help icon and info row on the page, and onClick
 * dispatches by view identity.
 */
public class BankCardPayFragment extends BasePage implements View.OnClickListener {
    private KeyboardLayout keyboardLayout;
    private View bankInfoRow;
    private LinearLayout rowContainer;
    private LinearLayout smsRow;
    private View acctNameRow;
    View idRow;
    View cvvRow;
    private View expiryRow;
    private View bankCardRow;
    private View helpRow;
    private TextView agreementLink;
    private TextView limitText;
    private TextView bankNameText;
    private ImageView creditTimeIcon;
    private ImageView creditCvvIcon;
    private HelpTextView helpTextView;
    private ImageView helpIconTop;
    private ImageView helpIconSecond;
    private ImageView helpIconFourth;
    private ImageView helpIconFifth;
    EditText cardNoInput;
    EditText acctNameInput;
    EditText idNoInput;
    EditText cvv2Input;
    EditText mobileInput;
    AuthCodeEditView smsInput;
    Button payButton;
    private Button sendSmsButton;
    TextView hintText;
    private TextView helpLabel;
    ActionDialog dialog;
    ValidTimeTextView countdownText;
    private BasicInfo basicInfo;
    PayOrder2 sessionData;
    PayRequest payRequest;
    private SignCardMode signCardMode;
    /**
     * Raw list of BankItem entries that onBankNoChanged searches and showBankHint summarizes; null
     * means no candidates.
     */
    List bankList;
    BankItem selectedBank;
    boolean hasBankList;
    /**
     * Card length string of the selected bank, parsed and compared with the card number length in
     * validateInputs.
     */
    String bankLimit;
    /**
     * Unmasked name and ID from the request, kept so the masked text shown in the fields can be
     * mapped back to the real values.
     */
    private String savedAcctName;
    private String savedIdNo;
    /**
     * "1" makes refreshBankInput and updateBankView rebuild the layout from the sign-mode data;
     * every clear path resets it to "0".
     */
    private String signFlag;
    /**
     * The in-flight bank query, cancelled when a different prefix is requested or the page is
     * destroyed.
     */
    SignTask signTask;
    String lastSignBankNo;
    /**
     * "0" is the only value for which validateInputs checks the ID number with IdNoValidator.
     */
    String idType;
    /**
     * Shared countdown started by submitPay; while it has not finished, updatePayButton keeps the
     * pay button disabled.
     */
    BottomSheetDialog smsTimer;
    Dialog errorDialog;
    /**
     * Receives message 1 to re-check the pay button and message 2 to re-check the SMS button.
     */
    Handler handler;
    BottomSheetDialog.CountdownListener validCodeListener;

    /**
     * Sets the defaults the rest of the page compares against, such as empty strings rather than
     * null for the saved values and "0" flags. It also creates the handler here, so it exists
     * before any updateBankView posts to it.
     */
    public BankCardPayFragment() {
        Calendar.getInstance();
        this.smsTimer = null;
        this.bankList = null;
        this.hasBankList = false;
        this.savedAcctName = "";
        this.savedIdNo = "";
        this.signFlag = "0";
        this.signTask = null;
        this.lastSignBankNo = "";
        this.idType = "0";
        this.errorDialog = null;
        this.handler = new CardPayHandler(this);
        this.validCodeListener = new SmsCountdown(this);
    }

    // Accessor used by the sibling listener classes.
    static void showErrorDialog(BankCardPayFragment fragment, JSONObject object) {
        fragment.showErrorDialog(object);
    }

    /**
     * Shows the bank row as the bank name and the card type name, separated by two spaces.
     */
    private void showBank(BankItem item) {
        this.bankInfoRow.setVisibility(View.VISIBLE);
        String bankName = item.getCardTypeName();
        this.bankNameText.setText(item.bankName + "  " + bankName);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The session must already be registered under the activity's sessionKey. Its basic info,
        // request and sign mode are cached in fields that nearly every method reads.
        this.sessionData = PaySessionHolder.get(this.activity.sessionKey);
        this.basicInfo = this.sessionData.getBasicInfo();
        this.payRequest = this.sessionData.getPayRequest();
        this.signCardMode = this.sessionData.getSignCardMode();
        setContentView(new KeyboardLayout(this.activity));
        // bindViews reads payRequest.pay_product, so it needs the session loaded first. It must
        // also run before bindListeners, which dereferences the bound views.
        bindViews();
        bindListeners();
        this.smsTimer = BottomSheetDialog.getInstance(4);
        this.smsTimer.setListener(this.validCodeListener);
    }

    /**
     * Starts a bank query for the given prefix only when the running task is not already querying
     * it and it differs from lastSignBankNo. A different prefix cancels the running task first, so
     * at most one query is in flight. For example, typing 6222021234 and then 6222029999 cancels
     * the first query.
     */
    public void requestSmsCode(String bankNo) {
        if ((this.signTask == null || !this.signTask.queryNo.equals(bankNo)) && !this.lastSignBankNo.equals(bankNo)) {
            if (this.signTask != null) {
                this.signTask.cancel(true);
                this.signTask = null;
            }

            this.signTask = new BankQueryCallback(this, activity, sessionData, 0);
            this.signTask.start(new String[]{bankNo, "1"});
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSaveState(Bundle bundle) {
        // When the request already carries a card number, the field shows it formatted and is
        // locked by dropping its key listener and focus, so it cannot be edited.
        if (!CommonUtils.isEmpty(this.payRequest.bank_no)) {
            this.cardNoInput.setText(CommonUtils.formatCardNo(this.payRequest.bank_no));
            this.cardNoInput.setOnKeyListener(null);
            this.cardNoInput.setFocusable(false);
        }
    }

    @Override
    public void onDestroy() {
        CommonUtils.dismissDialog(this.dialog);
        CommonUtils.dismissDialog(this.errorDialog);
        if (this.signTask != null) {
            this.signTask.cancel(true);
            this.signTask = null;
        }
    }

    @Override
    public void onStop() {
        EditText target;
        // Chooses where the keyboard opens. If the CVV row is visible and mask position 6 is set,
        // it opens on the SMS field; if the CVV row is visible otherwise, on the CVV field; in all
        // other cases, on the mobile field.
        if (this.cvvRow.getVisibility() == View.VISIBLE && this.isCardDigitSet(6)) {
            target = this.smsInput;
        } else {
            if (this.cvvRow.getVisibility() == View.VISIBLE) {
                target = this.cvv2Input;
            } else {
                target = this.mobileInput;
            }
        }

        KeyboardUtils.showKeyboard(target);
    }

    /**
     * Uses the request's card number if present and otherwise the typed digits without spaces.
     */
    protected void refreshBankInput() {
        String text;
        if (!CommonUtils.isEmpty(this.payRequest.bank_no)) {
            text = this.payRequest.bank_no;
        } else {
            text = this.cardNoInput.getText().toString().replace(" ", "");
        }
        // Only the first ten digits are queried. A shorter number clears lastSignBankNo, so the
        // same prefix typed again is queried anew, and it hides the card rows.
        if (text.length() >= 10) {
            String substring = text.substring(0, 10);
            this.requestSmsCode(substring);
            // Rebuilds from sign-mode data only when signFlag is "1" and the sign mode carries an
            // ID type map.
            if (this.signFlag.equals("1") && this.signCardMode != null && this.signCardMode.idtype_list != null) {
                this.updateBankView(this.signCardMode.cardtype, this.signCardMode.bank_para, this.signCardMode.bankname, this.signCardMode.idtype_list);
            }
        } else {
            this.lastSignBankNo = "";
            this.clearCardInfo();
        }

        // Any refresh stops a running countdown, which lets updatePayButton enable the button
        // again.
        if (!this.smsTimer.isFinished()) {
            this.smsTimer.cancel();
        }
    }

    /**
     * Reads bankPara by position: index 1 shows the name row, index 5 the CVV row and index 6 the
     * ID row. A null or too-short string hides the corresponding row. For example, "0100011" shows
     * all three rows, while "01" shows only the name row.
     */
    final void updateBankView(String cardType, String bankPara, String bankName, HashMap idTypes) {
        // A sign-mode layout is first restored to the standard row order and leaves sign mode.
        if (this.signFlag.equals("1")) {
            this.resetLayout();
            this.signFlag = "0";
        }
        this.smsInput.setText("");
        this.bankInfoRow.setVisibility(View.VISIBLE);

        String typeLabel = cardType.equals("1") ? UiStrings.CREDIT_CARD : UiStrings.DEBIT_CARD;
        this.bankNameText.setText(bankName + "  " + typeLabel);
        this.rowContainer.setVisibility(View.VISIBLE);
        this.smsRow.setVisibility(View.VISIBLE);
        // && binds tighter than ||. The ID-type chooser is therefore hidden when the map has at
        // most one entry or the request has an ID number, and shown when the map is null and no ID
        // number is given. With three ID types and no request ID, the chooser row appears and its
        // label widens.
        if (idTypes != null && idTypes.size() <= 1 || !CommonUtils.isEmpty(this.payRequest.id_no)) {
            this.helpRow.setVisibility(View.GONE);
            this.helpLabel.setText(UiStrings.ID_CARD);
        } else {
            this.helpRow.setVisibility(View.VISIBLE);
            this.helpLabel.setText(UiStrings.ID_TYPE);
            ViewGroup.LayoutParams layoutParams = this.helpLabel.getLayoutParams();
            // Widens the label to the dp-based label width plus 20 raw pixels to fit the longer
            // "ID type" text.
            layoutParams.width = CommonUtils.dp2px(this.activity, Dimens.LABEL_WIDTH) + 20;
            this.helpLabel.setLayoutParams(layoutParams);
        }

        // The name row is also shown whenever the request supplies a holder name, even if the bank
        // flag is unset.
        if ((bankPara != null && bankPara.length() >= 2 && bankPara.charAt(1) == '1') || !CommonUtils.isEmpty(this.payRequest.acct_name)) {
            this.acctNameRow.setVisibility(View.VISIBLE);
        } else {
            this.acctNameRow.setVisibility(View.GONE);
        }

        if (bankPara != null && bankPara.length() >= 6 && bankPara.charAt(5) == '1') {
            this.cvvRow.setVisibility(View.VISIBLE);
        } else {
            this.cvvRow.setVisibility(View.GONE);
        }

        if (bankPara != null && bankPara.length() >= 7 && bankPara.charAt(6) == '1') {
            this.idRow.setVisibility(View.VISIBLE);
        } else {
            this.idRow.setVisibility(View.GONE);
        }

        // Request-supplied name and ID are shown masked and locked against editing. The originals
        // go to savedAcctName and savedIdNo so that validateInputs can swap the masked text back.
        if (this.payRequest != null) {
            if (this.acctNameRow.getVisibility() == View.VISIBLE) {
                this.savedAcctName = this.payRequest.acct_name;
                if (!CommonUtils.isEmpty(this.savedAcctName)) {
                    this.acctNameInput.setText(CommonUtils.maskName(this.savedAcctName));
                    this.acctNameRow.setOnKeyListener(null);
                    this.acctNameRow.setFocusable(false);
                    this.acctNameInput.setOnKeyListener(null);
                    this.acctNameInput.setFocusable(false);
                }
            }

            this.savedIdNo = this.payRequest.id_no;
            if (!CommonUtils.isEmpty(this.savedIdNo)) {
                this.idNoInput.setText(CommonUtils.maskIdNo(this.savedIdNo));
                this.idNoInput.setOnKeyListener(null);
                this.idNoInput.setFocusable(false);
            }
        }

        // Posts rather than calls, so the pay button is re-checked after the current row changes
        // have been applied.
        this.handler.obtainMessage(1).sendToTarget();
    }

    /**
     * Replaces any open error dialog and shows ret_msg, or empty text if absent. The positive
     * action receives the whole result object.
     */
    private void showErrorDialog(JSONObject result) {
        CommonUtils.dismissDialog(this.errorDialog);
        String message = result.optString("ret_msg", "");
        this.errorDialog = DialogFactory.create(this.activity, message, new ResultClickListener(this, result), new BackClickListener(this));
    }

    /**
     * Hides every card-dependent row, including the bank name row, and drops the CVV and limit
     * text.
     */
    private void clearCardInfo() {
        this.bankInfoRow.setVisibility(View.GONE);
        this.acctNameRow.setVisibility(View.GONE);
        this.rowContainer.setVisibility(View.GONE);
        this.smsRow.setVisibility(View.GONE);
        this.cvv2Input.setText("");
        this.limitText.setText("");
        this.limitText.setVisibility(View.GONE);
        this.signFlag = "0";
    }

    /**
     * Same as clearCardInfo except that the bank name row keeps its visibility, so a hint from
     * showBankHint stays on screen.
     */
    private void clearInfoFields() {
        this.acctNameRow.setVisibility(View.GONE);
        this.rowContainer.setVisibility(View.GONE);
        this.smsRow.setVisibility(View.GONE);
        this.cvv2Input.setText("");
        this.limitText.setText("");
        this.limitText.setVisibility(View.GONE);
        this.signFlag = "0";
    }

    /**
     * With one candidate, shows that bank and its card type. With several candidates of one bank
     * and one card type, it shows the first with its type. With one bank and mixed types, it shows
     * the bank name alone. With different banks, or with a null or empty list, it shows nothing.
     */
    final void showBankHint() {
        if (this.bankList != null) {
            int count = this.bankList.size();
            if (count > 0) {
                BankItem firstBank = (BankItem) this.bankList.get(0);
                if (1 != count) {
                    if (!BankListUtils.isSameBank(this.bankList)) {
                        return;
                    }
                    if (!BankListUtils.isSameCardType(this.bankList)) {
                        this.bankInfoRow.setVisibility(View.VISIBLE);
                        this.bankNameText.setText(firstBank.bankName);
                        return;
                    }
                }
                this.showBank(firstBank);
            }
        }
    }

    /**
     * Positions 0, 1, 3 and 4 of the flag string each reveal one help icon; position 2 is not
     * read. A non-empty string is expected to hold at least five characters. The help text becomes
     * visible whenever the string is non-empty, even if no icon is shown.
     */
    private void updateHelpIcons(String flags) {
        if (!CommonUtils.isEmpty(flags)) {
            Drawable imgDrawable = CommonUtils.getDrawable(this.activity, "ll_help_hint");
            if (flags.charAt(0) == '1') {
                this.helpIconTop.setVisibility(View.VISIBLE);
                this.helpIconTop.setImageDrawable(imgDrawable);
            }

            if (flags.charAt(1) == '1') {
                this.helpIconSecond.setVisibility(View.VISIBLE);
                this.helpIconSecond.setImageDrawable(imgDrawable);
            }

            if (flags.charAt(3) == '1') {
                this.helpIconFourth.setVisibility(View.VISIBLE);
                this.helpIconFourth.setImageDrawable(imgDrawable);
            }

            if (flags.charAt(4) == '1') {
                this.helpIconFifth.setVisibility(View.VISIBLE);
                this.helpIconFifth.setImageDrawable(imgDrawable);
                this.helpIconFifth.setOnClickListener(this);
            }

            this.helpTextView.setVisibility(View.VISIBLE);
        }
    }

    // Accessor used by the sibling listener classes.
    static void updateHelpIcons(BankCardPayFragment fragment, String flags) {
        fragment.updateHelpIcons(flags);
    }

    /**
     * Re-adds the rows in a fixed order: name, expiry, ID, CVV, card and limit text. It then hides
     * the name, ID, CVV and limit rows, while the expiry and card rows keep their visibility.
     */
    private void resetLayout() {
        if (this.rowContainer != null) {
            this.rowContainer.removeAllViews();
            this.rowContainer.addView(this.acctNameRow);
            this.rowContainer.addView(this.expiryRow);
            this.rowContainer.addView(this.idRow);
            this.rowContainer.addView(this.cvvRow);
            this.rowContainer.addView(this.bankCardRow);
            this.rowContainer.addView(this.limitText);
        }

        this.acctNameRow.setVisibility(View.GONE);
        this.idRow.setVisibility(View.GONE);
        this.cvvRow.setVisibility(View.GONE);
        this.limitText.setVisibility(View.GONE);
    }

    // Looks up the flag string for the selected bank and card type and tests one position.
    final boolean isCardDigitSet(int length) {
        if (this.basicInfo != null && this.selectedBank != null && this.basicInfo.bankMasks != null) {
            String result = (String) this.basicInfo.bankMasks.get(this.selectedBank.bankCode + this.selectedBank.cardType);
            if (result != null && result.length() >= 7 && result.charAt(length) == '1') {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first ten digits, or the whole number when it is shorter, without spaces.
     */
    final String getBankPrefix() {
        String number;
        if (!CommonUtils.isEmpty(this.payRequest.bank_no)) {
            number = this.payRequest.bank_no;
        } else {
            number = this.cardNoInput.getText().toString().replace(" ", "");
        }

        if (number.length() >= 10) {
            number = number.substring(0, 10);
        }

        return number;
    }

    private boolean validateInputs() {
        // As elsewhere on this page, the request's card number wins over the (masked) field.
        String bankNo = !CommonUtils.isEmpty(this.payRequest.bank_no) ? this.payRequest.bank_no
                : this.cardNoInput.getText().toString().replace(" ", "");
        int length = bankNo.length();
        // If a field still shows exactly the masked saved value, the real saved value is validated
        // instead. The ID comparison ignores case.
        String acctName = this.acctNameInput.getText().toString().replace(" ", "");
        String displayAcctName = CommonUtils.maskName(this.savedAcctName);
        if (displayAcctName.equals(acctName)) {
            acctName = this.savedAcctName;
        }
        String idNo = this.idNoInput.getText().toString().replace(" ", "");
        String displayIdNo = CommonUtils.maskIdNo(this.savedIdNo);
        if (displayIdNo.equalsIgnoreCase(idNo)) {
            idNo = this.savedIdNo;
        }
        String mobileNo = this.mobileInput.getText().toString().replace(" ", "");
        String cvv = this.cvv2Input.getText().toString().replace(" ", "");
        // A hidden name row has its field cleared, so stale text does not persist.
        if (this.acctNameRow.getVisibility() == View.VISIBLE) {
            if (!PhoneUtils.isValidName(acctName)) {
                CommonUtils.showToast(this.activity, UiStrings.INVALID_NAME, 0);
                return false;
            }
        } else {
            this.acctNameInput.setText("");
        }

        // An empty CVV fails silently, without a toast; any other value must be exactly 3
        // characters. A hidden CVV row has its field cleared.
        if (this.cvvRow.getVisibility() == View.VISIBLE) {
            if (CommonUtils.isEmpty(cvv)) {
                return false;
            }

            if (cvv.length() != 3) {
                CommonUtils.showToast(this.activity, UiStrings.INVALID_CVV2, 0);
                return false;
            }
        } else {
            this.cvv2Input.setText("");
        }

        // The card must have 14 to 19 digits. Unless hasBankList is set or no bank limit is known,
        // its length must also equal bankLimit. For example, with bankLimit "16", a 19-digit
        // number gets the card-number toast. The name and CVV checks run before this one, so their
        // toasts come first.
        if (length >= 14 && length <= 19
                && (this.hasBankList || CommonUtils.isEmpty(this.bankLimit) || length == Integer.valueOf(this.bankLimit).intValue())) {
            if (this.idType.equals("0") && !IdNoValidator.isValid(idNo)) {
                CommonUtils.showToast(this.activity, UiStrings.INVALID_ID_NUMBER, 0);
                return false;
            }

            if (PhoneUtils.isValidPhone(mobileNo)) {
                return true;
            }

            CommonUtils.showToast(this.activity, UiStrings.INVALID_PHONE_NUMBER, 0);
            return false;
        }

        CommonUtils.showToast(this.activity, UiStrings.INVALID_CARD_NUMBER, 0);
        return false;
    }

    /**
     * Enables the SMS-send button only when every input validates and an SMS code is typed.
     * Because validateInputs shows toasts, each call can show one.
     */
    final void updateSmsButton() {
        String smsCode = this.smsInput.getText().toString().replace(" ", "");
        boolean enabled = true;
        if (!this.validateInputs() || CommonUtils.isEmpty(smsCode)) {
            enabled = false;
        } else {
            enabled = true;
        }

        this.sendSmsButton.setEnabled(enabled);
    }

    /**
     * While the countdown runs, the button stays disabled. Otherwise the required fields depend on
     * the name and CVV rows. Both visible requires name, ID, mobile and CVV; name only requires
     * name, ID and mobile; CVV only requires ID, mobile and CVV; both gone requires ID and mobile.
     * Any other combination, such as an INVISIBLE row, returns and leaves the button unchanged.
     */
    final void updatePayButton() {
        String acctName = this.acctNameInput.getText().toString().replace(" ", "");
        String idNo = this.idNoInput.getText().toString().replace(" ", "");
        String mobileNo = this.mobileInput.getText().toString().replace(" ", "");
        String cvv = this.cvv2Input.getText().toString().replace(" ", "");
        boolean enabled = true;
        if (this.smsTimer.isFinished()) {
            if (this.acctNameRow.getVisibility() != View.VISIBLE || this.cvvRow.getVisibility() != View.VISIBLE) {
                if (this.acctNameRow.getVisibility() == View.VISIBLE && this.cvvRow.getVisibility() == View.GONE) {
                    enabled = !CommonUtils.isEmpty(acctName) && !CommonUtils.isEmpty(idNo) && !CommonUtils.isEmpty(mobileNo);
                } else if (this.acctNameRow.getVisibility() != View.GONE || this.cvvRow.getVisibility() != View.VISIBLE) {
                    if (this.acctNameRow.getVisibility() != View.GONE || this.cvvRow.getVisibility() != View.GONE) {
                        return;
                    }

                    enabled = !CommonUtils.isEmpty(idNo) && !CommonUtils.isEmpty(mobileNo);
                } else {
                    enabled = !CommonUtils.isEmpty(idNo) && !CommonUtils.isEmpty(mobileNo) && !CommonUtils.isEmpty(cvv);
                }
            } else {
                enabled = !CommonUtils.isEmpty(acctName) && !CommonUtils.isEmpty(idNo) && !CommonUtils.isEmpty(mobileNo) && !CommonUtils.isEmpty(cvv);
            }
        } else {
            enabled = false;
        }

        this.payButton.setEnabled(enabled);
    }

    /**
     * Copies the selected bank's ID type map into an n-by-2 array of key and value pairs, in the
     * map's iteration order, and shows it in a BankListDialog. Nothing happens without a selected
     * bank or a map.
     */
    private void showBankDialog() {
        if (this.selectedBank == null) {
            return;
        }
        HashMap bankMap = this.selectedBank.idTypes;
        if (bankMap != null) {
            Iterator bankIterator = bankMap.keySet().iterator();
            int mapSize = bankMap.size();
            int[] dimensions = new int[]{mapSize, 2};
            String[][] bankData = (String[][]) Array.newInstance(String.class, dimensions);
            int index = 0;
            while (true) {
                if (index >= mapSize) {
                    BankListDialog bankDialog = new BankListDialog();
                    bankDialog.setItems(bankData);
                    bankDialog.show(this.activity, new DualValueListenerL(this));
                    break;
                }

                bankData[index][0] = (String) bankIterator.next();
                bankData[index][1] = (String) bankMap.get(bankData[index][0]);
                ++index;
            }
        }
    }

    /**
     * A match updates the rows and records the bank's card length as bankLimit. A miss shows the
     * unsupported-card toast only when hasBankList is false. A miss with fewer than 10 digits then
     * clears everything; with 10 or more digits it keeps a bank hint and clears only the input
     * rows. A miss while hasBankList is true changes nothing.
     */
    final void onBankNoChanged() {
        String bankNo;
        if (!CommonUtils.isEmpty(this.payRequest.bank_no)) {
            bankNo = this.payRequest.bank_no;
        } else {
            bankNo = this.cardNoInput.getText().toString().replace(" ", "");
        }

        if (bankNo != null && bankNo.length() > 0) {
            this.selectedBank = BankListUtils.findByCardNo(this.bankList, bankNo);
            if (this.selectedBank != null) {
                this.updateBankView(this.selectedBank.cardType, this.selectedBank.bankPara, this.selectedBank.bankName, this.selectedBank.idTypes);
                this.bankLimit = this.selectedBank.cardLength;
            } else if (!this.hasBankList) {
                Toast.makeText(this.activity, UiStrings.CARD_NOT_SUPPORTED, Toast.LENGTH_LONG).show();
                if (bankNo.length() < 10) {
                    this.clearCardInfo();
                } else {
                    this.showBankHint();
                    this.clearInfoFields();
                }
            }
        }
    }

    private void bindViews() {
        this.keyboardLayout = (KeyboardLayout) this.findViewById(ViewIds.keyboardLayout);
        this.bankInfoRow = this.findViewById(ViewIds.bankInfoRow);
        this.rowContainer = (LinearLayout) this.findViewById(ViewIds.rowContainer);
        this.smsRow = (LinearLayout) this.findViewById(ViewIds.smsRow);
        this.acctNameRow = this.findViewById(ViewIds.acctNameRow);
        this.idRow = this.findViewById(ViewIds.idRow);
        this.cvvRow = this.findViewById(ViewIds.cvvRow);
        this.expiryRow = this.findViewById(ViewIds.expiryRow);
        this.bankCardRow = this.findViewById(ViewIds.bankCardRow);
        this.agreementLink = (TextView) this.findViewById(ViewIds.agreementLink);
        String agreementText;
        // pay_product "1", "6" or "7" selects the service agreement text; any other value selects
        // the payment agreement text.
        if (!this.payRequest.pay_product.equals("1") && !this.payRequest.pay_product.equals("6") && !this.payRequest.pay_product.equals("7")) {
            agreementText = UiStrings.AGREE_PAYMENT_AGREEMENT;
        } else {
            agreementText = UiStrings.AGREE_SERVICE_AGREEMENT;
        }

        SpannableString spannable = new SpannableString(agreementText);
        // Colors from character index 2 to the end. Flag 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
        spannable.setSpan(new ForegroundColorSpan(CommonUtils.getColorByName(this.activity, "ll_stand_blue_color")), 2, spannable.length(), 33);
        this.agreementLink.setText(spannable);
        this.limitText = (TextView) this.findViewById(ViewIds.limitText);
        this.countdownText = (ValidTimeTextView) this.findViewById(ViewIds.countdownText);
        this.countdownText.setProxy(this);
        this.countdownText.setRange(2000, 1);
        this.bankNameText = (TextView) this.findViewById(ViewIds.bankNameText);
        this.helpIconTop = (ImageView) this.findViewById(ViewIds.helpIconTop);
        this.helpIconSecond = (ImageView) this.findViewById(ViewIds.helpIconSecond);
        this.helpIconFourth = (ImageView) this.findViewById(ViewIds.helpIconFourth);
        this.helpIconFifth = (ImageView) this.findViewById(ViewIds.helpIconFifth);
        this.cardNoInput = (EditText) this.findViewById(ViewIds.cardNoInput);
        this.acctNameInput = (EditText) this.findViewById(ViewIds.acctNameInput);
        this.idNoInput = (EditText) this.findViewById(ViewIds.idNoInput);
        this.cvv2Input = (EditText) this.findViewById(ViewIds.cvv2Input);
        this.mobileInput = (EditText) this.findViewById(ViewIds.mobileInput);
        this.smsInput = (AuthCodeEditView) this.findViewById(ViewIds.smsInput);
        this.payButton = (Button) this.findViewById(ViewIds.payButton);
        this.sendSmsButton = (Button) this.findViewById(ViewIds.sendSmsButton);
        this.helpTextView = (HelpTextView) this.findViewById(ViewIds.helpTextView);
        this.helpTextView.setProxy(this);
        this.helpTextView.setBasicInfo(this.basicInfo);
        this.helpTextView.setBaseDialog(this.dialog);
        this.helpRow = this.findViewById(ViewIds.helpRow);
        this.hintText = (TextView) this.findViewById(ViewIds.hintText);
        this.helpLabel = (TextView) this.findViewById(ViewIds.helpLabel);
        this.creditTimeIcon = (ImageView) this.findViewById(ViewIds.creditTimeIcon);
        this.creditCvvIcon = (ImageView) this.findViewById(ViewIds.creditCvvIcon);
    }

    private void bindListeners() {
        this.keyboardLayout.setOnkbdStateListener(new KeyboardStateListener(this));
        this.cardNoInput.addTextChangedListener(new CardNumberFormatWatcher(this));
        this.cardNoInput.setOnEditorActionListener(new EditorActionListener(this));
        this.acctNameInput.addTextChangedListener(new RefreshWatcher(this));
        this.idNoInput.addTextChangedListener(new IdCardWatcher(this));
        this.cvv2Input.addTextChangedListener(new Cvv2Watcher(this));
        this.mobileInput.addTextChangedListener(new MobileWatcher(this));
        this.smsInput.addTextChangedListener(new CardNoWatcher(this));
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, which gives the SMS field a numeric
        // keyboard.
        this.smsInput.setInputType(2);
        this.agreementLink.setOnClickListener(this);
        this.payButton.setOnClickListener(this);
        this.sendSmsButton.setOnClickListener(this);
        this.helpIconTop.setOnClickListener(this);
        this.helpIconSecond.setOnClickListener(this);
        this.helpIconFourth.setOnClickListener(this);
        this.helpIconFifth.setOnClickListener(this);
        this.helpRow.setOnClickListener(this);
        this.creditTimeIcon.setOnClickListener(this);
        this.creditCvvIcon.setOnClickListener(this);
    }

    /**
     * Branches that open another screen set an intent carrying an activity_proxy name and fall
     * through to startActivity. All other branches return early. The top and fifth help icons open
     * the same PayIntro screen with the selected bank.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        if (view == this.agreementLink) {
            intent = new Intent(this.activity, BaseActivity.class);
            intent.putExtra("activity_proxy", "Agreement");
        } else if (view == this.payButton) {
            // Pays without an SMS code and without a progress tip, and only after all inputs
            // validate.
            if (this.validateInputs()) {
                this.submitPay("", "");
            }
            return;
        } else if (view == this.sendSmsButton) {
            String smsCode = this.smsInput.getText().toString().replace(" ", "");
            // Submits only a non-empty code, with the paying tip.
            if (smsCode.length() > 0) {
                this.submitPay(smsCode, UiStrings.PAYING);
            }
            return;
        } else if (view == this.helpIconTop) {
            intent = new Intent(this.activity, BaseActivity.class);
            intent.putExtra("activity_proxy", "PayIntro");
            intent.putExtra("EXTRA_SUPPORT_BANKITEM", this.selectedBank);
        } else if (view == this.helpIconSecond || view == this.helpIconFourth) {
            CommonUtils.dismissDialog(this.dialog);
            // Replaces any open info dialog. The service phone from the sign mode is formatted
            // into the message.
            this.dialog = DialogFactory.create(this.activity, String.format(Locale.getDefault(), UiStrings.CARDHOLDER_INFO_MESSAGE, this.signCardMode.service_phone), null, new PrimaryClickListener(this));
            this.dialog.setTitle(UiStrings.CARDHOLDER_INFO_TITLE);
            return;
        } else if (view == this.helpIconFifth) {
            intent = new Intent(this.activity, BaseActivity.class);
            intent.putExtra("activity_proxy", "PayIntro");
            intent.putExtra("EXTRA_SUPPORT_BANKITEM", this.selectedBank);
        } else if (view == this.helpRow) {
            this.showBankDialog();
            return;
        } else if (view == this.creditTimeIcon) {
            CommonUtils.dismissDialog(this.dialog);
            this.dialog = DialogFactory.create(this.activity, String.format(Locale.getDefault(), UiStrings.VALIDITY_MESSAGE, this.signCardMode.service_phone), null, new SecondaryClickListener(this), CommonUtils.getDrawable(this.activity, "ll_credit_time"));
            this.dialog.setTitle(UiStrings.VALIDITY_TITLE);
            return;
        } else if (view == this.creditCvvIcon) {
            CommonUtils.dismissDialog(this.dialog);
            this.dialog = DialogFactory.create(this.activity, String.format(Locale.getDefault(), UiStrings.CVV2_MESSAGE, this.signCardMode.service_phone), null, new TertiaryClickListener(this), CommonUtils.getDrawable(this.activity, "ll_credit_cvv2"));
            this.dialog.setTitle(UiStrings.CVV2_TITLE);
            return;
        } else {
            return;
        }

        this.startActivity(intent);
    }

    /**
     * Starts the countdown first, so updatePayButton keeps the pay button disabled until it
     * finishes. For the name, ID and card number copied onto the selected bank, request values win
     * over typed ones. With no selected bank, nothing is copied and the task receives null.
     */
    private void submitPay(String smsCode, String tip) {
        this.smsTimer.start();
        String validDate = this.countdownText.getValidString();
        String acctName;
        String bankNo;
        if (this.selectedBank != null) {
            BankItem bankItem = this.selectedBank;
            if (CommonUtils.isEmpty(this.payRequest.acct_name)) {
                acctName = this.acctNameInput.getText().toString().trim();
            } else {
                acctName = this.payRequest.acct_name;
            }

            bankItem.acctName = acctName;
            bankItem = this.selectedBank;
            if (CommonUtils.isEmpty(this.payRequest.id_no)) {
                acctName = this.idNoInput.getText().toString().trim();
            } else {
                acctName = this.payRequest.id_no;
            }

            bankItem.idNo = acctName;
            bankItem = this.selectedBank;
            if (CommonUtils.isEmpty(this.payRequest.bank_no)) {
                bankNo = this.cardNoInput.getText().toString().replace(" ", "").trim();
            } else {
                bankNo = this.payRequest.bank_no;
            }

            bankItem.bankNo = bankNo;
            this.selectedBank.idType = this.idType;
        }

        // Task parameter order is SMS code, mobile, validity string, CVV2 and the request's
        // oid_userno.
        String[] paramArray = new String[]{smsCode, this.mobileInput.getText().toString().replace(" ", ""), validDate, this.cvv2Input.getText().toString().replace(" ", ""), this.payRequest.oid_userno};
        BankItemCallback callback = new BankItemCallback(this, this.activity, this.sessionData, tip, this.selectedBank, smsCode);
        callback.start(paramArray);
    }
}
