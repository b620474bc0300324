/*
 * Builds the whole payment form in code: a title bar on top and, under it, a scroll view holding
 * the goods and price rows, a divider and the card-entry form. Every widget that later needs text,
 * visibility or a click gets an id from ViewIds, and this class keeps no references to its
 * children, so other code reaches them only through those ids. Many sections start GONE and the
 * two buttons start disabled, so the first screen shows little more than the goods row, the
 * supported-bank line and the card-number field. The class also watches the bottom coordinate
 * passed to onLayout to infer soft-keyboard changes. It reports them as state codes 1, 2 and 3 to
 * a listener set through setOnkbdStateListener.
 */
package com.zenbevio.secure.payform;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.BankCardNoEdit;
import com.zenbevio.secure.widget.BankCardStateImageView;
import com.zenbevio.secure.widget.BasePayInfoTipImageView;
import com.zenbevio.secure.widget.CAPTCHAEdit;
import com.zenbevio.secure.widget.CVVEdit;
import com.zenbevio.secure.widget.CVVStateImageView;
import com.zenbevio.secure.widget.ChooseBankCardTextView;
import com.zenbevio.secure.widget.ChooseBankImageView;
import com.zenbevio.secure.widget.HelpTextView;
import com.zenbevio.secure.widget.IDInfoImageView;
import com.zenbevio.secure.widget.IDNumberEdit;
import com.zenbevio.secure.widget.IDValidEdit;
import com.zenbevio.secure.widget.InputEditText;
import com.zenbevio.secure.widget.LLCheckBox;
import com.zenbevio.secure.widget.PhoneNumberEdit;
import com.zenbevio.secure.widget.PhoneStateImageView;
import com.zenbevio.secure.widget.SupportBankNumberTextView;
import com.zenbevio.secure.widget.TitleView;
import com.zenbevio.secure.widget.UserNameEdit;
import com.zenbevio.secure.widget.ValidTimeStateImageView;
import com.zenbevio.secure.widget.ValidTimeTextView;

/**
 * 支付主界面视图
 */
public class PayFormView extends BaseFormLayout {

    /**
     * Optional listener. Every callback in onLayout checks it for null first. If it is set after
     * the first layout pass, the one-time state 1 is never delivered to it.
     */
    private KeyboardStateListener stateListener;//手机虚拟键盘视图高度发生变化时回调的接口
    /**
     * Set to true on the first onLayout pass and never reset, so state 1 fires at most once per
     * instance. Until it is true, neither the show check nor the hide check in onLayout can pass.
     */
    private boolean laidOut = false; //标示系统软键盘是否已被系统学习到
    /**
     * Becomes true when a layout's bottom falls below the largest bottom seen so far, and false
     * when the bottom returns to that value. It gates state 3, so a hide is reported only after a
     * show.
     */
    private boolean keyboardVisible = false; //标识系统软键盘是否被显示
    /**
     * Largest bottom coordinate onLayout has received, not a height measured from the top. It only
     * grows, so a later taller layout with no keyboard becomes the new baseline.
     */
    private int lastHeight;

    /**
     * 软键盘监听接口
     */
    public interface KeyboardStateListener {

        /**
         * 当键盘状态发生变化时
         *
         * @param stateCode 1：首次布局完成；2：键盘显示；3：键盘隐藏
         */
        public void onStateChanged(int stateCode);
    }

    /**
     * Children stack top to bottom in addView order. Moving an addView call reorders the screen,
     * and the ids stay valid.
     */
    public PayFormView(Context context) {
        super(context);
        // Gives the root an id so the form itself can be found. The field ids set in the builders
        // below are what callers use to fill and toggle individual widgets.
        this.setId(ViewIds.PAY_FORM);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);
        // The background colour is looked up by resource name through CommonUtils rather than by a
        // compiled resource id.
        this.setBackgroundColor(CommonUtils.getColorByName(context, "ll_bg_activity"));

        TitleView titleView = new TitleView(context);
        this.addView(titleView);

        // A ScrollView accepts a single direct child, which is why every section goes into the one
        // content layout built below. Its height is wrap-content, so it takes no more than its
        // content needs under the title.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scrollView.setScrollBarStyle(8);
        this.addView(scrollView);

