/*
 * Translucent dialog listing the order's saved bank cards plus a trailing add-card row.
 * CardListAdapter renders each card as type, bank and last four digits. It tags and disables cards
 * that CardUtils reports as unsupported by the merchant or unavailable, while the trailing row
 * stays enabled. Row clicks go to BankCardItemClickListener and clicks on the background layout go
 * to BottomSheetCancelListener. CardDialogListener lets the opener react to adding or choosing a
 * card.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.payform.CardItemLayout;
import com.zenbevio.secure.payform.CardListLayout;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.util.CardUtils;

import java.util.List;
import java.util.Locale;

/**
 * 选择银行卡弹窗
 */
public class BankCardDialog extends Dialog {
    
    /**
     * 回调给主Dialog,监听卡的回调事件<br>
     * 增加银行卡<br>
     * 选中银行卡
     */
    public interface CardDialogListener {
        public void onAddCard();
        public void onCardSelected(BankCard selectedCard);
    }
    
    /** view的上下文环境 */
    private final Context context;
    CardListAdapter adapter;
    private ListView listView;
    
    /**
     * A null list gives an empty ListView with no add-card row.
     */
    private List cards;
    
    CardDialogListener listener;
    
    private View contentView;
    
    /** 选择卡文件需要的订单信息 */
    private PayOrder2       payInfo;
    
    public BankCardDialog(Context context, PayOrder2 payOrder, CardDialogListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // 对话框的背景透明度
        params.dimAmount = 0.47f; // 0.0 - 1.0
        this.context = context;
        // payOrder and its basic info must be non-null here; the order is kept so card support can
        // be judged while rows bind.
        this.cards = payOrder.getBasicInfo().cards;
        this.payInfo = payOrder;
        this.listener = listener;
        initViews();
    }
    
    private void initViews() {
        contentView = new CardListLayout(context);
        contentView.findViewById(ViewIds.addCardButton);
        
        listView = (ListView) contentView.findViewById(ViewIds.cardList);
        
        contentView
                .setOnClickListener(new BottomSheetCancelListener(this));
        
        // 设置布局
        adapter = new CardListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BankCardItemClickListener(this));
    }
    
    class CardListAdapter extends BaseAdapter {

        public CardListAdapter() {
        }
        
        private String formatCardLabel(BankCard card) {
            String bankName = card.getBankName();
            String cardNo = card.cardNo;
            // Numbers shorter than four characters are shown whole; for example, 123456789 becomes
            // 6789.
            if(cardNo.length() >= 4) {
                cardNo = cardNo.substring(cardNo.length() - 4);
            }
            // Fills UiStrings.CARD_DESCRIPTION with the card type name, bank name and shortened
            // number, in that order.
            return String.format(Locale.getDefault(),
                    UiStrings.CARD_DESCRIPTION,
                    card.getCardTypeName(),
                    bankName,
                    cardNo);
        }
        
        private void bindItem(CardItemHolder holder, int position, BankCard data) {
            if(data != null) {
                // Merchant support is checked first, so a card that is both unsupported and
                // unavailable shows the maintenance tag, not the expired one.
                if(CardUtils.isUnsupported(payInfo.getBasicInfo(), data)) {
                    holder.tagView.setVisibility(View.VISIBLE);
                    holder.tagView.setText(UiStrings.CARD_UNDER_MAINTENANCE);
                } else {
                    if(CardUtils.isUnavailable(data)) {
                        holder.tagView.setVisibility(View.VISIBLE);
                        holder.tagView.setText(UiStrings.EXPIRED);
                    } else {
                        holder.tagView.setVisibility(View.GONE);
                    }
                }
                holder.infoView.setText(formatCardLabel(data));
            } else {
                // A null card is the add-card row, which shows no tag.
                holder.tagView.setVisibility(View.GONE);
                holder.infoView.setText(UiStrings.addCardText);
            }
            // The text's enabled state mirrors isEnabled, so the row looks as unclickable as the
            // list treats it.
            holder.infoView.setEnabled(isEnabled(position));
        }

        @Override
        public int getCount() {
            // Adds one row for adding a card: two cards give a count of 3, and position 2 maps to
            // a null card.
            return cards == null ? 0 : cards.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return getCard(position);
        }
        
        public BankCard getCard(int position) {
            // Returns null for the extra row and for any index outside the list.
            if(cards != null && position >= 0 && position < cards.size()) {
                return (BankCard) cards.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BankCard card = getCard(position);
            
            View contentView = null;
            CardItemHolder holder;
            // Rows are recycled: a new CardItemLayout gets a holder stored as its tag, and a
            // reused view reads that holder back.
            if(convertView == null) {
                contentView = new CardItemLayout(context);
                holder = new CardItemHolder(contentView);
                contentView.setTag(holder);
            } else {
                contentView = convertView;
                holder = (CardItemHolder)contentView.getTag();
            }
            
            bindItem(holder, position, card);
            return contentView;
        }
        
        /**
         * 无效卡和商户不支持的卡不可选
         */
        @Override
        public boolean isEnabled(int position) {
            // The add-card row is always clickable; a card row is clickable only when it is
            // neither unavailable nor unsupported by the merchant.
            BankCard card = getCard(position);
            if(card == null) {
                return true;
            } else {
                if(CardUtils.isUnavailable(card) || CardUtils.isUnsupported(payInfo.getBasicInfo(), card)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        
        class CardItemHolder {
            
            public CardItemHolder(View convertView) {
                
                // 其中卡描述信息
                infoView = (TextView) convertView.findViewById(ViewIds.cardInfoText);
                // 右侧卡标签
                tagView = (TextView) convertView.findViewById(ViewIds.cardTagText);
            }
            
            public TextView infoView;
            
            public TextView tagView;
        }
    }
    
    private void refresh() {
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike ActionDialog, this content fills the window in both directions, so background
        // clicks land on the content view.
        setContentView(contentView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    
}
