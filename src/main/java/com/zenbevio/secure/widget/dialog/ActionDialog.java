/*
 * Builds a framed dialog from a DialogFrameLayout created in the constructor, so the title, side
 * buttons, message area and button bar can be configured before show(). Setters return the dialog
 * for chaining. Title setters show or hide the title area, and messages and custom views stack
 * into the message container. bindButton only collects bottom buttons, which are placed into the
 * bar with dividers between them when layoutButtons runs. onCreate attaches the prebuilt root as
 * the content view.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.payform.DialogFrameLayout;
import com.zenbevio.secure.payform.InfoRowView;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionDialog extends Dialog {

    /** 标题部分，含left，标题和right */
    private View          titleArea;
    
    /** 标题控件 */
    private TextView      titleView;
    
    /** 底部文本按钮条 */
    private LinearLayout  buttonBar;
    
    /**
     * 底部文本按钮列表<br>
     * 到底有没有其实是根据 {@link #buttons} 大小确定
     */
    private final List    buttons = new ArrayList();
    
    /** 信息区域容器 */
    private FrameLayout   messageContainer;
    
    private final Context context;
    
    /**
     * Created once in initViews and reused as the content view; every findViewById lookup runs
     * against it.
     */
    private View root;
    
    public ActionDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        CommonUtils.initDialog(this);
        this.context = context;
        // Views are built here rather than in onCreate, so setters called between construction and
        // show() already find their targets.
        this.initViews();
        setCanceledOnTouchOutside(false);
    }
    
    /**
     * Adds a 1-pixel-wide, full-height gray divider with no weight, so it takes no share of the
     * free width.
     */
    private void addDivider(LinearLayout layout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 0;
        View divider = new View(context);
        divider.setBackgroundColor(0xffd7d7d7); // #D7D7D7
        layout.addView(divider, params);
    }
    
    /** 将底部条的一个工具按钮加入到包容器 */
    private void addButtonTo(LinearLayout bar, Button btn) {
        // Buttons without layout params get width 0 and weight 1; for example, three such buttons
        // each take a third of the bar. A button that already has params keeps them.
        if(btn.getLayoutParams() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            bar.addView(btn, params);
        } else {
            bar.addView(btn);
        }
    }
    
    /**
     * Looks up the title area, title text, button bar and message container by id; later setters
     * assume these lookups found views.
     */
    private void initViews() {
        this.root = new DialogFrameLayout(context);
        this.titleArea = root.findViewById(ViewIds.titleArea);
        this.titleView = (TextView) root.findViewById(ViewIds.titleText);
        this.buttonBar = (LinearLayout) root.findViewById(ViewIds.buttonBar);
        this.messageContainer = (FrameLayout) root.findViewById(ViewIds.messageContainer);
    }
    
    /**
     * 加入底部按钮 
     */
    public Button bindButton(View.OnClickListener listener, String text, View view) {
        // The view must be a Button or the cast throws, and a null text keeps its current label.
        // The button is only queued here and appears once layoutButtons runs.
        Button bindView = (Button) view;
        if(text != null) {
            bindView.setText(text);
        }
        bindView.setOnClickListener(listener);
        buttons.add(bindView);
        return bindView;
    }
    
    /** 生成底部控件列表 */
    public ActionDialog layoutButtons() {
        // Call this after all bindButton calls, because buttons bound later are not placed. Three
        // buttons give button, divider, button, divider, button; with none, the bar keeps its
        // existing visibility.
        if(buttons != null && buttons.size() > 0) {
            buttonBar.setVisibility(View.VISIBLE);
            for(int i = 0; i < buttons.size(); i++) {
                Button button = (Button) buttons.get(i);
                addButtonTo(buttonBar, button);
                if(i < buttons.size() - 1) {
                    addDivider(buttonBar);
                }
            }
        }
        return this;
    }
    
    public ActionDialog setTitleRes(int res) {
        // A resource id of 0 hides the whole title area instead of setting text.
        if(res != 0) {
            titleView.setText(res);
            titleArea.setVisibility(View.VISIBLE);
        } else {
            titleArea.setVisibility(View.GONE);
        }
        return this;
    }
    
    public ActionDialog setTitleIcon(Drawable icon) {
        if(icon == null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        return this;
    }
    
    public ActionDialog setLeftButton(Drawable icon, View.OnClickListener listener) {
        ImageView view = (ImageView) root.findViewById(ViewIds.leftButton);
        if(view != null) {
            view.setImageDrawable(icon);
            view.setOnClickListener(listener);
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }
    
    public ActionDialog setTitle(String title) {
        // When CommonUtils.isEmpty reports the title empty, the title area is hidden, as
        // setTitleRes(0) does.
        if(!CommonUtils.isEmpty(title)) {
            titleView.setText(title);
            titleArea.setVisibility(View.VISIBLE);
        } else {
            titleArea.setVisibility(View.GONE);
        }
        return this;
    }
    
    /**
     * 加入信息区域
     *
     * @param text 显示信息
     * @param drawable 显示图标
     */
    public void addMessage(CharSequence text, Drawable drawable) {
        // Each call adds a new InfoRowView to the message container; text must be non-null because
        // its toString is read.
        InfoRowView row = new InfoRowView(context);
        TextView message = (TextView) row.findViewById(ViewIds.ID_INFO_TEXT);
        message.setText(text);
        // 带换行靠左
        if(text.toString().contains("\n")) {
            message.setGravity(Gravity.LEFT);
        }
        if(drawable != null) {
            // Bounds come from the drawable's minimum size, and the icon sits above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            message.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        messageContainer.addView(row);
    }
    
    public void view(View itemView) {
        messageContainer.addView(itemView);
    }

    /** Relabels the bottom button (the first bound, the only one of a one-button dialog). */
    public void setButtonText(String text) {
        if (!buttons.isEmpty()) {
            ((Button) buttons.get(0)).setText(text);
        }
    }
    
    public ActionDialog setTitleIconRes(int iconRes) {
        // An id of 0 clears the title's left icon, as setTitleIcon(null) does.
        if(iconRes == 0) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable left = context.getResources().getDrawable(iconRes);
            titleView.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        }
        return this;
    }
    
    public ActionDialog setRightButton(Drawable icon, View.OnClickListener listener) {
        ImageView view = (ImageView) root.findViewById(ViewIds.rightButton);
        if(view != null) {
            view.setImageDrawable(icon);
            view.setOnClickListener(listener);
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width fills the window while height wraps the prebuilt root.
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
