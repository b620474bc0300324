/*
 * Runs a bank-card payment form. onCreate loads the session's order, basic info and pay request,
 * builds the form view and makes this page the proxy of each custom widget. It then puts the
 * keyboard on the card-number field unless the request already carries a card number. Once the
 * card number reaches ten digits, refreshBankState queries banks by that prefix, and tryMatchBank
 * or applyBankItem selects a BankItem. The item's mask string decides which of the name, CVV and
 * validity-date rows appear. Input timings gathered by recordInput and recordFkData become a
 * records JSON object that pay sends. pay validates the inputs, sendPayCode does not, and both
 * assemble a BankCard through buildBankCard and start an asynchronous callback task with the
 * session token and bankSelectState.
 */
package com.zenbevio.secure.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.payform.PayFormView;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.task.SignTask;
import com.zenbevio.secure.util.BankListUtils;
import com.zenbevio.secure.util.CardUtils;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.IdNoValidator;
import com.zenbevio.secure.util.KeyboardUtils;
import com.zenbevio.secure.util.PageLauncher;
import com.zenbevio.secure.util.PayJsonUtils;
import com.zenbevio.secure.util.PaySessionHolder;
import com.zenbevio.secure.util.PhoneUtils;
import com.zenbevio.secure.widget.BankCardNoEdit;
import com.zenbevio.secure.widget.BankCardStateImageView;
import com.zenbevio.secure.widget.BasePayInfoTipImageView;
import com.zenbevio.secure.widget.BottomSheetDialog;
import com.zenbevio.secure.widget.CAPTCHAEdit;
import com.zenbevio.secure.widget.CVVEdit;
import com.zenbevio.secure.widget.CVVStateImageView;
import com.zenbevio.secure.widget.ChooseBankCardTextView;
import com.zenbevio.secure.widget.ChooseBankImageView;
import com.zenbevio.secure.widget.HelpTextView;
import com.zenbevio.secure.widget.IDInfoImageView;
import com.zenbevio.secure.widget.IDNumberEdit;
import com.zenbevio.secure.widget.IDValidEdit;
import com.zenbevio.secure.widget.LLCheckBox;
import com.zenbevio.secure.widget.PhoneNumberEdit;
import com.zenbevio.secure.widget.PhoneStateImageView;
import com.zenbevio.secure.widget.SupportBankNumberTextView;
import com.zenbevio.secure.widget.UserNameEdit;
import com.zenbevio.secure.widget.ValidTimeStateImageView;
import com.zenbevio.secure.widget.ValidTimeTextView;
import com.zenbevio.secure.widget.dialog.ActionDialog;
import com.zenbevio.secure.widget.dialog.BankListDialog;
import com.zenbevio.secure.widget.dialog.CardInfoDialog;
import com.zenbevio.secure.widget.dialog.DialogFactory;
import com.zenbevio.secure.widget.dialog.InstallmentDialog;
import com.zenbevio.secure.widget.dialog.PayConfirmDialog;
import com.zenbevio.secure.widget.dialog.SmsVerifyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡信息填写与支付页面
 */