        // Vertical container for all sections. Its order here is the on-screen order: goods row,
        // hidden price block, divider, card form.
        LinearLayout content = new LinearLayout(context);
        content.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);

        // 商品信息
        content.addView(buildGoodsRow(context));
        content.addView(buildPriceBlock(context));

        // A 1dp grey line that separates the goods and price area from the card-entry area.
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 1.0F)));
        divider.setBackgroundColor(Color.parseColor("#d7d7d7"));
        content.addView(divider);

        // 卡信息
        content.addView(buildCardForm(context));
    }

    /**
     * Groups the price row and the installment row under one id, so code can show or hide both
     * with a single visibility change. It starts GONE, so by default product info comes only from
     * buildGoodsRow.
     */
    private View buildPriceBlock(Context context) {
        LinearLayout block = new LinearLayout(context);
        block.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        block.setBackgroundResource(android.R.color.white);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setId(ViewIds.PRICE_BLOCK);
        block.setVisibility(GONE);
        block.addView(buildPriceRow(context));
        block.addView(buildInstallmentRow(context));
        return block;
    }

    /**
     * Fixed 60dp horizontal row. The goods name has width 0 and weight 1, so it takes whatever
     * width the currency symbol and the value leave, which pushes those two to the right edge. For
     * example, on a 360dp row where the symbol and value measure 60dp together, the name gets
     * 300dp minus its left margin.
     */
    private View buildPriceRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 60.0F)));
        row.setBackgroundColor(CommonUtils.getColorByName(context, "ll_priceinfo_bg"));
        row.setOrientation(HORIZONTAL);
        TextView goods = new TextView(context);
        LayoutParams goodsLp = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        goodsLp.setMargins(CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0, 0, 0);
        goodsLp.weight = 1.0f;
        goodsLp.gravity = Gravity.CENTER_VERTICAL;
        goods.setLayoutParams(goodsLp);
        // Two lines at most, because the row height is fixed and a longer name would otherwise be
        // clipped unpredictably.
        goods.setMaxLines(2);
        goods.setTextColor(CommonUtils.getColorByName(context, "ll_priceinfo_goods_textcolor"));
        goods.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_NORMAL));
        goods.setId(ViewIds.PRICE_GOODS);
        TextView price = new TextView(context);
        price.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        price.setGravity(Gravity.CENTER);
        price.setTextColor(CommonUtils.getColorByName(context, "ll_priceinfo_price_textcolor"));
        price.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_NORMAL));
        // Draws bold by thickening strokes in the paint, without needing a bold typeface.
        price.getPaint().setFakeBoldText(true);
        // Only the currency symbol gets fixed text. The amount is written into PRICE_VALUE through
        // its id.
        price.setText(UiStrings.YUAN_SYMBOL);
        TextView priceValue = new TextView(context);
        LayoutParams priceValueLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The right margin on the value mirrors the left margin on the name, so the row has equal
        // insets at both ends.
        priceValueLp.setMargins(0, 0, CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0);
        priceValue.setLayoutParams(priceValueLp);
        priceValue.setGravity(Gravity.CENTER);
        priceValue.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        priceValue.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_NORMAL));
        priceValue.getPaint().setFakeBoldText(true);
        priceValue.setId(ViewIds.PRICE_VALUE);
        row.addView(goods);
        row.addView(price);
        row.addView(priceValue);
        return row;
    }

    /**
     * Two wrap-content texts side by side, each with INNER_PADDING as left and bottom margin. The
     * second has no text here and is filled through INSTALLMENT_EXTRA.
     */
    private View buildInstallmentRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        row.setBackgroundResource(android.R.color.white);
        row.setOrientation(HORIZONTAL);
        TextView info = new TextView(context);
        LayoutParams infoLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoLp.setMargins(CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0, 0,
                CommonUtils.dp2px(context, Dimens.INNER_PADDING));
        info.setLayoutParams(infoLp);
        // Capped at two lines like the goods name, because this row wraps its content and would
        // otherwise grow with long text.
        info.setMaxLines(2);
        info.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        info.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_NORMAL));
        info.setId(ViewIds.INSTALLMENT_INFO);
        info.setText("分期信息: 每月123.45元 * 12个月");
        TextView more = new TextView(context);
        LayoutParams moreLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreLp.setMargins(CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0, 0,
                CommonUtils.dp2px(context, Dimens.INNER_PADDING));
        more.setLayoutParams(moreLp);
        more.setGravity(Gravity.CENTER_VERTICAL);
        more.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        more.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_NORMAL));
        more.setId(ViewIds.INSTALLMENT_EXTRA);
        row.addView(info);
        row.addView(more);
        return row;
    }

    /**
     * Fixed 80dp row with the goods name on the left and the price on the right. Unlike
     * buildPriceRow, its colours and text sizes are looked up by resource name with an explicit
     * fallback value passed alongside, so a missing named resource still yields
     * Colors.TEXT_DEFAULT or the Dimens size.
     */
    private View buildGoodsRow(Context context) {
        LinearLayout goodsRow = new LinearLayout(context);
        LayoutParams goodsRowLp = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 80.0F));
        goodsRow.setLayoutParams(goodsRowLp);
        goodsRow.setBackgroundColor(CommonUtils.getColorByName(context, "ll_priceinfo_bg"));
        goodsRow.setOrientation(HORIZONTAL);
        goodsRow.setId(ViewIds.GOODS_ROW);

        // Converted once and used both as the name's left margin and as the price's right margin,
        // so both ends keep the same inset.
        int edgeMargin = CommonUtils.dp2px(context, Dimens.INNER_PADDING);

        TextView goods = new TextView(context);
        LayoutParams goodsLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        goodsLp.setMargins(edgeMargin, 0, 0, 0);
        // With wrap-content width plus weight 1, the name first takes its natural width and then
        // absorbs all leftover space, which keeps the price against the right edge.
        goodsLp.weight = 1.0f;
        goodsLp.gravity = Gravity.CENTER_VERTICAL;
        goods.setLayoutParams(goodsLp);
        goods.setMaxLines(2);
        goods.setTextColor(CommonUtils.getColorOrDefault(context, "ll_priceinfo_goods_textcolor", Colors.TEXT_DEFAULT));
        goods.setTextSize(CommonUtils.getTextSizeOrDefault(context, "ll_priceinfo_goods_textsize", Dimens.TEXT_SIZE_NORMAL));
        goods.setId(ViewIds.GOODS_NAME);

        TextView price = new TextView(context);
        LayoutParams priceLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        priceLp.setMargins(0, 0, edgeMargin, 0);
        price.setLayoutParams(priceLp);
        price.setGravity(Gravity.CENTER);
        price.setTextColor(CommonUtils.getColorOrDefault(context, "ll_priceinfo_price_textcolor", Colors.TEXT_DEFAULT));
        // The price falls back to its own TEXT_SIZE_PRICE size rather than the normal size used
        // for the name.
        price.setTextSize(CommonUtils.getTextSizeOrDefault(context, "ll_priceinfo_price_textsize", Dimens.TEXT_SIZE_PRICE));
        price.setId(ViewIds.GOODS_PRICE);
        goodsRow.addView(goods);
        goodsRow.addView(price);
        return goodsRow;
    }

    /**
     * 生成卡表单ViewGroup
     */
    private View buildCardForm(Context context) {
        // Adds six sections in a fixed vertical order. Only the supported-bank row and the
        // card-number row start visible. The card state row, the choose-bank row, the user info
        // section and the submit section are all GONE until code changes them through their ids.
        LinearLayout form = new LinearLayout(context);
        form.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Null background lets the activity background colour from the root show through behind
        // the rows.
        form.setBackgroundDrawable(null);
        form.setOrientation(LinearLayout.VERTICAL);

        form.addView(buildSupportBankRow(context));
        form.addView(buildCardNumberRow(context));
        form.addView(buildCardStateRow(context));
        form.addView(buildChooseBankRow(context));
        form.addView(buildUserInfoSection(context));
        form.addView(buildSubmitSection(context));
        return form;
    }


    /**
     * Header line above the card field. The label has width 0 and weight 1, so it fills the left
     * side and leaves the supported-bank link at its natural width on the right. Side margins are
     * 10.3dp and the top margin is 20dp.
     */
    private View buildSupportBankRow(Context context) {
        // 显示——支持银行信息
        LinearLayout supportBanks = new LinearLayout(context);
        LayoutParams supportLp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        supportLp.setMargins(CommonUtils.dp2px(context, 10.3F), CommonUtils.dp2px(context, 20.0F),
                CommonUtils.dp2px(context, 10.3F), 0);
        supportBanks.setLayoutParams(supportLp);
        supportBanks.setBackgroundDrawable(null);
        supportBanks.setOrientation(LinearLayout.HORIZONTAL);

        TextView supportBankLabel = new TextView(context);
        LayoutParams labelLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        labelLp.weight = 1.0f;
        supportBankLabel.setLayoutParams(labelLp);
        supportBankLabel.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        supportBankLabel.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_NORMAL));
        supportBankLabel.setText(UiStrings.BANK_CARD_INFO);
        supportBankLabel.setBackgroundDrawable(null);
        supportBankLabel.setId(ViewIds.SUPPORT_BANK_LABEL);

        TextView supportBankDetail = new SupportBankNumberTextView(context);
        supportBankDetail.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        supportBankDetail.setTextColor(CommonUtils.getColorByName(context, "ll_stand_blue_color"));
        supportBankDetail.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_NORMAL));
        supportBankDetail.setText(UiStrings.SUPPORTED_BANKS);
        supportBankDetail.setBackgroundDrawable(null);
        supportBankDetail.setId(ViewIds.SUPPORT_BANK_NUMBER);

        supportBanks.addView(supportBankLabel);
        supportBanks.addView(supportBankDetail);
        return supportBanks;
    }

    /**
     * Label on the left from createLabelView, with its fixed width. The card-number edit is
     * MATCH_PARENT, so it takes the rest of the row.
     */
    private View buildCardNumberRow(Context context) {
        // 卡号
        LinearLayout cardNoLayout = buildFieldRow(context);
        TextView cardNoLabel = createLabelView(context);
        cardNoLabel.setText(UiStrings.CARD_NUMBER);

        EditText cardNoEdit = new BankCardNoEdit(context);
        cardNoEdit.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cardNoEdit.setHint(UiStrings.HINT_CARD_NUMBER);
        // Numeric keyboard, so the soft keyboard offers digits for the card number.
        cardNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardNoEdit.setBackgroundDrawable(null);
        // Limits the field's whole text to 23 characters; input that would exceed that is cut off
        // by the filter.
        cardNoEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(23)});
        cardNoEdit.setId(ViewIds.CARD_NO_EDIT);
        cardNoLayout.addView(cardNoLabel);
        cardNoLayout.addView(cardNoEdit);
        return cardNoLayout;
    }

    /**
     * Hidden row under the card field with a small grey message and a state icon. The message has
     * weight 1, so the icon sits at the right, and the icon's right padding keeps it off the row
     * edge.
     */
    private View buildCardStateRow(Context context) {
        // 卡提示
        LinearLayout cardInfo = new LinearLayout(context);
        LayoutParams cardInfoLp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cardInfoLp.setMargins(CommonUtils.dp2px(context, Dimens.ROW_MARGIN_H), CommonUtils.dp2px(context, 9.3F),
                CommonUtils.dp2px(context, Dimens.ROW_MARGIN_H), 0);
        cardInfo.setLayoutParams(cardInfoLp);
        cardInfo.setBackgroundDrawable(null);
        cardInfo.setOrientation(LinearLayout.HORIZONTAL);
        cardInfo.setVisibility(View.GONE);
        cardInfo.setId(ViewIds.CARD_STATE_ROW);

        TextView cardInfos = new TextView(context);
        LayoutParams cardInfosLp = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        cardInfosLp.weight = 1;
        cardInfos.setLayoutParams(cardInfosLp);
        cardInfos.setBackgroundDrawable(null);
        cardInfos.setTextColor(Color.parseColor("#666666"));
        cardInfos.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_SMALL));
        cardInfos.setId(ViewIds.CARD_STATE_TEXT);

        ImageView cardInfoImg = new BankCardStateImageView(context);
        cardInfoImg.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(context, 20.0F)));
        cardInfoImg.setPadding(0, 0, CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0);
        cardInfoImg.setId(ViewIds.CARD_STATE_IMAGE);
        // Every info or state icon in this file loads this same numeric drawable key, so they all
        // start with one shared image.
        cardInfoImg.setImageDrawable(CommonUtils.getDrawable(context, 300104));

        cardInfo.addView(cardInfos);
        cardInfo.addView(cardInfoImg);
        return cardInfo;
    }

    /**
     * Hidden 48-style tappable row, using the same row background key as buildFieldRow. The blue
     * label has weight 1 and the arrow icon sits at the right, vertically centred by gravity on
     * both children.
     */
    private View buildChooseBankRow(Context context) {
        // 选择其他银行行
        LinearLayout chooseBankLayout = new LinearLayout(context);
        LayoutParams chooseBankLayoutLp = new LayoutParams(
                LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, Dimens.ROW_HEIGHT));
        chooseBankLayoutLp.setMargins(CommonUtils.dp2px(context, Dimens.ROW_MARGIN_H), CommonUtils.dp2px(context, 16.0F),
                CommonUtils.dp2px(context, Dimens.ROW_MARGIN_H), 0);
        chooseBankLayout.setLayoutParams(chooseBankLayoutLp);
        chooseBankLayout
                .setBackgroundDrawable(CommonUtils.getDrawable(context, 300102));
        chooseBankLayout.setOrientation(LinearLayout.HORIZONTAL);
        chooseBankLayout.setVisibility(GONE);
        chooseBankLayout.setId(ViewIds.CHOOSE_BANK_ROW);

        TextView chooseBankLabel = new ChooseBankCardTextView(context);
        LayoutParams chooseBankLabelLp = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        chooseBankLabelLp.weight = 1;
        chooseBankLabelLp.gravity = Gravity.CENTER_VERTICAL;
        chooseBankLabel.setLayoutParams(chooseBankLabelLp);
        chooseBankLabel.setBackgroundDrawable(null);
        chooseBankLabel.setPadding(CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0, 0, 0);
        chooseBankLabel.setTextColor(
                CommonUtils.getColorByName(context, "ll_stand_blue_color"));
        chooseBankLabel.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_NORMAL));
        chooseBankLabel.setText(UiStrings.SELECT_OTHER_BANK_CARD);
        chooseBankLabel.setId(ViewIds.CHOOSE_BANK_TEXT);

        ImageView chooseBankImg = new ChooseBankImageView(context);
        LayoutParams chooseBankImgLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(context, 20.0F));
        chooseBankImgLp.gravity = Gravity.CENTER_VERTICAL;
        chooseBankImg.setLayoutParams(chooseBankImgLp);
        chooseBankImg.setPadding(0, 0, CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0);
        // This arrow key is shared with the amount row's more icon.
        chooseBankImg.setImageDrawable(CommonUtils.getDrawable(context, 300105));
        chooseBankImg.setId(ViewIds.CHOOSE_BANK_IMAGE);

        chooseBankLayout.addView(chooseBankLabel);
        chooseBankLayout.addView(chooseBankImg);
        return chooseBankLayout;
    }

    /**
     * Holds seven field rows and an orange tips line, in that order. The whole section starts
     * GONE. Even after it is shown, the name, card-validity and CVV rows and the tips line stay
     * hidden on their own, while the amount, ID-number, ID-validity and phone rows appear.
     */
    private View buildUserInfoSection(Context context) {
        // User Info
        LinearLayout userInfo = new LinearLayout(context);
        userInfo.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        userInfo.setOrientation(LinearLayout.VERTICAL);
        userInfo.setId(ViewIds.USER_INFO_SECTION);
        userInfo.setVisibility(View.GONE);
        userInfo.addView(buildUserNameRow(context));
        userInfo.addView(buildAmountRow(context));
        userInfo.addView(buildIdNumberRow(context));
        userInfo.addView(buildIdValidRow(context));
        userInfo.addView(buildValidTimeRow(context));
        userInfo.addView(buildCvvRow(context));
        userInfo.addView(buildPhoneRow(context));

        TextView tips = new TextView(context);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants, so the tips line spans the
        // width and wraps its text height.
        LayoutParams tipsLp = new LayoutParams(-1, -2);
        tipsLp.setMargins(CommonUtils.dp2px(context, Dimens.ROW_MARGIN_H), CommonUtils.dp2px(context, Dimens.ROW_MARGIN_TOP),
                CommonUtils.dp2px(context, Dimens.ROW_MARGIN_H), 0);
        tips.setLayoutParams(tipsLp);
        tips.setBackgroundDrawable(null);
        tips.setTextColor(Color.parseColor("#ff8400"));
        tips.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_NORMAL));
        tips.setId(ViewIds.USER_INFO_TIPS);
        tips.setVisibility(GONE);
        userInfo.addView(tips);
        return userInfo;
    }

    /**
     * SMS code row, help row and pay button, hidden together under one id. The pay button is
     * created disabled, so it ignores taps until code enables it through PAY_BUTTON. It has a 26dp
     * top and a 20dp bottom margin.
     */
    private View buildSubmitSection(Context context) {
        // Submit Block
        LinearLayout submitBlock = new LinearLayout(context);
        submitBlock.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        submitBlock.setOrientation(LinearLayout.VERTICAL);
        submitBlock.setId(ViewIds.SUBMIT_SECTION);
        submitBlock.setVisibility(GONE);
        submitBlock.addView(buildCaptchaRow(context));
        submitBlock.addView(buildHelpRow(context));

        Button payBtn = new Button(context);
        LayoutParams payBtnLp = new LayoutParams(
                LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, Dimens.ROW_HEIGHT));
        payBtnLp.setMargins(
                CommonUtils.dp2px(context, Dimens.ROW_MARGIN_H), CommonUtils.dp2px(context, 26.0F),
                CommonUtils.dp2px(context, Dimens.ROW_MARGIN_H), CommonUtils.dp2px(context, 20.0F));
        payBtn.setLayoutParams(payBtnLp);
        payBtn.setBackgroundDrawable(CommonUtils.getDrawable(context, 300103));
        payBtn.setEnabled(false);
        payBtn.setTextColor(CommonUtils.getButtonTextColor(context));
        payBtn.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_BUTTON));
        payBtn.setText(UiStrings.CONFIRM_PAYMENT);
        payBtn.setId(ViewIds.PAY_BUTTON);
        submitBlock.addView(payBtn);
        return submitBlock;
    }

    /**
     * Hidden cardholder-name row: label, weighted name edit and a right-hand info icon.
     */
    private View buildUserNameRow(Context context) {
        // 持卡人姓名行
        LinearLayout userNameLayout = buildFieldRow(context);
        userNameLayout.setVisibility(View.GONE);
        userNameLayout.setId(ViewIds.USER_NAME_ROW);

        TextView userNameLabel = createLabelView(context);
        userNameLabel.setText(UiStrings.NAME);

        UserNameEdit cardHolderName = new UserNameEdit(context);
        // Gives the edit width 0 and weight 1 so it fills the space between the fixed label and
        // the icon, and strips its own background.
        applyInputLayout(cardHolderName);
        cardHolderName.setHint(UiStrings.HINT_CARDHOLDER_NAME);
        cardHolderName.setId(ViewIds.USER_NAME_EDIT);

        ImageView userNameInfo = createIdInfoIcon(context);
        userNameInfo.setId(ViewIds.USER_NAME_INFO);
        userNameLayout.addView(userNameLabel);
        userNameLayout.addView(cardHolderName);
        userNameLayout.addView(userNameInfo);
        return userNameLayout;
    }


    /**
     * Installment-type row: a label, a weighted value text and a right arrow, built by hand
     * instead of with createLabelView.
     */
    private View buildAmountRow(Context context) {
        LinearLayout amountLayout = buildFieldRow(context);
        amountLayout.setVisibility(View.VISIBLE);
        amountLayout.setId(ViewIds.AMOUNT_ROW);

        TextView amountLabel = new TextView(context);
        LayoutParams amountLabelLp = new LayoutParams(
                CommonUtils.dp2px(context, Dimens.LABEL_WIDTH) + 20, LinearLayout.LayoutParams.MATCH_PARENT);
        amountLabel.setLayoutParams(amountLabelLp);
        amountLabel.setGravity(Gravity.CENTER_VERTICAL);
        amountLabel.setPadding(CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0, 0, 0);
        amountLabel.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        amountLabel.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_NORMAL));
        amountLabel.setText(UiStrings.PAY_TYPE_INSTALLMENT);
        amountLabel.setId(ViewIds.PAY_TYPE);

        TextView amount = new TextView(context);
        // Width 0, MATCH_PARENT height and weight 1: the value fills the space between the label
        // and the arrow.
        LayoutParams amountLp = new LayoutParams(0, -1);
        amountLp.weight = 1;
        amount.setLayoutParams(amountLp);
        amount.setGravity(Gravity.CENTER_VERTICAL);
        amount.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        amount.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_NORMAL));
        amount.setText(UiStrings.SELECT_CARD_TYPE);
        amount.setId(ViewIds.AMOUNT_VALUE);

        ImageView moreImg = new ImageView(context);
        LayoutParams moreImgLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(context, 20.0F));
        moreImgLp.gravity = Gravity.CENTER_VERTICAL;
        moreImg.setLayoutParams(moreImgLp);
        moreImg.setPadding(0, 0, CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0);
        moreImg.setImageDrawable(CommonUtils.getDrawable(context, 300105));
        moreImg.setId(ViewIds.AMOUNT_MORE);

        amountLayout.addView(amountLabel);
        amountLayout.addView(amount);
        amountLayout.addView(moreImg);
        return amountLayout;
    }

    /**
     * Label, ID-number edit, info icon and, last, a hidden chooser icon. Because the chooser is
     * added last, when shown it sits at the far right after the info icon.
     */
    private View buildIdNumberRow(Context context) {
        // 证件号码行
        LinearLayout idNumLayout = buildFieldRow(context);
        idNumLayout.setVisibility(View.VISIBLE);
        idNumLayout.setId(ViewIds.ID_NUMBER_ROW);

        TextView idNumLabel = createLabelView(context);
        idNumLabel.setText(UiStrings.ID_NUMBER);
        idNumLabel.setId(ViewIds.ID_NUMBER_LABEL);
        IDNumberEdit idNum = new IDNumberEdit(context);
        applyInputLayout(idNum);
        idNum.setHint(UiStrings.HINT_CARDHOLDER_ID_NUMBER);
        idNum.setId(ViewIds.ID_NUMBER_EDIT);

        ImageView idNumInfo = createIdInfoIcon(context);
        idNumInfo.setId(ViewIds.ID_NUMBER_INFO);

        idNumLayout.addView(idNumLabel);
        idNumLayout.addView(idNum);
        idNumLayout.addView(idNumInfo);

        ImageView chooseIv = new ImageView(context);
        LayoutParams chooseIvLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(context, 20.0F));
        chooseIvLp.gravity = Gravity.CENTER_VERTICAL;
        chooseIv.setLayoutParams(chooseIvLp);
        chooseIv.setPadding(0, 0, CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0);
        // Unlike the other icons, this drawable is looked up by name instead of by numeric key.
        chooseIv.setImageDrawable(CommonUtils.getDrawable(context, "ll_choose_normal"));
        chooseIv.setId(ViewIds.ID_NUMBER_CHOOSE);
        chooseIv.setVisibility(GONE);

        idNumLayout.addView(chooseIv);
        return idNumLayout;
    }

    /**
     * Label, date edit, long-term checkbox and a tip icon. Each child is added right after it is
     * configured, so the on-screen order is the order of these blocks.
     */
    private View buildIdValidRow(Context context) {
        // 有效期
        LinearLayout idTypeLayout = buildFieldRow(context);
        idTypeLayout.setVisibility(View.VISIBLE);
        idTypeLayout.setId(ViewIds.ID_VALID_ROW);

        TextView idTypeLabel = createLabelView(context);
        idTypeLabel.setText(UiStrings.ID_VALIDITY);
        idTypeLabel.setId(ViewIds.ID_VALID_LABEL);
        idTypeLayout.addView(idTypeLabel);

        IDValidEdit idType = new IDValidEdit(context);
        applyInputLayout(idType);
        idType.setHint(UiStrings.HINT_DATE_FORMAT);
        idType.setId(ViewIds.ID_VALID_EDIT);
        idTypeLayout.addView(idType);

        CheckBox idLongValid = new LLCheckBox(context);
        LayoutParams idLongValidLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 5 here is in raw pixels, unlike the dp margins used elsewhere in the form.
        idLongValidLp.setMargins(0, 0, 5, 0);
        idLongValid.setLayoutParams(idLongValidLp);
        idLongValid.setText(UiStrings.LONG_TERM);
        idLongValid.setId(ViewIds.ID_LONG_VALID_CHECK);
        idTypeLayout.addView(idLongValid);

        BasePayInfoTipImageView idLongValidInfo = createTipImageView(context);
        idLongValidInfo.setId(ViewIds.ID_LONG_VALID_TIP);
        // The tip icon is given its message and title here, so these texts are fixed when the form
        // is built.
        idLongValidInfo.setAlertContent(UiStrings.ID_VALIDITY_MESSAGE);
        idLongValidInfo.setTitleStr(UiStrings.ID_VALIDITY_TITLE);
        idTypeLayout.addView(idLongValidInfo);
        return idTypeLayout;
    }

    /**
     * Shared setup for a tip icon: 20dp tall, vertically centred in its row, with INNER_PADDING on
     * the right so it does not touch the row edge. The caller sets the id and the texts.
     */
    @NonNull
    private BasePayInfoTipImageView createTipImageView(Context context) {
        BasePayInfoTipImageView idLongValidInfo = new BasePayInfoTipImageView(
                context);

        LayoutParams idLongValidInfoLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(context, 20.0F));

        idLongValidInfoLp.gravity = Gravity.CENTER_VERTICAL;
        idLongValidInfo.setLayoutParams(idLongValidInfoLp);
        idLongValidInfo.setPadding(0, 0, CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0);
        idLongValidInfo.setImageDrawable(CommonUtils.getDrawable(context, 300104));
        return idLongValidInfo;
    }

    /**
     * Hidden card-validity row. The value is a text view, not an edit field, drawn in the blue
     * used for the other link-style texts, and followed by a state icon.
     */
    private View buildValidTimeRow(Context context) {
        // 卡有效 期行
        LinearLayout validTimeLayout = buildFieldRow(context);
        validTimeLayout.setVisibility(GONE);
        validTimeLayout.setId(ViewIds.VALID_TIME_ROW);

        TextView validTimeLabel = createLabelView(context);
        validTimeLabel.setText(UiStrings.VALIDITY);

        TextView validTimeEdit = new ValidTimeTextView(context);
        // Width 0 with weight 1 and MATCH_PARENT height, so the text fills the middle of the row
        // and centring by gravity places it vertically.
        LayoutParams lp = new LayoutParams(0, -1);
        lp.weight = 1;
        validTimeEdit.setLayoutParams(lp);
        validTimeEdit.setGravity(Gravity.CENTER_VERTICAL);
        validTimeEdit.setTextColor(
                CommonUtils.getColorByName(context, "ll_stand_blue_color"));
        validTimeEdit.setBackgroundDrawable(null);
        validTimeEdit.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_NORMAL));
        validTimeEdit.setId(ViewIds.VALID_TIME_TEXT);

        ImageView validTimeInfo = new ValidTimeStateImageView(context);

        LayoutParams validTimeInfoLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(context, 20.0F));
        validTimeInfoLp.gravity = Gravity.CENTER_VERTICAL;
        validTimeInfo.setLayoutParams(validTimeInfoLp);
        validTimeInfo.setPadding(0, 0, CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0);
        validTimeInfo.setImageDrawable(CommonUtils.getDrawable(context, 300104));
        validTimeInfo.setId(ViewIds.VALID_TIME_STATE);

        validTimeLayout.addView(validTimeLabel);
        validTimeLayout.addView(validTimeEdit);
        validTimeLayout.addView(validTimeInfo);
        return validTimeLayout;
    }

    /**
     * Hidden CVV row with a label, a masked numeric edit and a state icon.
     */
    private View buildCvvRow(Context context) {
        // 安全码行
        LinearLayout cvvLayout = buildFieldRow(context);
        cvvLayout.setId(ViewIds.CVV_ROW);
        cvvLayout.setVisibility(GONE);

        TextView cvvLabel = createLabelView(context);
        cvvLabel.setText(UiStrings.CVV2);

        EditText cvv = new CVVEdit(context);
        LayoutParams cvvLp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cvvLp.weight = 1;
        cvv.setLayoutParams(cvvLp);
        cvv.setBackgroundDrawable(null);
        cvv.setHint(UiStrings.HINT_CVV2);
        // Caps the CVV at 3 characters.
        cvv.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(3)});
        cvv.setSingleLine(true);
        cvv.setId(ViewIds.CVV_EDIT);
        // Set before the transformation method below, because setInputType can replace the
        // transformation. Calling setTransformationMethod afterwards keeps the typed digits
        // masked.
        cvv.setInputType(InputType.TYPE_CLASS_NUMBER);
        cvv.setTransformationMethod(PasswordTransformationMethod
                .getInstance());

        ImageView cvvInfo = new CVVStateImageView(context);
        LinearLayout.LayoutParams cvvInfoLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(context, 20.0F));
        cvvInfoLp.gravity = Gravity.CENTER_VERTICAL;
        cvvInfo.setLayoutParams(cvvInfoLp);
        cvvInfo.setPadding(0, 0, CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0);
        cvvInfo.setImageDrawable(CommonUtils.getDrawable(context, 300104));
        cvvInfo.setId(ViewIds.CVV_STATE);

        cvvLayout.addView(cvvLabel);
        cvvLayout.addView(cvv);
        cvvLayout.addView(cvvInfo);
        return cvvLayout;
    }

    /**
     * Phone row. Unlike its neighbours it keeps default visibility, so it shows as soon as the
     * user info section does, while its state icon starts GONE.
     */
    private View buildPhoneRow(Context context) {
        // 手机号行
        LinearLayout phoneNumLayout = buildFieldRow(context);
        phoneNumLayout.setId(ViewIds.PHONE_ROW);

        TextView phoneNumLabel = createLabelView(context);
        phoneNumLabel.setText(UiStrings.PHONE_NUMBER);

        PhoneNumberEdit phoneNum = new PhoneNumberEdit(context);
        applyInputLayout(phoneNum);
        phoneNum.setHint(UiStrings.HINT_BANK_RESERVED_PHONE);
        phoneNum.setId(ViewIds.PHONE_EDIT);
        ImageView phoneNumInfo = new PhoneStateImageView(context);
        LinearLayout.LayoutParams phoneNumInfoLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(context, 20.0F));
        phoneNumInfoLp.gravity = Gravity.CENTER_VERTICAL;
        phoneNumInfo.setLayoutParams(phoneNumInfoLp);
        phoneNumInfo.setPadding(0, 0, CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0);
        phoneNumInfo.setImageDrawable(CommonUtils.getDrawable(context, 300104));
        phoneNumInfo.setId(ViewIds.PHONE_STATE);
        phoneNumInfo.setVisibility(GONE);
        phoneNumLayout.addView(phoneNumLabel);
        phoneNumLayout.addView(phoneNum);
        phoneNumLayout.addView(phoneNumInfo);
        return phoneNumLayout;
    }

    /**
     * Outer row with a weighted block, which holds the label and the SMS-code edit on the shared
     * row background, and a fixed 88dp button beside it. The button starts disabled until code
     * enables it through CAPTCHA_BUTTON.
     */
    private View buildCaptchaRow(Context context) {
        // 验证码行
        LinearLayout payLayout = new LinearLayout(context);
        LayoutParams payLayoutLp = new LayoutParams(
                LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, Dimens.ROW_HEIGHT));
        payLayoutLp.setMargins(
                CommonUtils.dp2px(context, Dimens.ROW_MARGIN_H), CommonUtils.dp2px(context, Dimens.ROW_MARGIN_TOP),
                CommonUtils.dp2px(context, Dimens.ROW_MARGIN_H), 0);
        payLayout.setLayoutParams(payLayoutLp);
        payLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout captchaBlock = new LinearLayout(context);
        LayoutParams captchaBlockLp = new LayoutParams(
                0, CommonUtils.dp2px(context, Dimens.ROW_HEIGHT));
        captchaBlockLp.weight = 1;
        captchaBlock.setLayoutParams(captchaBlockLp);
        // Lets the block's background follow its children's states, so focusing the edit can
        // change the block's drawable state.
        captchaBlock.setAddStatesFromChildren(true);
        captchaBlock
                .setBackgroundDrawable(CommonUtils.getDrawable(context, 300102));

        captchaBlock.setOrientation(LinearLayout.HORIZONTAL);

        TextView captchaLabel = createLabelView(context);
        captchaLabel.setText(UiStrings.SMS_CODE);

        EditText captchaEdit = new CAPTCHAEdit(context);
        LayoutParams captchaEditLp = new LayoutParams(0, -1);
        captchaEditLp.weight = 1;
        captchaEdit.setLayoutParams(captchaEditLp);
        // 8dp of right padding keeps typed digits away from the block's edge next to the button.
        captchaEdit.setPadding(0, 0, CommonUtils.dp2px(context, 8.0F), 0);
        captchaEdit.setBackgroundDrawable(null);
        captchaEdit.setHint(UiStrings.HINT_SIX_DIGIT_SMS_CODE);

        captchaEdit.setSingleLine(true);
        captchaEdit.setId(ViewIds.CAPTCHA_EDIT);

        captchaBlock.addView(captchaLabel);
        captchaBlock.addView(captchaEdit);


        Button captchaBtn = new Button(context);
        LayoutParams captchaBtnLp = new LayoutParams(
                CommonUtils.dp2px(context, 88.0F), CommonUtils.dp2px(context, Dimens.ROW_HEIGHT));
        captchaBtn.setLayoutParams(captchaBtnLp);
        captchaBtn.setBackgroundDrawable(
                CommonUtils.getDrawable(context, 300103));
        captchaBtn.setEnabled(false);
        captchaBtn.setTextColor(CommonUtils.getButtonTextColor(context));
        captchaBtn.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_NORMAL));
        captchaBtn.setText(UiStrings.GET_SMS_CODE);
        captchaBtn.setId(ViewIds.CAPTCHA_BUTTON);
        // Zero padding removes the button's default padding so its label has the full 88dp width.
        captchaBtn.setPadding(0, 0, 0, 0);

        payLayout.addView(captchaBlock);
        payLayout.addView(captchaBtn);
        return payLayout;
    }

    /**
     * A grey tip on the left at its natural width. The link text has width 0, weight 1 and right
     * gravity, so its text lines up with the right margin.
     */
    private View buildHelpRow(Context context) {
        // 帮助提示布局
        LinearLayout helpLayout = new LinearLayout(context);
        LayoutParams removeLinkLp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        removeLinkLp.setMargins(
                CommonUtils.dp2px(context, Dimens.ROW_MARGIN_H), CommonUtils.dp2px(context, Dimens.HELP_MARGIN_TOP),
                CommonUtils.dp2px(context, Dimens.ROW_MARGIN_H), 0);
        helpLayout.setLayoutParams(removeLinkLp);
        helpLayout.setOrientation(HORIZONTAL);
        helpLayout.setVisibility(VISIBLE);

        TextView helpTip = new TextView(context);
        helpTip.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        helpTip.setBackgroundDrawable(null);
        helpTip.setTextColor(Color.parseColor("#666666"));
        helpTip.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_HELP));
        helpTip.setId(ViewIds.HELP_TIP);

        TextView readProtocol = new HelpTextView(context);
        LayoutParams readProtocolLp = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        readProtocolLp.weight = 1;
        readProtocolLp.setMargins(0, 0, CommonUtils.dp2px(context, Dimens.ROW_MARGIN_H), 0);
        readProtocol.setLayoutParams(readProtocolLp);
        readProtocol.setBackgroundDrawable(null);
        readProtocol.setTextColor(CommonUtils.getColorByName(context, "ll_stand_blue_color"));
        readProtocol.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_HELP));
        readProtocol.setText(UiStrings.SMS_CODE_NOT_RECEIVED);
        readProtocol.setGravity(Gravity.RIGHT);
        readProtocol.setId(ViewIds.HELP_LINK);

        helpLayout.addView(helpTip);
        helpLayout.addView(readProtocol);
        return helpLayout;
    }

    /**
     * Fixed-width label, vertically centred with left padding. The fixed width makes the edit
     * fields in all rows start at the same horizontal position. The caller sets the text and,
     * where needed, the id.
     */
    @NonNull
    private TextView createLabelView(Context context) {
        TextView label = new TextView(context);
        LayoutParams labelLp = new LayoutParams(CommonUtils.dp2px(context, Dimens.LABEL_WIDTH), LayoutParams.MATCH_PARENT);
        label.setLayoutParams(labelLp);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setPadding(CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0, 0, 0);
        label.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        label.setTextSize(CommonUtils.dp2px(context, Dimens.TEXT_SIZE_NORMAL));
        return label;
    }

    /**
     * Common input-row container: full width, ROW_HEIGHT tall, with side and top margins and the
     * shared row background. It takes its background state from its children so focus shows on the
     * whole row. Callers add the children and set the id and visibility.
     */
    @NonNull
    private LinearLayout buildFieldRow(Context context) {
        LinearLayout layout = new LinearLayout(context);
        LayoutParams fieldLp = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, Dimens.ROW_HEIGHT));
        fieldLp.setMargins(CommonUtils.dp2px(context, Dimens.ROW_MARGIN_H), CommonUtils.dp2px(context, Dimens.ROW_MARGIN_TOP),
                CommonUtils.dp2px(context, Dimens.ROW_MARGIN_H), 0);
        layout.setLayoutParams(fieldLp);
        layout.setAddStatesFromChildren(true);
        layout.setBackgroundDrawable(CommonUtils.getDrawable(context, 300102));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    /**
     * Info icon used by the name and ID-number rows, 20dp tall, vertically centred, with right
     * padding. The caller sets the id.
     */
    @NonNull
    private IDInfoImageView createIdInfoIcon(Context context) {
        IDInfoImageView info = new IDInfoImageView(context);
        LayoutParams infoLp = new LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtils.dp2px(context, 20.0F));
        infoLp.gravity = Gravity.CENTER_VERTICAL;
        info.setLayoutParams(infoLp);
        info.setPadding(0, 0, CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0);
        info.setImageDrawable(CommonUtils.getDrawable(context, 300104));
        return info;
    }

    /**
     * Width 0, MATCH_PARENT height and weight 1 make the edit take whatever width the label and
     * any icons leave. Clearing its background leaves only the row's drawable visible.
     */
    private void applyInputLayout(InputEditText field) {
        LayoutParams lp = new LayoutParams(0, -1);
        lp.weight = 1;
        field.setLayoutParams(lp);
        field.setBackgroundDrawable(null);
    }


    /**
     * 回调软键盘显示隐藏监听接口
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The parent layout runs first, so children are positioned before any listener callback.
        super.onLayout(changed, l, t, r, b);
        // First pass: record the bottom as the baseline and report state 1. On this pass
        // lastHeight equals b and keyboardVisible is false, so neither check below fires. Example:
        // the first bottom is 1800, so lastHeight becomes 1800.
        if (!laidOut) {
            /*系统绘制刚刚结束的时候，记录初始高度并回调*/
            laidOut = true;
            lastHeight = b;
            if (stateListener != null) {
                stateListener.onStateChanged(1);
            }
        } else {
            // Later passes only raise the baseline, for example from 1800 to 1900 if the view
            // grows, and never lower it.
            lastHeight = (lastHeight < b) ? b : lastHeight;
        }

        // A bottom below the baseline is treated as the keyboard taking space. Example: with
        // baseline 1800, a bottom of 1000 sets keyboardVisible and reports 2. Every further pass
        // with a lower bottom reports 2 again.
        if (laidOut && (lastHeight > b)) {
            /*当键盘学习完成并且此刻键盘弹起的时候*/
            keyboardVisible = true;
            if (stateListener != null) {
                stateListener.onStateChanged(2);
            }
        }

        // Back at the baseline after a show is treated as the keyboard gone. Example: bottom 1800
        // again while keyboardVisible is true clears the flag and reports 3. Without the
        // keyboardVisible check, every full-height layout would report 3.
        if (laidOut && keyboardVisible && (lastHeight == b)) {
            /*当键盘学习完成并且此刻键盘隐藏的时候*/
            keyboardVisible = false;
            if (stateListener != null) {
                stateListener.onStateChanged(3);
            }
        }
    }

    /**
     * Replaces any previous listener. Passing null stops all callbacks, because each one in
     * onLayout is guarded by a null check.
     */
    public void setOnkbdStateListener(KeyboardStateListener listener) {
        stateListener = listener;
    }

}
