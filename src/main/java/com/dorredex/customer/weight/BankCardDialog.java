/*
 * Shows a bank-card picker dialog anchored to the bottom-left of the screen. `builder()` inflates
 * the layout, looks up its views and creates the `Dialog`. Every other method that touches a view
 * or the dialog must run after it, or it hits null fields. `addCardItems` collects card names, and
 * `show()` rebuilds one row per name before displaying. Tapping a row stores its index in
 * `ClickPosition` and swaps the selection icons. The pay button passes that index to its listener
 * and then dismisses the dialog.
 */
package com.dorredex.customer.weight;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorredex.customer.R;

import java.util.ArrayList;
import java.util.List;

public class BankCardDialog {
    private boolean showTitle = false;//是否显示标题
    private ImageView btn_back;//弹窗返回事件
    private TextView txt_title;//标题
    private ScrollView sLayout_content;//弹窗添加框
    private LinearLayout lLayout_content;//弹窗添加框
    private TextView btn_pay;//支付按钮
    private TextView btn_new_card;//新卡支付按钮
    private List<CardItem> cardItemList;//银行卡集合
    private Context context;
    private Dialog dialog;
    private Display display;
    private OnCardItemClickListener listener;//支付按钮监听
    private OnNewCardClickListener newCardListener;//新卡支付按钮监听
    /**
     * Zero-based index of the selected row, in the order the names were added. It starts at 0, so
     * pay reports the first card when no row was tapped. Reopening the dialog does not reset it.
     */
    private int ClickPosition=0;

    public BankCardDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Kept for two measurements: the full-width minimum in `builder()` and the half-height
        // scroll cap in `setCardItems()`.
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Call this exactly once, before any setter or `show()`. Each call creates a fresh view and
     * `Dialog`, replacing the fields.
     */
    public BankCardDialog builder() {
        // 获取自定义布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.bank_card_list_pop, null);

        // 获取自定义布局的宽度
        view.setMinimumWidth(display.getWidth());
        btn_back = (ImageView) view.findViewById(R.id.im_pop_back);
        txt_title = (TextView) view.findViewById(R.id.tv_pop_title);
        lLayout_content = (LinearLayout) view.findViewById(R.id.layout_content);
        sLayout_content = (ScrollView) view.findViewById(R.id.scroll_layout_content);
        btn_new_card = (TextView) view.findViewById(R.id.btn_new_card);
        btn_pay = (TextView) view.findViewById(R.id.btn_pay);
        //设置点击事件
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `dialog` is still unassigned when this listener is set, but it is assigned later
                // in this method, before any click can arrive.
                dialog.dismiss();
            }
        });
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // 获取Dialog布局
        Window window = dialog.getWindow();
        // 设置Dialog从窗体左下角弹出
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        // 获得窗口布局参数
        WindowManager.LayoutParams lp = window.getAttributes();

        // Zero offsets keep the window flush with the bottom-left corner chosen by the gravity
        // above.
        lp.x = 0;// 新位置X坐标
        lp.y = 0;// 新位置Y坐标
        window.setAttributes(lp); // 设置生效

        return this;
    }
    public BankCardDialog setTitle(String title) {
        showTitle = true;
        // Needs `builder()` first, because `txt_title` is only found there.
        txt_title.setText(title);
        return this;
    }
    public BankCardDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public BankCardDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加银行名称
     */
    public BankCardDialog addCardItems(List<String> strItems) {
        // The list is created on first use, so repeated calls append, and duplicate names become
        // separate rows.
        if (cardItemList==null){
            cardItemList = new ArrayList<>();
        }
        // A null `strItems` throws here. Each name becomes a `CardItem` with no image set.
        for (int i = 0; i < strItems.size(); i++) {
            CardItem cardItem=new CardItem(strItems.get(i));
            cardItemList.add(cardItem);
        }
        return this;
    }

    /**
     * 新卡支付
     */
    public BankCardDialog newCardItem(OnNewCardClickListener listener) {
        btn_new_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, so it still sees the dialog as showing.
                listener.onNewCardClick();
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 支付按钮
     */
    public BankCardDialog payClick(final OnCardItemClickListener listener) {
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index reported matches the position of the name across all `addCardItems`
                // calls.
                listener.onClick(ClickPosition);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 添加银行卡项目
     */
    private void setCardItems() {
        //之前没有添加过银行卡,不添加项目
        if (cardItemList == null || cardItemList.size() == 0) {
            // With no names the content area stays empty, but the dialog still shows.
            return;
        }
        // 超过6个Item项目的话，设置布局可滚动
        if (cardItemList.size() > 6) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_content
                    .getLayoutParams();
            // Only lists longer than six rows get a fixed height, half the display. For example, a
            // 1920 px tall display gives a 960 px scroll area. Shorter lists keep the layout's
            // inflated height.
            params.height = display.getHeight() / 2;
            sLayout_content.setLayoutParams(params);
        }
        // 循环添加卡信息
        for (int i = 0; i < cardItemList.size(); i++) {
            // Copied into a final local so each row's listener remembers its own position.
            final int index = i;
            CardItem cardItem = cardItemList.get(i);
            String strItem = cardItem.name;
            View itemView = View
                    .inflate(context, R.layout.item_bank_card_pop, null);
            ImageView mIv=(ImageView)itemView.findViewById(R.id.iv_bank_image);
            TextView mTvName=(TextView)itemView.findViewById(R.id.tv_bank_name);
            LinearLayout mLl=(LinearLayout)itemView.findViewById(R.id.ll_bank);
            ImageView mIvSelect=(ImageView)itemView.findViewById(R.id.iv_bank_select);
            mTvName.setText(strItem);
            lLayout_content.addView(itemView);
            // 设置点击事件
            mLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickPosition=index;

                    Log.e("size","size"+lLayout_content.getChildCount());
                    // Clears every row's marker before setting the tapped one, so only one row
                    // looks selected. Child positions line up with list indices because `show()`
                    // empties the container before adding rows.
                    for (int i=0;i<lLayout_content.getChildCount();i++){
                        ImageView iv1=(ImageView)(lLayout_content.getChildAt(i).findViewById(R.id.iv_bank_select));
                        iv1.setImageResource(R.mipmap.icon_no_select);
                    }
                    mIvSelect.setImageResource(R.mipmap.icon_pay_select);
                }
            });
        }
    }

    /**
     * 银行卡信息
     */
    public class CardItem{
        String name;
        String image;

        public CardItem(String name) {
            this.name = name;
        }
    }

    public void show() {
        // Clearing first stops a second `show()` from appending a duplicate set of rows.
        lLayout_content.removeAllViews();
        setCardItems();
        dialog.show();
    }
    public void dismiss(){
        dialog.dismiss();
    }
    public boolean isShowing(){
        return dialog.isShowing();
    }

    /**
     * `which` is the zero-based row index.
     */
    public interface OnCardItemClickListener {
        void onClick(int which);
    }
    public interface OnNewCardClickListener{
        void onNewCardClick();
    }
}