public class BankCardPage2 extends BasePage implements View.OnClickListener, View.OnFocusChangeListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * 卡类型文字
     */
    TextView cardTypeText;
    /**
     * 支付类型文字
     */
    private TextView payTypeText;
    /**
     * 银行卡号码组件
     */
    private BankCardNoEdit bankCardNoEdit;
    /**
     * 姓名组件
     */
    private UserNameEdit userNameEdit;
    /**
     * 身份证组件
     */
    private IDNumberEdit idNumberEdit;
    /**
     * 展开证件有效期行的图标
     */
    private ImageView expandImage;
    /**
     * 证件有效期组件
     */
    private IDValidEdit idValidEdit;
    /**
     * 长期证件勾选框
     */
    private LLCheckBox longTermCheckBox;
    /**
     * cvv组件
     */
    private CVVEdit cvvEdit;
    /**
     * 预留手机号组件
     */
    private PhoneNumberEdit phoneNumberEdit;
    /**
     * 验证码组件
     */
    private CAPTCHAEdit captchaEdit;
    /**
     * 有效期组件
     */
    private ValidTimeTextView validTimeText;
    /**
     * 选择银行卡的文字
     */
    private ChooseBankCardTextView chooseBankCardText;
    /**
     * 帮助说明文字
     */
    private HelpTextView helpText;
    /**
     * 支持的银行数量文字
     */
    private SupportBankNumberTextView supportBankNumberText;
    private ChooseBankImageView chooseBankImage;
    /**
     * 各输入项的帮助图标
     */
    private BankCardStateImageView bankCardStateImage;
    /**
     * Help icons for the name row and the ID-number row. showHelpImages turns them on from mask
     * characters 1 and 3. applyBankItem shows idInfoHintImage only while the bank list has not
     * loaded, and swaps it with expandImage once it has.
     */
    private IDInfoImageView idInfoImage, idInfoHintImage;
    private PhoneStateImageView phoneStateImage;
    private ValidTimeStateImageView validTimeStateImage;
    private CVVStateImageView cvvStateImage;
    /**
     * 支付按钮
     */
    Button payButton;
    /**
     * 提交验证码的按钮
     */
    private Button captchaButton;
    /**
     * 选中的银行
     */
    BankItem selectedBank;
    /**
     * 银行信息行
     */
    View bankInfoView, bankLayoutView;
    /**
     * 订单对象
     */
    private PayOrder2 payData;
    /**
     * Row holding userNameEdit. Its visibility decides whether the name is checked in
     * validateInput and whether buildBankCard takes the name from the edit or from
     * payRequest.acct_name.
     */
    private View userNameRow;
    /**
     * 基本信息对象
     */
    BasicInfo basicInfo;
    /**
     * Card validity-date row. When it is visible, buildBankCard reads
     * validTimeText.getValidString() into validDate; otherwise validDate is sent as an empty
     * string.
     */
    private View validTimeRow;
    /**
     * 支付请求对象
     */
    PayRequest payRequest;
    /**
     * CVV row. Its visibility gates the CVV checks in validateInput, isCvvValid and buildBankCard,
     * and it steers keyboard focus in onIdNoChanged, onStop and focusEmptyField.
     */
    private View cvvRow;
    /**
     * 提示对话框
     */
    ActionDialog baseDialog;
    /**
     * resetRows re-adds phoneRow and cardHintRow but never changes their visibility. idValidRow
     * starts hidden in initViews and only the expandImage click toggles it back on.
     */
    private View phoneRow, cardHintRow, tipRow, idValidRow;
    /**
     * 输入控件所在行的容器、信息容器
     */
    private LinearLayout inputContainer, infoContainer;
    CardInfoDialog cardInfoDialog;
    /**
     * 还款计划view
     */
    private LinearLayout repaymentRow, repaymentPlanRow;
    /**
     * 键盘控件
     */
    private PayFormView keyboardView;
    /**
     * 标题栏
     */
    private TextView titleText;
    /**
     * 支付订单控件
     */
    private TextView productNameText, amountText, repaymentNameText, repaymentAmountText, repaymentInfoText,
            repaymentPlanText, agreementText;
    private TextView selectedBankText;
    /**
     * 银行卡提示文字
     */
    TextView bankCardTipText;

    /**
     * Countdown obtained in onCreate from BottomSheetDialog.getInstance(4). While it runs,
     * updatePayButton may enable payButton. refreshBankState starts it if idle, and pay cancels it
     * before submitting.
     */
    BottomSheetDialog captchaTimer = null;
    /**
     * 可用银行卡列表
     */
    List bankItems = null;
    /**
     * Cleared by queryBank. applyBankItem uses it to choose between showing expandImage (loaded)
     * and showing idInfoHintImage (not loaded).
     */
    boolean bankListLoaded = false;
    /**
     * SMS verification dialog; onDestroy dismisses it only if it is still showing.
     */
    SmsVerifyDialog dialogTask = null;
    /**
     * 是否显示银行信息行
     */
    boolean showBankRow = false;
    /*输入控件缓存*/
    private String cachedAcctName = "";
    /**
     * Like cachedAcctName, holds the unmasked request value whose masked form is written into the
     * edit. validateInput and buildBankCard substitute the cached value whenever the edit still
     * shows exactly that masked text, so an untouched field submits the real value.
     */
    private String cachedIdNo = "";

    /**
     * Selection state, either "0" or "1". "1" makes applyBankItem rebuild the input rows and reset
     * the state to "0", and makes refreshBankState re-apply selectedBank. Both reset methods set
     * it back to "0", and pay and sendPayCode pass it to their tasks.
     */
    String bankSelectState = "0";
    /**
     * 查询银行的任务
     */
    SignTask bankQueryTask = null;
    /**
     * Card prefix that queryBank treats as already queried. refreshBankState clears it when the
     * card number drops below ten digits, so retyping the same prefix triggers a fresh query.
     */
    String lastQueryNo = "";
    /**
     * Confirmation dialog; onDestroy calls dismissAll on it only while it is showing.
     */
    PayConfirmDialog tipDialog = null;
    /**
     * Card type copied into every BankCard built by buildBankCard; starts as "0".
     */
    String cardType = "0";
    private InstallmentDialog payInfoDialog = null;
    /**
     * While non-null, queryBankByNo returns without starting a lookup. queryBank resets it to null
     * for each new card prefix, and the agreement link passes it to PageLauncher.
     */
    List extraList = null;

    /**
     * 输入记录
     */
    private List recordList = null;
    /**
     * Accumulates input-timing entries of the form name|millis, joined by "&". recordFkData drains
     * it into recordList, and bindListeners creates it, so recordInput must not run before
     * bindListeners.
     */
    private StringBuilder fkDataBuilder = null;
    /**
     * 上一次获得焦点的时间
     */
    private long lastFocusTime = 0;
    /**
     * Set when a field gains focus, so the next recordInput entry starts without the "&"
     * separator.
     */
    private boolean focusPending = false;
    /**
     * Set just before applyBankItem writes masked text into the name and ID edits. The next
     * recordInput call with b true is dropped, so that programmatic write is not logged as typing;
     * being a single flag, it suppresses only one entry.
     */
    private boolean skipNextRecord = false;
    /**
     * Built by buildRecords just before pay starts its task; holds {"records": [...]} from
     * recordList.
     */
    private JSONObject recordsJson = null;
    /**
     * Set true in onStart, false in onResume, and to any value through setCanGoBack.
     */
    boolean resumed = false;
    public boolean initialized = false;

    /**
     * Receives message 1 after every applyBankItem and the page position from onPageChanged; what
     * it does with them lives in MessageHandler.
     */
    private Handler uiHandler = new MessageHandler(this);
    /**
     * Listener attached to captchaTimer in onCreate.
     */
    BottomSheetDialog.CountdownListener countdownListener = new CardSmsCountdown(this);

    /**
     * Looks up every view of the form, makes this page the proxy of each custom widget, and hands
     * basicInfo and baseDialog to the help icons. It reads payData, basicInfo and payRequest, so
     * onCreate must load those first.
     */
    private void initViews() {
        keyboardView = (PayFormView) findViewById(ViewIds.PAY_FORM);
        bankInfoView = findViewById(ViewIds.CARD_STATE_ROW);
        bankLayoutView = findViewById(ViewIds.CHOOSE_BANK_ROW);
        inputContainer = (LinearLayout) findViewById(ViewIds.USER_INFO_SECTION);
        infoContainer = (LinearLayout) findViewById(ViewIds.SUBMIT_SECTION);
        repaymentRow = (LinearLayout) findViewById(ViewIds.GOODS_ROW);
        repaymentPlanRow = (LinearLayout) findViewById(ViewIds.PRICE_BLOCK);
        userNameRow = findViewById(ViewIds.USER_NAME_ROW);
        validTimeRow = findViewById(ViewIds.VALID_TIME_ROW);
        cvvRow = findViewById(ViewIds.CVV_ROW);
        phoneRow = findViewById(ViewIds.PHONE_ROW);
        cardHintRow = findViewById(ViewIds.ID_NUMBER_ROW);

        productNameText = (TextView) findViewById(ViewIds.GOODS_NAME);
        amountText = (TextView) findViewById(ViewIds.GOODS_PRICE);
        agreementText = (TextView) findViewById(ViewIds.HELP_TIP);
        bankCardTipText = (TextView) findViewById(ViewIds.USER_INFO_TIPS);
        repaymentNameText = (TextView) findViewById(ViewIds.PRICE_GOODS);
        repaymentAmountText = (TextView) findViewById(ViewIds.PRICE_VALUE);
        repaymentInfoText = (TextView) findViewById(ViewIds.INSTALLMENT_INFO);
        repaymentPlanText = (TextView) findViewById(ViewIds.INSTALLMENT_EXTRA);

        // set keyword style
        String text;
        // Verified orders show the service-agreement text, and all others show the
        // payment-agreement text.
        if (payData.isVerified())
            text = UiStrings.AGREE_SERVICE_AGREEMENT;
        else
            text = UiStrings.AGREE_PAYMENT_AGREEMENT;
        SpannableString spannableString = new SpannableString(text);
        int co = CommonUtils.getColorByName(activity, "ll_stand_blue_color");
        // Colours the text from index 2 to its end in blue, leaving the first two characters in
        // the default colour; the text must therefore be at least two characters long.
        spannableString.setSpan(new ForegroundColorSpan(co), 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);

        selectedBankText = (TextView) findViewById(ViewIds.CARD_STATE_TEXT);
        chooseBankCardText = (ChooseBankCardTextView) findViewById(ViewIds.CHOOSE_BANK_TEXT);
        chooseBankCardText.setProxy(this);
        chooseBankCardText.setBasicInfo(basicInfo);

        bankCardStateImage = (BankCardStateImageView) findViewById(ViewIds.CARD_STATE_IMAGE);
        bankCardStateImage.setProxy(this);
        idInfoImage = (IDInfoImageView) findViewById(ViewIds.USER_NAME_INFO);
        idInfoImage.setProxy(this);
        idInfoImage.setBasicInfo(basicInfo);
        idInfoImage.setBaseDialog(baseDialog);
        idInfoHintImage = (IDInfoImageView) findViewById(ViewIds.ID_NUMBER_INFO);
        idInfoHintImage.setProxy(this);
        idInfoHintImage.setBasicInfo(basicInfo);
        idInfoHintImage.setBaseDialog(baseDialog);
        phoneStateImage = (PhoneStateImageView) findViewById(ViewIds.PHONE_STATE);
        phoneStateImage.setProxy(this);

        bankCardNoEdit = (BankCardNoEdit) findViewById(ViewIds.CARD_NO_EDIT);
        bankCardNoEdit.setProxy(this);

        userNameEdit = (UserNameEdit) findViewById(ViewIds.USER_NAME_EDIT);
        userNameEdit.setProxy(this);

        idNumberEdit = (IDNumberEdit) findViewById(ViewIds.ID_NUMBER_EDIT);
        idNumberEdit.setProxy(this);
        expandImage = (ImageView) findViewById(ViewIds.ID_NUMBER_CHOOSE);
        expandImage.setOnClickListener(this);
        idValidRow = findViewById(ViewIds.ID_VALID_ROW);
        // The ID-validity row starts hidden; only a click on expandImage reveals it.
        idValidRow.setVisibility(View.GONE);

        idValidEdit = (IDValidEdit) findViewById(ViewIds.ID_VALID_EDIT);
        idValidEdit.setProxy(this);
        longTermCheckBox = (LLCheckBox) findViewById(ViewIds.ID_LONG_VALID_CHECK);
        longTermCheckBox.setOnCheckedChangeListener(this);
        BasePayInfoTipImageView mTipImage = (BasePayInfoTipImageView) findViewById(ViewIds.ID_LONG_VALID_TIP);
        mTipImage.setBasicInfo(basicInfo);
        mTipImage.setBaseDialog(baseDialog);

        cvvEdit = (CVVEdit) findViewById(ViewIds.CVV_EDIT);
        cvvEdit.setProxy(this);

        phoneNumberEdit = (PhoneNumberEdit) findViewById(ViewIds.PHONE_EDIT);
        phoneNumberEdit.setProxy(this);

        captchaEdit = (CAPTCHAEdit) findViewById(ViewIds.CAPTCHA_EDIT);
        captchaEdit.setProxy(this);
        captchaEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        initValidTimeView();

        // payButton holds the view with id CAPTCHA_BUTTON and captchaButton holds PAY_BUTTON.
        // onClick dispatches by these fields, so clicking payButton runs pay() and clicking
        // captchaButton runs sendPayCode().
        payButton = (Button) findViewById(ViewIds.CAPTCHA_BUTTON);
        captchaButton = (Button) findViewById(ViewIds.PAY_BUTTON);


        // Keyboard Page
        chooseBankImage = (ChooseBankImageView) findViewById(ViewIds.CHOOSE_BANK_IMAGE);
        chooseBankImage.setProxy(this);
        chooseBankImage.setBasicInfo(basicInfo);
        titleText = (TextView) findViewById(ViewIds.TITLE);
        supportBankNumberText = (SupportBankNumberTextView) findViewById(ViewIds.SUPPORT_BANK_NUMBER);
        supportBankNumberText.setProxy(this);
        // Fills the supported-bank-count label with the number that CardUtils returns for this
        // partner id.
        supportBankNumberText.setText(String.format(Locale.getDefault(), UiStrings.SUPPORTED_BANKS_COUNT,
                CardUtils.getSupportBankNumber(activity, payRequest.oid_partner)));
        helpText = (HelpTextView) findViewById(ViewIds.HELP_LINK);
        helpText.setProxy(this);
        helpText.setBasicInfo(basicInfo);
        helpText.setBaseDialog(baseDialog);
        tipRow = findViewById(ViewIds.AMOUNT_ROW);
        cardTypeText = (TextView) findViewById(ViewIds.AMOUNT_VALUE);
        payTypeText = (TextView) findViewById(ViewIds.PAY_TYPE);
        validTimeStateImage = (ValidTimeStateImageView) findViewById(ViewIds.VALID_TIME_STATE);
        validTimeStateImage.setProxy(this);
        validTimeStateImage.setBasicInfo(basicInfo);
        validTimeStateImage.setBaseDialog(baseDialog);
        cvvStateImage = (CVVStateImageView) findViewById(ViewIds.CVV_STATE);
        cvvStateImage.setProxy(this);
        cvvStateImage.setBasicInfo(basicInfo);
        cvvStateImage.setBaseDialog(baseDialog);

        // Runs last because it needs tipRow, titleText, payTypeText and the repayment views looked
        // up above.
        updateRowVisibility();
    }

    /**
     * Binds the validity-date text widget, makes this page its proxy and sets its range. It must
     * run before anything calls showPicker or getValidString on validTimeText.
     */
    private void initValidTimeView() {
        validTimeText = (ValidTimeTextView) findViewById(ViewIds.VALID_TIME_TEXT);
        validTimeText.setProxy(this);
        validTimeText.setRange(2000, 1);
    }

    /**
     * Adjusts rows by pay_product. "3" shows tipRow, writes the installment label and widens
     * payTypeText by 20 pixels. "6" with a non-empty repayment_plan hides repaymentRow and shows
     * repaymentPlanRow with a blue details link. pay_product must be non-null because equals is
     * called on it.
     */
    private void updateRowVisibility() {
        if (isInstallmentProduct()) {
            tipRow.setVisibility(View.VISIBLE);
        } else {
            tipRow.setVisibility(View.GONE);
        }
        titleText.setText(getProductTitle());

        if (payRequest.pay_product.equals("6")) {
            if (!TextUtils.isEmpty(payRequest.repayment_plan)) {
                repaymentRow.setVisibility(View.GONE);
                repaymentPlanRow.setVisibility(View.VISIBLE);
                SpannableString spannableString;
                spannableString = new SpannableString(UiStrings.DETAILS);
                // set keyword style
                spannableString.setSpan(
                        new ForegroundColorSpan(CommonUtils.getColorByName(activity, "ll_stand_blue_color")),
                        0, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                repaymentPlanText.setText(spannableString);
            }
        } else if (payRequest.pay_product.equals("3")) {
            payTypeText.setText(UiStrings.PAY_TYPE_INSTALLMENT);
            // Mutates the existing layout params in place. Calling this method again would widen
            // the label by another 20 pixels.
            payTypeText.getLayoutParams().width += 20;
        }
    }

    private boolean isInstallmentProduct() {
        return payRequest.pay_product.equals("3");
    }

    /**
     * Maps pay_product to a title, defaulting to the bank-card title. Any code not listed, and "6"
     * without a repayment plan, keep that default. For example, "4" gives the new-verified title.
     */
    private String getProductTitle() {
        String title = UiStrings.PAY_TYPE_BANK_CARD;
        if (payRequest.pay_product.equals("1")) {
            title = UiStrings.PAY_TYPE_VERIFIED;
        } else if (payRequest.pay_product.equals("4")) {
            title = UiStrings.PAY_TYPE_NEW_VERIFIED;
        } else if (payRequest.pay_product.equals("6")) {
            if (!TextUtils.isEmpty(payRequest.repayment_plan)) {
                title = UiStrings.PAY_TYPE_TRAVEL;
            }
        } else if (payRequest.pay_product.equals("7")) {
            title = UiStrings.PAY_TYPE_FUND;
        } else if (payRequest.pay_product.equals("2")) {
            title = UiStrings.PAY_TYPE_CARD_PRE_AUTH;
        } else if (payRequest.pay_product.equals("3")) {
            title = UiStrings.PAY_TYPE_INSTALLMENT;
        }
        return title;
    }

    /**
     * Fills the order summary by product. "7" shows "fund_name(fund_no)" with the currency symbol
     * before the amount. "6" with a repayment plan fills the repayment texts and the plan summary.
     * All others show name_goods with the currency word after money_order. A null payRequest
     * leaves every text untouched.
     */
    private void showProductInfo() {
        if (payRequest != null) {
            if ("7".equals(payRequest.pay_product)) {
                String text = payRequest.fund_name + "(" + payRequest.fund_no + ")";
                productNameText.setText(text);
                amountText.setText(UiStrings.YUAN_SYMBOL + payRequest.money_order);
            } else if ("6".equals(payRequest.pay_product)
                    && !TextUtils.isEmpty(payRequest.repayment_plan)) {
                repaymentNameText.setText(UiStrings.PRODUCT_NAME_LABEL + payRequest.name_goods);
                repaymentAmountText.setText(payRequest.money_order);
                showRepaymentPlan();
            } else {
                productNameText.setText(payRequest.name_goods);
                amountText.setText(payRequest.money_order + UiStrings.YUAN);
            }
        }
    }

    /**
     * Summarises the repaymentPlan array from the JSON in payRequest.repayment_plan. The first
     * entry's amount is compared with every later one. With amounts "100","100","100", the
     * per-period format receives "100" and 3. With "120","100","100", the first-payment format
     * receives 3 and "120".
     */
    private void showRepaymentPlan() {
        if ((payRequest == null) || (payRequest.repayment_plan == null))
            return;
        try {
            JSONObject json = new JSONObject(payRequest.repayment_plan);
            JSONArray repaymentPlan = json.optJSONArray("repaymentPlan");
            if (repaymentPlan != null) {
                boolean all_amount_equal = true;
                // An empty array makes getJSONObject(0) throw JSONException. The catch below
                // handles it, so repaymentInfoText stays as it was. A missing amount reads as "".
                String amount_0 = repaymentPlan.getJSONObject(0).optString("amount", "");
                for (int i = 1; i < repaymentPlan.length(); i++) {
                    String amount_tmp = repaymentPlan.getJSONObject(i).optString("amount", "");
                    if (!amount_0.equals(amount_tmp)) {
                        all_amount_equal = false;
                        break;
                    }
                }
                if (!all_amount_equal) {
                    Locale locale = Locale.getDefault();
                    repaymentInfoText.setText(UiStrings.INSTALLMENT_INFO_LABEL
                            + String.format(locale, UiStrings.INSTALLMENT_FIRST_PAYMENT,
                            repaymentPlan.length(), amount_0));
                } else {
                    Locale locale = Locale.getDefault();
                    repaymentInfoText.setText(UiStrings.INSTALLMENT_INFO_LABEL
                            + String.format(locale, UiStrings.INSTALLMENT_PER_PERIOD,
                            amount_0, repaymentPlan.length()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Installs the keyboard state listener and click handlers, and creates recordList and
     * fkDataBuilder. Must follow initViews, since every view referenced here comes from it.
     */
    private void bindListeners() {
        keyboardView.setOnkbdStateListener(new PollingListener(this));
        recordList = new ArrayList();
        fkDataBuilder = new StringBuilder();
        agreementText.setOnClickListener(this);
        payButton.setOnClickListener(this);
        captchaButton.setOnClickListener(this);
        tipRow.setOnClickListener(this);
        repaymentPlanText.setOnClickListener(this);
    }

    /**
     * True only for a loaded list holding exactly one item; refreshBankState uses it to attempt an
     * automatic match.
     */
    private boolean hasSingleBank() {
        return bankItems != null && bankItems.size() == 1;
    }

    /**
     * 绑卡卡号与银行接口返回的银行列表的bins比较，一致时表示卡bin段与开户银行匹配，
     */
    final boolean tryMatchBank() {
        // Uses payRequest.bank_no when present, otherwise the typed number. On a match, the bank
        // is applied, focus moves to the first field that needs input, and the choose-bank row is
        // hidden.
        String bankNo = getBankNo();
        BankItem item = BankListUtils.findByCardNo(bankItems, bankNo);
        if (item != null) {
            // found item
            onBankSelected(item);
            focusEmptyField();
            bankLayoutView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Returns the form to its no-bank state: bank rows, name row and both containers are hidden,
     * texts are cleared and the selection state goes back to "0".
     */
    private void resetBankInfo() {
        bankInfoView.setVisibility(View.GONE);
        bankLayoutView.setVisibility(View.GONE);
        userNameRow.setVisibility(View.GONE);
        inputContainer.setVisibility(View.GONE);
        infoContainer.setVisibility(View.GONE);
        chooseBankCardText.setText(UiStrings.SELECT_BANK_CARD);
        cvvEdit.setText("");
        bankCardTipText.setText("");
        bankCardTipText.setVisibility(View.GONE);
        bankSelectState = "0";
    }

    /**
     * Same reset as resetBankInfo except that bankInfoView is left visible. checkBankNoAndQuery
     * uses this after updateSelectedBank may have just shown that row.
     */
    private void resetBankInfoSimple() {
        bankLayoutView.setVisibility(View.GONE);
        userNameRow.setVisibility(View.GONE);
        inputContainer.setVisibility(View.GONE);
        infoContainer.setVisibility(View.GONE);
        chooseBankCardText.setText(UiStrings.SELECT_BANK_CARD);
        cvvEdit.setText("");
        bankCardTipText.setText("");
        bankCardTipText.setVisibility(View.GONE);
        bankSelectState = "0";
    }

    /**
     * A flag_modify of "1" locks the name and ID fields in applyBankItem, just as a verified order
     * does.
     */
    private boolean isModifyFlag() {
        return "1".equals(payRequest.flag_modify);
    }

    /**
     * One item shows its bank and card type. Several items show the first item's bank and card
     * type only when they share the same bank and card type. If they share a bank but not the card
     * type, only the bank name is shown in bankInfoView. Different banks, or an empty or null
     * list, change nothing.
     */
    final void updateSelectedBank() {
        if (bankItems != null) {
            int size = bankItems.size();
            if (size > 0) {
                BankItem item = (BankItem) bankItems.get(0); // 只有一张卡时 显示该卡
                if (1 != size) {
                    if (!BankListUtils.isSameBank(bankItems)) {
                        return;
                    }
                    if (!BankListUtils.isSameCardType(bankItems)) {
                        bankInfoView.setVisibility(View.VISIBLE);
                        selectedBankText.setText(item.bankName);
                        return;
                    }
                }
                showBankText(item);
            }
        }
    }

    /**
     * 解析二进制mask, 显示需要输入的行：第6位姓名行，第2位CVV行，第1位有效期行
     *
     * @param needFocus 是否让姓名或CVV获得焦点
     * @param mask      二进制字符串
     */
    void showFieldsByMask(boolean needFocus, String mask) {
        // Bits are counted from the least significant end of the binary string, unlike the
        // left-indexed charAt checks in isSupportBit and needsAcctName. For example, "1000110"
        // parses to 70 = 64 + 4 + 2, so bits 6, 2 and 1 are set and all three rows appear.
        if (CommonUtils.isEmpty(mask)) {
            return;
        }
        int accountType = Integer.parseInt(mask, 2);
        View scrollView = null;
        if (((accountType & (1 << 6)) != 0)
                && userNameRow.getVisibility() == View.GONE) {
            // Removing and re-adding moves the row to the end of inputContainer, so rows revealed
            // here appear in the order name, CVV, validity date.
            inputContainer.removeView(userNameRow);
            inputContainer.addView(userNameRow);
            userNameRow.setVisibility(View.VISIBLE);
            scrollView = userNameEdit;
        }
        if (((accountType & (1 << 2)) != 0)
                && cvvRow.getVisibility() == View.GONE) {
            inputContainer.removeView(cvvRow);
            inputContainer.addView(cvvRow);
            cvvRow.setVisibility(View.VISIBLE);
            if (scrollView == null) {
                scrollView = cvvRow;
            }
        }
        if (((accountType & (1 << 1)) != 0)
                && validTimeRow.getVisibility() == View.GONE) {
            inputContainer.removeView(validTimeRow);
            inputContainer.addView(validTimeRow);
            validTimeRow.setVisibility(View.VISIBLE);
        }
        // The name edit takes focus in preference to the CVV row. A newly shown validity-date row
        // never takes focus, and rows that were already visible are left alone.
        if (scrollView != null && needFocus) {
            scrollView.requestFocus();
        }
    }

    /*
    显示选中的银行信息
    */
    private void showBankText(BankItem cardItem) {
        // showBankRow picks the target: selectedBankText inside a now-visible bankInfoView, or the
        // choose-bank text itself. Both get "bankName  cardTypeName" with two spaces between them.
        String text = cardItem.getCardTypeName();
        if (showBankRow) {
            bankInfoView.setVisibility(View.VISIBLE);
            selectedBankText.setText(cardItem.bankName + "  " + text);
        } else {
            chooseBankCardText.setText(cardItem.bankName + "  " + text);
        }
    }

    /**
     * 卡号长度是否与某个可用银行的卡号长度一致
     */
    private boolean matchesBankLength(String bankNo) {
        // Returns true as soon as any item's cardLength equals the number's length; an empty list
        // gives false. Each cardLength must parse as a decimal int, or parseInt throws
        // NumberFormatException.
        for (Object bankItem1 : bankItems) {
            BankItem bankItem = (BankItem) bankItem1;
            int val = Integer.parseInt(bankItem.cardLength);
            if (bankNo.length() == val) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取所选银行的mask，判断指定位是否为1
     *
     * @param index mask串对应的位序
     * @return 有此值并为1时返回true 否则false
     */
    private boolean isSupportBit(int index) {
        if (basicInfo.bankMasks == null || selectedBank == null)
            return false;
        // The mask is looked up by the selected bank's key in basicInfo.bankMasks. Indexes count
        // characters from the left.
        String mask = (String) basicInfo.bankMasks.get(selectedBank.getBankKey());
        // Only masks of at least 7 characters count, so charAt(index) is in range for indexes 0 to
        // 6. With no bank selected yet, every bit reads as unset.
        return mask != null && mask.length() >= 7 && mask.charAt(index) == '1';
    }

    /**
     * mask第2位为1，或支付请求中已有户名时，需要显示姓名行
     */
    private boolean needsAcctName(String mask) {
        // Index 1 is the second character. A non-empty acct_name in the request shows the name row
        // even when the mask bit is 0, for example with mask "0000000".
        return (mask != null && mask.length() >= 2 && mask.charAt(1) == '1') || (payRequest != null && !CommonUtils.isEmpty(payRequest.acct_name));
    }

    /**
     * mask第6位为1时需要显示CVV行
     */
    private boolean needsIdNo(String mask) {
        // Despite its name, the result only drives cvvRow in applyBankItem. Index 5 is the sixth
        // character, so a mask shorter than six characters gives false.
        return mask != null && mask.length() >= 6 && mask.charAt(5) == '1';
    }

    /**
     * mask第7位为1时需要显示有效期行
     */
    private boolean needsValidTime(String mask) {
        // Index 6 is the seventh character and drives validTimeRow in applyBankItem.
        return mask != null && mask.length() >= 7 && mask.charAt(6) == '1';
    }

    /**
     * Starts a bank lookup through BankListCallback for the given code, unless extraList is
     * already set, which prevents a second lookup for the same card prefix.
     */
    private void queryBankByNo(String cardNo) {
        if (extraList != null) {
            return;
        }
        BankListCallback queryCardTask = new BankListCallback(this,
                activity, null, payData, cardNo, true);
        queryCardTask.start();
    }

    /**
     * Replaces any open tip dialog with one offering OK and change-phone buttons. The old dialog
     * is dismissed first, so only the newest stays referenced in baseDialog.
     */
    final void showTipDialog(String tip) {
        CommonUtils.dismissDialog(baseDialog);
        baseDialog = DialogFactory.create(activity, tip, new GlobalClickListener(this),
                UiStrings.OK, new ModifyPhoneClickListener(this), UiStrings.CHANGE_PHONE_NUMBER
        );
        baseDialog.setTitle(UiStrings.TIP);
    }

    /**
     * Reads characters 0, 1, 3 and 4, so a non-empty mask must be at least five characters long.
     * Icons are only switched on here, never hidden. helpText becomes visible for any non-empty
     * mask.
     */
    final void showHelpImages(String mask) {
        if (CommonUtils.isEmpty(mask)) {
            return;
        }
        // show help image
        Drawable helpDraw = CommonUtils.getDrawable(activity, "ll_help_hint");
        if (mask.charAt(0) == '1') {
            bankCardStateImage.setVisibility(View.VISIBLE);
            bankCardStateImage.setImageDrawable(helpDraw);
        }
        if (mask.charAt(1) == '1') {
            idInfoImage.setVisibility(View.VISIBLE);
            idInfoImage.setImageDrawable(helpDraw);
        }
        if (mask.charAt(3) == '1') {
            idInfoHintImage.setVisibility(View.VISIBLE);
            idInfoHintImage.setImageDrawable(helpDraw);
        }
        if (mask.charAt(4) == '1') {
            phoneStateImage.setVisibility(View.VISIBLE);
            phoneStateImage.setImageDrawable(helpDraw);
        }
        helpText.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds inputContainer in a fixed order (name, phone, ID validity, card validity, CVV, ID
     * number, tip) and hides the optional rows. phoneRow and cardHintRow keep whatever visibility
     * they had.
     */
    private void resetRows() {
        if (inputContainer != null) {
            inputContainer.removeAllViews();
            inputContainer.addView(userNameRow);
            inputContainer.addView(phoneRow);
            inputContainer.addView(idValidRow);
            inputContainer.addView(validTimeRow);
            inputContainer.addView(cvvRow);
            inputContainer.addView(cardHintRow);
            inputContainer.addView(bankCardTipText);
        }
        idValidRow.setVisibility(View.GONE);
        userNameRow.setVisibility(View.GONE);
        validTimeRow.setVisibility(View.GONE);
        cvvRow.setVisibility(View.GONE);
        bankCardTipText.setVisibility(View.GONE);
    }

    /**
     * validateInput can show toasts and clear text in hidden fields as side effects, so calling
     * this on every keystroke also triggers those effects.
     */
    final void updateConfirmButton() {
        String verifyCode = captchaEdit.getInputText();
        captchaButton.setEnabled(validateInput()
                && !CommonUtils.isEmpty(verifyCode));
    }

    /**
     * 身份证、手机号不为空，显示的姓名、CVV不为空时，支付按钮可用
     */
    final void updatePayButton() {
        // captchaTimer is created in onCreate, so this must not run before onCreate. The button
        // stays disabled while the countdown is idle, even if every field is filled.
        String idNo = idNumberEdit.getInputText();
        String phoneNum = phoneNumberEdit.getInputText();
        boolean enabled = captchaTimer.isRunning()
                && !CommonUtils.isEmpty(idNo)
                && !CommonUtils.isEmpty(phoneNum)
                && isUserNameValid() && isCvvValid();
        payButton.setEnabled(enabled);
    }

    private boolean isUserNameValid() {
        if (this.userNameRow.getVisibility() == View.VISIBLE) {
            String userName = userNameEdit.getInputText();
            if (CommonUtils.isEmpty(userName)) {
                return false;
            }
        }
        return true;
    }

    private boolean isCvvValid() {
        if (this.cvvRow.getVisibility() == View.VISIBLE) {
            String cvv = cvvEdit.getInputText();
            if (CommonUtils.isEmpty(cvv)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fields are checked in a fixed order: card length when showBankRow is set, name, ID number,
     * ID validity, CVV, phone. The first failure shows a toast and returns false, except for an
     * empty visible CVV, which fails silently. Fields in hidden rows are cleared as the check
     * passes them.
     */
    private boolean validateInput() {
        if (showBankRow) {
            String bankNo = bankCardNoEdit.getInputText();
            if (!matchesBankLength(bankNo)) {
                CommonUtils.showToast(activity, UiStrings.INVALID_CARD_NUMBER, Toast.LENGTH_SHORT);
                return false;
            }
        }
        // Name field
        String userName = (CommonUtils.maskName(this.cachedAcctName).equals(userNameEdit.getInputText())) ? cachedAcctName : userNameEdit.getInputText();
        if (this.userNameRow.getVisibility() == View.VISIBLE) {
            if (!PhoneUtils.isValidName(userName)) {
                CommonUtils.showToast(activity, UiStrings.INVALID_NAME, Toast.LENGTH_SHORT);
                return false;
            }
        } else {
            userNameEdit.setText("");
        }

        // ID no. field
        if (!IdNoValidator.isValid((CommonUtils.maskIdNo(this.cachedIdNo).equalsIgnoreCase(idNumberEdit.getInputText())) ? cachedIdNo : idNumberEdit.getInputText())) {
            CommonUtils.showToast(activity, UiStrings.INVALID_ID_NUMBER, Toast.LENGTH_SHORT);
            return false;
        }
        if (idValidRow.getVisibility() == View.VISIBLE) {
            String validTime = idValidEdit.getInputText();
            // An empty validity date passes, and only non-empty text must be a valid date.
            if (!(CommonUtils.isEmpty(validTime) || PhoneUtils.isValidDate(validTime))) {
                CommonUtils.showToast(activity, UiStrings.INVALID_ID_VALIDITY, Toast.LENGTH_SHORT);
                return false;
            }
        } else {
            idValidEdit.setText("");
        }
        String cvv = cvvEdit.getInputText();
        if (cvvRow.getVisibility() == View.VISIBLE) {
            if (CommonUtils.isEmpty(cvv)) {
                return false;
            } else if (cvv.length() != 3) {
                CommonUtils.showToast(activity, UiStrings.INVALID_CVV2, Toast.LENGTH_SHORT);
                return false;
            }
        } else {
            cvvEdit.setText("");
        }

        // Phone no. field
        String phoneNo = phoneNumberEdit.getInputText();
        if (!PhoneUtils.isValidPhone(phoneNo)) {
            CommonUtils.showToast(activity, UiStrings.INVALID_PHONE_NUMBER, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * 获取完整银行卡号
     */
    private String getBankNo() {
        // A card number preset in the request always wins over the typed one. A null typed value
        // becomes "", so callers can use length() without a null check.
        String cardNo;
        if (hasBankNo()) {
            cardNo = payRequest.bank_no;
        } else {
            cardNo = bankCardNoEdit.getInputText();
        }
        return cardNo == null ? "" : cardNo;
    }

    /**
     * 支付订单
     */
    private void pay() {
        // Nothing is submitted unless validateInput passes. The countdown is cancelled before the
        // card is built, and records are frozen into recordsJson just before the task starts.
        if (validateInput()) {
            captchaTimer.cancel();
            BankCard card = buildBankCard();
            captchaEdit.setPayInfo(CommonUtils.formatCardNo(card.cardNo), payData.getPayRequest().money_order);
            buildRecords();
            PayFailureCallback task = new PayFailureCallback(this, activity, payData, card, 0, recordsJson);
            task.start(payData.getBasicInfo().token, "", "", bankSelectState);
        }
    }

    /**
     * Submits the typed SMS code with a freshly built card. Unlike pay, there is no validation
     * here; the enabled state from updateConfirmButton is the only gate.
     */
    private void sendPayCode() {
        String captcha = captchaEdit.getInputText();// 获取短信验证码
        BankCard card = buildBankCard();
        SmsVerifyCallback task = new SmsVerifyCallback(this, activity, payData, card,
                UiStrings.PAYING, card);
        task.start(payData.getBasicInfo().token, "", captcha, bankSelectState);
    }

    final boolean hasBankNo() {
        return !CommonUtils.isEmpty(payRequest.bank_no);
    }

    /**
     * Returns at most the first ten digits. "1234567890123456" gives "1234567890", and a six-digit
     * number is returned whole.
     */
    final String getBinPrefix() {
        String bankNo = getBankNo();
        String prefix = bankNo;
        if (bankNo.length() >= 10) {
            prefix = bankNo.substring(0, 10);
        }
        return prefix;
    }

    /**
     * JSONArray converts each map in recordList into a JSONObject, giving
     * {"records":[{"input":...,"fk_data":...}]}. A null recordList leaves recordsJson unchanged.
     */
    private void buildRecords() {
        if (recordList != null) {
            JSONArray js = new JSONArray(recordList);
            recordsJson = new JSONObject();
            try {
                recordsJson.putOpt("records", js);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request code 6 with RESULT_OK and a non-null intent fills in the returned phone number and
     * immediately retries pay. Any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 6 && resultCode == Activity.RESULT_OK && data != null) {
            String phoneNum = data.getStringExtra("intent_extra_phone_num");
            phoneNumberEdit.setText(phoneNum);
            pay();
        }
    }

    /**
     * The order matters: session data, then the content view, then initViews, product info and
     * listeners, then the countdown. A preset card number skips opening the keyboard on the card
     * field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        payData = PaySessionHolder.get(activity.sessionKey);
        basicInfo = payData.getBasicInfo();
        payRequest = payData.getPayRequest();
        activity.setContentView(new PayFormView(activity));
        initViews();
        showProductInfo();
        bindListeners();
        captchaTimer = BottomSheetDialog.getInstance(4);
        captchaTimer.setListener(countdownListener);
        if (!hasBankNo()) {
            KeyboardUtils.showKeyboard(bankCardNoEdit);
        }
    }

    /**
     * Fires when the edited text is exactly 13 characters long. The keyboard then moves to the CVV
     * edit if mask character 5 is 1, else to the name edit if character 1 is 1, else to the SMS
     * code edit.
     */
    @Override
    public void onBeforeTextChanged(Editable editStr) {
        String val = editStr.toString();
        if (!CommonUtils.isEmpty(val) && editStr.length() == 13) {
            View next;
            if (isSupportBit(5)) {
                next = cvvEdit;
            } else if (isSupportBit(1)) {
                next = userNameEdit;
            } else {
                next = captchaEdit;
            }
            KeyboardUtils.showKeyboard(next);
        }
    }

    /**
     * Fires only for an 18-character ID number. The keyboard moves to the validity date, then the
     * CVV, then the phone number, choosing the first row that is visible; mask character 6 being 1
     * skips the first two.
     */
    public void onIdNoChanged(PayJsonUtils.IdNoValue idNoValue) {
        if (!CommonUtils.isEmpty(idNoValue.value) && idNoValue.value.length() == 18) {
            View next;
            if (validTimeRow.getVisibility() == View.VISIBLE && !isSupportBit(6)) {
                next = validTimeText;
            } else if (cvvRow.getVisibility() == View.VISIBLE && !isSupportBit(6)) {
                next = cvvEdit;
            } else {
                next = phoneNumberEdit;
            }
            KeyboardUtils.showKeyboard(next);
        }
    }

    /**
     * Starts the lookup for the bank code and applies the item to the form immediately, without
     * waiting for that lookup.
     */
    public void onBankSelected(BankItem cardItem) {
        queryBankByNo(cardItem.bankCode);
        applyBankItem(cardItem);
    }

    /**
     * A prefix that is already being queried, or was the last one queried, is ignored. Otherwise
     * all bank state is cleared, any running query is cancelled, and a new CardListTask starts for
     * the prefix.
     */
    public void queryBank(String cardNo) {
        if ((bankQueryTask != null && bankQueryTask.queryNo.equals(cardNo))
                || lastQueryNo.equals(cardNo)) {
            return;
        }
        bankItems = null;
        extraList = null;
        selectedBank = null;
        showBankRow = false;
        bankListLoaded = false;
        if (bankQueryTask != null) {
            bankQueryTask.cancel(true);
            bankQueryTask = null;
        }
        bankQueryTask = new CardListTask(this, activity, payData, 0);
        bankQueryTask.start(cardNo, "1");
    }

    /**
     * Appends "name|elapsed" to fkDataBuilder, where elapsed is measured from the last focus or
     * the last record. Example: focus at 1000 ms, record "a" at 1350 ms, then record "b" at 1500
     * ms gives "a|350&b|150". An empty name is ignored.
     */
    public void recordInput(String inputName, boolean b) {
        if (!TextUtils.isEmpty(inputName)) {
            if (b && skipNextRecord) {
                skipNextRecord = false;
                return;
            }
            if (!focusPending) {
                fkDataBuilder.append("&");
            } else {
                focusPending = false;
            }
            fkDataBuilder.append(inputName);
            fkDataBuilder.append("|");
            fkDataBuilder.append(System.currentTimeMillis() - lastFocusTime);
            lastFocusTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns false, so no key press is consumed by this page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * With a preset card number, the card field shows the formatted number and stops taking input.
     */
    @Override
    public void onSaveState(Bundle outState) {
        if (hasBankNo()) {
            bankCardNoEdit.setText(CommonUtils.formatCardNo(payRequest.bank_no));
            bankCardNoEdit.setOnKeyListener(null);
            bankCardNoEdit.setFocusable(false);
        }
    }

    /**
     * Fires for exactly three characters. It opens the date picker when mask character 6 is 1, and
     * otherwise moves the keyboard to the phone number.
     */
    @Override
    public void onAfterTextChanged(Editable editStr) {
        String val = editStr.toString();
        if (!CommonUtils.isEmpty(val) && editStr.length() == 3) {
            if (isSupportBit(6)) {
                validTimeText.showPicker();
            } else {
                KeyboardUtils.showKeyboard(phoneNumberEdit);
            }
        }
    }

    /**
     * Applies a chosen bank. Rows are reset when bankSelectState is "1", the SMS code is cleared,
     * and the bank text and containers are shown. The bank's mask then sets the name, CVV and
     * validity-date rows, and message 1 is posted last.
     */
    public void applyBankItem(BankItem cardItem) {
        selectedBank = cardItem;
        if (bankSelectState.equals("1")) {
            resetRows();
            bankSelectState = "0";
        }
        captchaEdit.setText("");
        showBankText(cardItem);
        inputContainer.setVisibility(View.VISIBLE);
        infoContainer.setVisibility(View.VISIBLE);
        String mask = CardUtils.getBankMask(basicInfo, cardItem);
        int visibility = View.GONE;
        if (needsAcctName(mask)) {
            visibility = View.VISIBLE;
        }
        userNameRow.setVisibility(visibility);
        visibility = View.GONE;
        if (needsIdNo(mask)) {
            visibility = View.VISIBLE;
        }
        cvvRow.setVisibility(visibility);
        visibility = View.GONE;
        if (needsValidTime(mask)) {
            visibility = View.VISIBLE;
        }
        validTimeRow.setVisibility(visibility);
        if (payRequest != null) {
            if (userNameRow.getVisibility() == View.VISIBLE) {
                cachedAcctName = payRequest.acct_name;
                skipNextRecord = true;
                // The edit gets the masked request name while cachedAcctName keeps the original.
                // skipNextRecord keeps this write out of the timing log.
                userNameEdit.setText(CommonUtils.maskName(cachedAcctName));
            }
            cachedIdNo = payRequest.id_no;
            skipNextRecord = true;
            idNumberEdit.setText(CommonUtils.maskIdNo(cachedIdNo));
            // Orders with flag_modify "1" or verified orders lock both the name and the ID number
            // against editing.
            if (isModifyFlag() || payData.isVerified()) {
                userNameRow.setOnKeyListener(null);
                userNameRow.setFocusable(false);
                userNameEdit.setOnKeyListener(null);
                userNameEdit.setFocusable(false);
                idNumberEdit.setOnKeyListener(null);
                idNumberEdit.setFocusable(false);
            }

            if (bankListLoaded) {
                expandImage.setVisibility(View.VISIBLE);
                idInfoHintImage.setVisibility(View.GONE);
            } else {
                expandImage.setVisibility(View.GONE);
                idInfoHintImage.setVisibility(View.VISIBLE);
            }
        }
        uiHandler.obtainMessage(1).sendToTarget();
    }

    /**
     * Moves the current timing string into recordList under "input" and "fk_data" with spaces
     * removed, then empties the builder so the next field starts fresh.
     */
    public void recordFkData(String inputType) {
        Map map = new HashMap();
        map.put("input", inputType);
        map.put("fk_data", fkDataBuilder.toString().replace(" ", ""));
        recordList.add(map);
        fkDataBuilder.setLength(0);
    }

    public void setCanGoBack(boolean b) {
        resumed = b;
    }

    @Override
    public void onPause() {

    }

    /**
     * Forwards the page position to uiHandler as the message code.
     */
    @Override
    public void onPageChanged(int position) {
        uiHandler.obtainMessage(position).sendToTarget();
    }

    /**
     * Keeps the long-term checkbox in step with the typed validity text. The listener is detached
     * so these setChecked calls do not reach onCheckedChanged and rewrite the text. Exactly the
     * long-term text checks and enables the box; any other non-empty text unchecks and disables
     * it; empty text unchecks and enables it.
     */
    @Override
    public void onTextEdited(Editable editStr) {
        String str = idValidEdit.getInputText();
        longTermCheckBox.setOnCheckedChangeListener(null);
        if (editStr.length() > 0) {
            if (!str.equals("长期")) {
                longTermCheckBox.setChecked(false);
                longTermCheckBox.setEnabled(false);
            } else {
                longTermCheckBox.setChecked(true);
                longTermCheckBox.setEnabled(true);
            }
        } else {
            longTermCheckBox.setChecked(false);
            longTermCheckBox.setEnabled(true);
        }
        longTermCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        resumed = false;
    }

    /**
     * Closes whichever of the three dialogs are still open; null dialogs are skipped.
     */
    @Override
    public void onDestroy() {
        CommonUtils.dismissDialog(baseDialog);

        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismissAll();
        }

        if (dialogTask != null && dialogTask.isShowing()) {
            dialogTask.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        resumed = true;
    }

    /**
     * Puts the keyboard on the SMS code when the CVV row is visible and mask character 6 is 1, on
     * the CVV when only the row is visible, and otherwise on the phone number.
     */
    @Override
    public void onStop() {
        View focus;
        if (cvvRow.getVisibility() == View.VISIBLE && isSupportBit(6)) {
            focus = captchaEdit;
        } else if (cvvRow.getVisibility() == View.VISIBLE) {
            focus = cvvEdit;
        } else {
            focus = phoneNumberEdit;
        }
        KeyboardUtils.showKeyboard(focus);
    }

    @Override
    public BankItem getBankItem() {
        return selectedBank;
    }

    /**
     * At ten or more digits, it queries by the ten-digit prefix, re-applies a pending selection,
     * and tries an automatic match when exactly one bank is listed. Below ten digits, it clears
     * the last query and resets the form. In both cases it starts the countdown if it is idle.
     */
    public void refreshBankState() {
        int bankNoLength = getBankNo().length();
        if (bankNoLength >= 10) {
            queryBank(getBinPrefix());
            if (bankSelectState.equals("1") && selectedBank != null) {
                onBankSelected(selectedBank);
            }
            if (hasSingleBank()) {
                tryMatchBank();
            }
        } else {
            lastQueryNo = "";
            resetBankInfo();
        }
        if (!captchaTimer.isRunning()) {
            captchaTimer.start();
        }
    }

    /**
     * An empty number does nothing. A failed match only matters while showBankRow is set: it shows
     * the unsupported-card toast, then fully resets below ten digits, or refreshes the bank text
     * and partly resets from ten digits up.
     */
    public void checkBankNoAndQuery() {
        String bankNo = getBankNo();
        if (bankNo.length() < 1) {
            return;
        }
        boolean match = tryMatchBank();
        if (!match && showBankRow) {
            Toast.makeText(activity, UiStrings.CARD_NOT_SUPPORTED, Toast.LENGTH_LONG).show();
            if (bankNo.length() < 10) {
                resetBankInfo();
            } else {
                updateSelectedBank();
                resetBankInfoSimple();
            }
        }
    }

    /**
     * Hidden validity and CVV rows contribute empty strings. The name comes from the edit when its
     * row is visible, otherwise from the request. A masked name or ID that matches the cached
     * value is replaced by the original value.
     */
    public BankCard buildBankCard() {
        BankCard bankCard = new BankCard();
        String bankNo = getBankNo();
        bankCard.setBankItem(selectedBank);
        bankCard.cardNo = bankNo;
        String userName = userNameEdit.getInputText();
        String idNo = idNumberEdit.getInputText();
        String mobile = phoneNumberEdit.getInputText();
        String cvv = cvvEdit.getInputText();
        if (validTimeRow.getVisibility() == View.VISIBLE) {
            bankCard.validDate = validTimeText.getValidString();
        } else {
            bankCard.validDate = "";
        }
        if (cvvRow.getVisibility() == View.VISIBLE) {
            bankCard.cvv = cvv;
        } else {
            bankCard.cvv = "";
        }
        if (userNameRow.getVisibility() == View.VISIBLE) {
            if (CommonUtils.maskName(this.cachedAcctName).equals(userName)) {
                userName = cachedAcctName;
            }
            bankCard.acctName = userName;
        } else if (payRequest != null) {
            userName = payRequest.acct_name;
            bankCard.acctName = userName;
        }
        if (CommonUtils.maskIdNo(this.cachedIdNo).equalsIgnoreCase(idNo)) {
            bankCard.idNo = cachedIdNo;
        } else {
            bankCard.idNo = idNo;
        }
        bankCard.mobile = mobile;
        bankCard.cardType = cardType;
        if (idValidRow.getVisibility() == View.VISIBLE) {
            String validTime = idValidEdit.getInputText();
            // When the long-term box is both enabled and checked, "99999999" replaces the typed
            // text. An empty result leaves idValidDate unset on the card.
            if (longTermCheckBox.isEnabled() && longTermCheckBox.isChecked()) {
                validTime = "99999999";
            }
            if (CommonUtils.isNotEmpty(validTime)) {
                bankCard.idValidDate = validTime;
            }
        }
        return bankCard;
    }

    /**
     * The name edit comes first while it is focusable; applyBankItem makes it unfocusable for
     * modify-flagged or verified orders. Otherwise a visible CVV comes next, then the phone
     * number.
     */
    public void focusEmptyField() {
        View empty;
        if (userNameEdit.isFocusable()) {
            empty = userNameEdit;
        } else if (cvvRow.getVisibility() == View.VISIBLE) {
            empty = cvvEdit;
        } else {
            empty = phoneNumberEdit;
        }
        KeyboardUtils.showKeyboard(empty);
    }

    /**
     * Checking the box writes the long-term text into the validity edit. Unchecking clears the
     * edit only if it still holds that text, compared ignoring case, so a typed date survives.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton == longTermCheckBox) {
            if (b) {
                idValidEdit.setText("长期");
            } else {
                String idValid = idValidEdit.getInputText();
                if (idValid.equalsIgnoreCase("长期")) {
                    idValidEdit.setText("");
                }
            }
        }
    }

    /**
     * tipRow opens a two-choice list pairing "0" with debit and "1" with credit. An open
     * installment dialog is dismissed before a new one is created, so at most one stays
     * referenced. expandImage toggles the ID-validity row between visible and gone.
     */
    @Override
    public void onClick(View view) {
        if (view == agreementText) {
            PageLauncher.launch(activity, payData, extraList);
        } else if (view == payButton) {
            pay();
        } else if (view == captchaButton) {
            sendPayCode();
        } else if (view == tipRow) {
            BankListDialog cardTypeDialog = new BankListDialog();
            cardTypeDialog.setItems(new String[][]{{"0", UiStrings.DEBIT_CARD}, {"1", UiStrings.CREDIT_CARD}});
            cardTypeDialog.show(activity, new DualValueListener(this));
        } else if (view == repaymentPlanText) {
            if (payInfoDialog != null && payInfoDialog.isShowing()) {
                payInfoDialog.dismiss();
            }
            payInfoDialog = new InstallmentDialog(activity, payRequest);
            payInfoDialog.show();
        } else if (expandImage == view) {
            idValidRow.setVisibility(idValidRow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Gaining focus sets focusPending and restarts the timer, so the next recordInput entry has no
     * "&" prefix and counts from this moment. Losing focus changes nothing.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            focusPending = true;
            lastFocusTime = System.currentTimeMillis();
        }
    }
}
