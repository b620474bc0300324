/*
 * Lists BankItem rows as plain TextViews and marks the row matching the chosen bank with a check
 * mark and a blue colour. setBanks and setSelectedBank each replace their value and ask the list
 * to redraw, so the mark moves as soon as another bank is chosen. Every read goes through
 * getBankItem.
 */
package com.zenbevio.secure.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.payform.Colors;
import com.zenbevio.secure.util.CommonUtils;

import java.util.List;

/**
 * The banks of the bank chooser (BankItem rows); the selected bank's row is marked.
 */
public class CardListManager extends BaseAdapter {

    private final Context context;
    /**
     * Raw list whose elements are cast to BankItem on each read, so only BankItem objects may be
     * put in it.
     */
    private List banks;
    private BankItem selectedBank;

    public CardListManager(Context context) {
        this.context = context;
    }

    public void setSelectedBank(BankItem selectedBank) {
        this.selectedBank = selectedBank;
        notifyDataSetChanged();
    }

    public void setBanks(List banks) {
        this.banks = banks;
        notifyDataSetChanged();
    }

    public BankItem getBankItem(int position) {
        return (BankItem) banks.get(position);
    }

    @Override
    public int getCount() {
        return banks == null ? 0 : banks.size();
    }

    @Override
    public Object getItem(int position) {
        return getBankItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Padding, size and height are set once per new row, but text and colour are set on every
        // call because a reused row may last have shown the selected bank.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            int pad = CommonUtils.dp2px(context, 16);
            row.setPadding(pad, 0, pad, 0);
            row.setTextSize(15);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    CommonUtils.dp2px(context, 48)));
        }
        BankItem bank = getBankItem(position);
        // Rows match on bank code plus card type, so a bank's debit and credit entries are told
        // apart; e.g. code "01" with type "0" gives key "010", which differs from "011".
        boolean selected = selectedBank != null && selectedBank.getBankKey().equals(bank.getBankKey());
        row.setText(selected ? bank.bankName + " \u2713" : bank.bankName);
        row.setTextColor(Color.parseColor(selected ? "#028ad7" : Colors.TEXT_DEFAULT));
        return row;
    }
}
