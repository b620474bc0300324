/*
 * Shows a bottom sheet with four wheels for choosing a start time and an end time, each as a day
 * index (0 to 2, against three day labels) plus an hour from 0 to 23, and checks the pair before
 * reporting it. builder() creates the views and the Dialog, initData() fills the wheels and picks
 * defaults from the current hour, and setOnBtnSubmitListener() wires the submit button; they must
 * run in that order. Wheel listeners copy each selection into time1 to time4, and dateOK() checks
 * those against the earliest allowed start held in oldDay and oldHour.
 */
package com.dorredex.customer.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.dorredex.customer.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PickViewDialog {
    private Context context;
    private Dialog dialog;
    private Display display;

    private WheelView wheelView1;
    private WheelView wheelView2;
    private WheelView wheelView3;
    private WheelView wheelView4;

    private TextView btnCancel;
    private TextView btnSubmit;

    public interface OnSubmitClickListener {
        public void onClick(int time1 ,int time2 , int time3, int time4);
    }

    /**
     * time1 and time2 are the start day index and hour, and time3 and time4 are the end day index
     * and hour. Each equals its wheel's position.
     */
    private int time1=0;
    private int time2=0;
    private int time3=0;
    private int time4=0;

    /**
     * Earliest permitted start, as a day index and an hour. initData() sets it to one hour after
     * the current hour.
     */
    private int oldDay=0;
    private int oldHour=0;


    private String msg[] = {"请提前预约","时间选择不合理"};
    private String msgTip = "";

    @SuppressWarnings("deprecation")
    public PickViewDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public PickViewDialog builder() {
        // 获取Dialog布局
        View view = View.inflate(context, R.layout.pick_dialog_view, null);

        // 获取自定义Dialog布局中的控件
        wheelView1 = (WheelView) view.findViewById(R.id.wheel_view1);
        wheelView2 = (WheelView) view.findViewById(R.id.wheel_view2);
        wheelView3 = (WheelView) view.findViewById(R.id.wheel_view3);
        wheelView4 = (WheelView) view.findViewById(R.id.wheel_view4);

        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnSubmit = (TextView) view.findViewById(R.id.btn_submit);
        btnCancel.setOnClickListener((View v)->{
           dialog.dismiss();
        });

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public PickViewDialog initData(){
        wheelView1.setCyclic(false);
        wheelView2.setCyclic(true);
        wheelView3.setCyclic(false);
        wheelView4.setCyclic(true);

        wheelView2.setLabel("点");
        wheelView4.setLabel("点");

        List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("今天");
        mOptionsItems.add("明天");
        mOptionsItems.add("后天");

        List<String> mOptionsItemHour = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            mOptionsItemHour.add(String.valueOf(i));
        }

        wheelView1.setAdapter(new ArrayWheelAdapter<String>(mOptionsItems));
        wheelView3.setAdapter(new ArrayWheelAdapter<String>(mOptionsItems));
        wheelView2.setAdapter(new ArrayWheelAdapter<String>(mOptionsItemHour));
        wheelView4.setAdapter(new ArrayWheelAdapter<String>(mOptionsItemHour));

        //默认从今天的时间加1小时开始
        time2 = getNowHour()+1;
        oldHour = time2;

        time4 = getNowHour()+2;

        if(time2 == 23){
            time3 = 1;
            time4 = 0;
        }
        if(time2 == 24){
            time1 = 1;
            time2 = 0;
            time3 = 1;
            time4 = 1;
            oldDay = 1;
            oldHour = 0;
        }

        wheelView1.setCurrentItem(time1);
        wheelView2.setCurrentItem(time2);
        wheelView3.setCurrentItem(time3);
        wheelView4.setCurrentItem(time4);

        // These listeners only record indices; nothing is checked until submit.
        wheelView1.setOnItemSelectedListener((int index)->{
            time1=index;
        });
        wheelView2.setOnItemSelectedListener((int index)->{
            time2=index;
        });
        wheelView3.setOnItemSelectedListener((int index)->{
            time3=index;
        });
        wheelView4.setOnItemSelectedListener((int index)->{
            time4=index;
        });

        return this;
    }

    /**
     * Returns the hour of day, 0 to 23, in the device's default time zone.
     */
    public static int getNowHour(){
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }


    public PickViewDialog setOnBtnSubmitListener(final OnSubmitClickListener listener) {
        btnSubmit.setOnClickListener((View v)->{
           if(dateOK()){
               // Reports wheel indices, not absolute dates, and leaves the sheet open on success.
               // On failure, msgTip holds the message that dateOK() chose.
               listener.onClick(time1 ,time2 , time3, time4);
           }else{
               Toast.makeText(context,msgTip,Toast.LENGTH_SHORT).show();
           }
        });

        return this;
    }

    /**
     * Rejects a start earlier than (oldDay, oldHour) with msg[0], and an end day earlier than the
     * start day with msg[1]. On the same day the end hour must be strictly later than the start
     * hour, otherwise msg[1] is used. An end on a later day passes with any hours. For example,
     * with oldHour 11 on day 0, start 0/11 to end 0/11 fails, while start 0/23 to end 1/0 passes.
     */
    private boolean dateOK(){
        if( oldDay > time1){
            msgTip = msg[0];
            return  false;
        }else if(oldDay == time1 && oldHour > time2){
            msgTip = msg[0];
            return  false;
        }else if(time1 > time3){
            msgTip = msg[1];
            return  false;
        }else if(time1 == time3){
            if(time2 < time4){
                return  true;
            }else {
                msgTip = msg[1];
                return  false;
            }
        }else {
            return  true;
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
