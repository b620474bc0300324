/*
 * Shows a list dialog of agreements for an order and opens the tapped one in BaseActivity under
 * the Agreement proxy. With no items list it offers a single built-in agreement chosen by the
 * request's pay_product. With items it lists their titles in order and passes the chosen item's
 * url. Nothing is shown when the order or its pay request is null.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.AgreementItem;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.payform.UiStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看协议的选择窗口
 *
 */
public class AgreementChooserDialog implements DialogInterface.OnClickListener {
    
    /** 协议列表 */
    private List      items;
    
    private Context    context;
    
    private PayOrder2 payInfo;
    
    private PayRequest request;
    
    public AgreementChooserDialog(Context context, List items, PayOrder2 payInfo) {
        this.context = context;
        this.items = items;
        this.payInfo = payInfo;
        if(this.payInfo != null) {
            this.request = payInfo.getPayRequest();
        }
    }
    
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        if(this.request != null) {
            // Without items, pay_product must be non-null because equals is called on it; products
            // 1, 6 and 7 get the user agreement, and all others get the payment agreement.
            if(items == null) {
                // 支付产品1、6、7使用另一份协议
                if(request.pay_product.equals("1")
                        || request.pay_product.equals("6")
                        || request.pay_product.equals("7")) {
                    builder.setItems(new String[] {UiStrings.USER_PAYMENT_AGREEMENT }, this);
                } else {
                    builder.setItems(new String[] { UiStrings.PAYMENT_AGREEMENT}, this);
                }
            } else {
                List titles = new ArrayList();
                for(AgreementItem item:(List<AgreementItem>)items) {
                    titles.add(item.title);
                }
                // 多个协议逐个装入
                builder.setItems((String[])titles.toArray(new String[titles.size()]), this);
            }
            
            // 底部button
            builder.setNegativeButton(UiStrings.CANCEL, new DismissClickListener2(this));
            AlertDialog dialog = builder.create();
            if (dialog != null) {
                dialog.show();
            }
            
        }
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(context, BaseActivity.class);
        intent.putExtra("activity_proxy", "Agreement");
        // Only a supplied items list yields a url; the built-in single entry starts the activity
        // with no url extra.
        if(items != null) {
            intent.putExtra("server_api_url", ((AgreementItem) items.get(which)).url);
        }
        context.startActivity(intent);
    }
}
