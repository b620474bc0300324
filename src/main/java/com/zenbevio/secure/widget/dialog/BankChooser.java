/*
 * Shows a bank list inside an ActionDialog with a debit/credit toggle. parameterConstants serves
 * as the debit bank list and creditList as the credit list. CardTypeListener switches between the
 * two lists, and a row click goes to BankItemSelectListener with the caller's listener and the
 * dialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.zenbevio.secure.adapter.CardListManager;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.payform.ChooserLayout;
import com.zenbevio.secure.payform.ViewIds;

import java.util.List;

/**
 * 选择银行窗口<br>
 *
 */
public class BankChooser {
    
    /**
     * 选择银行列表的窗口中的回调监听
     *
     */
    public static interface BankItemSelectListener {
        public void onItemSelected(BankItem selectedBank);
    }
    
    /**
     * Static, so each call replaces the previous chooser's adapter.
     */
    static CardListManager adapter;
    
    
    public static void showBankChooser(Context context, List parameterConstants,
            List creditList, BankItem selectedBank, BankItemSelectListener listener) {
        View chooser = new ChooserLayout(context);
        RadioGroup checker = (RadioGroup) chooser.findViewById(ViewIds.cardTypeGroup);
        ListView list = (ListView) chooser.findViewById(ViewIds.bankList);
        
        ActionDialog dialog = new ActionDialog(context);
        // 渲染适配器
        adapter = new CardListManager(context);
        adapter.setSelectedBank(selectedBank);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new com.zenbevio.secure.widget.dialog.BankItemSelectListener(listener, dialog));
        // 设置切换卡类型的监听器
        checker.setOnCheckedChangeListener(new CardTypeListener(parameterConstants, creditList));
        
        // 根据选中的银行类型,默认显示某个卡类型下的银行列表
        if(selectedBank != null && selectedBank.cardType.equals("0")) {
            // 选中的是信用卡,默认展示信用卡
            adapter.setBanks(creditList);
            checker.check(ViewIds.creditRadio);
            // 如果借记卡为空,隐藏切换器
            if(parameterConstants != null && parameterConstants.size() == 0) {
                checker.setVisibility(View.GONE);
            }
        } else {
            // 借记卡优先
            if(parameterConstants != null && parameterConstants.size() == 0
                    && creditList != null && creditList.size() > 0) {
                adapter.setBanks(creditList);
                checker.setVisibility(View.GONE);
            } else {
                adapter.setBanks(parameterConstants);
                checker.check(ViewIds.debitRadio);
            }
        }
        
        dialog.view(chooser);
        // Passing 0 hides the dialog's title area.
        dialog.setTitleRes(0);
        dialog.show();
    }
    
}
