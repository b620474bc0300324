/*
 * Shows a coupon promotion popup. build() inflates the layout, looks up the views it fills and
 * wraps them in a Dialog whose close icon dismisses it. bindData() then stores the coupon bean,
 * sets the title and picks how many coupon cards to fill, and show() displays the dialog. The
 * calls must come in that order: bindData(), show() and setCancelable() use views and the dialog
 * that only build() assigns, and bindCoupon() reads the bean that only bindData() stores. Every
 * public method except show() returns this, so the calls chain.
 */
package com.dorredex.customer.weight;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.CouponDialogBean;
import com.dorredex.customer.util.ObjectUtils;
import com.dorredex.customer.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponDialog {
    /**
     * build() assigns these and bindCoupon() writes their text; the first* views show coupon index
     * 0 and the second* views index 1.
     */
    TextView titleView,typeView,secondTypeView,firstValue,firstCondition,firstValidity,secondValue,secondCondition,secondValidity;
    ImageView closeButton;
    LinearLayout firstCouponLayout,secondCouponLayout;
    private Dialog dialog;
    private Context context;
    private CouponDialogBean couponData;

    public CouponDialog(Context context) {
        this.context = context;
    }

    public CouponDialog build() {
        View layout = View.inflate(context, R.layout.layout_common_dialog, null);
        LinearLayout firstCouponContainerLayout=(LinearLayout) layout.findViewById(R.id.firstCouponContainerLayout);
        LinearLayout secondCouponContainerLayout=(LinearLayout) layout.findViewById(R.id.secondCouponContainerLayout);
        firstCouponLayout=(LinearLayout) layout.findViewById(R.id.firstCouponLayout);
        secondCouponLayout=(LinearLayout) layout.findViewById(R.id.secondCouponLayout);
        TextView firstLabel=(TextView) layout.findViewById(R.id.firstLabel);
        TextView secondLabel=(TextView) layout.findViewById(R.id.secondLabel);
        TextView thirdLabel=(TextView) layout.findViewById(R.id.thirdLabel);
        firstValue=(TextView) layout.findViewById(R.id.firstValue);
        secondValue=(TextView) layout.findViewById(R.id.secondValue);
        TextView thirdValue=(TextView) layout.findViewById(R.id.thirdValue);
        typeView=(TextView) layout.findViewById(R.id.typeView);
        secondTypeView=(TextView) layout.findViewById(R.id.secondTypeView);
        TextView thirdTypeView=(TextView) layout.findViewById(R.id.thirdTypeView);
        firstCondition=(TextView) layout.findViewById(R.id.firstCondition);
        secondCondition=(TextView) layout.findViewById(R.id.secondCondition);
        firstValidity=(TextView) layout.findViewById(R.id.firstValidity);
        secondValidity=(TextView) layout.findViewById(R.id.secondValidity);
        TextView thirdValidity=(TextView) layout.findViewById(R.id.thirdValidity);
        closeButton=(ImageView) layout.findViewById(R.id.closeButton);
        titleView=(TextView) layout.findViewById(R.id.titleView);
        dialog = new Dialog(context);
        // A transparent window background leaves only the inflated layout's own drawing visible,
        // not the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(layout);
        // Dialog.create() builds the window content now, before show() is called.
        dialog.create();
        // The close icon only dismisses the dialog; nothing is reported back to the caller.
        closeButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    // 下标即优惠券类型 couponType
    private String[] couponTypeNames={"新用户专享","跨城(顺路)专享","同城(顺路)专享","全部通用","跨城(直发)","同城(直发)","违约金补贴券"};

    private void showCouponLayouts(int length){
        switch (length){
            case 1:
                firstCouponLayout.setVisibility(View.GONE);
                secondCouponLayout.setVisibility(View.GONE);
                bindCoupon(0);
                break;
            case 2:
                bindCoupon(0);
                bindCoupon(1);
                secondCouponLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //多数据渲染
    public CouponDialog bindData(CouponDialogBean titleBean) {
        this.couponData=titleBean;
        String activityTitle= StringUtils.toSafeString(titleBean.getData().getActivityTitle());
        // A title that is empty after StringUtils.toSafeString falls back to the default promotion
        // title.
        titleView.setText(activityTitle.isEmpty()?"小鹿送豪礼":activityTitle);
        // List sizes of 2, 3 and more all pass 2, so only coupons 0 and 1 are bound and further
        // entries are not shown.
        if(titleBean.getData().getCouponList().size()==1){
            showCouponLayouts(1);
        }else if(titleBean.getData().getCouponList().size()==2){
            showCouponLayouts(2);
        }else if(titleBean.getData().getCouponList().size()==3){
            showCouponLayouts( 2);
        }else{
            showCouponLayouts( 2);
        }
        return this;
    }

    private void bindCoupon(int index){
        String couponType="";
        // The face value goes through StringUtils.centsToYuan, and + "" turns whatever it returns
        // into text.
        String  faceValue=StringUtils.centsToYuan(couponData.getData().getCouponList().get(index).getFaceValue())+"";
        try {
            // couponType indexes couponTypeNames directly, so 3 selects 全部通用. A value outside 0 to
            // 6 throws, the catch drops the exception, and the type label stays empty.
            couponType=couponTypeNames[couponData.getData().getCouponList().get(index).getCouponType()];
        }catch (Exception erro){}
        // Start and end times are formatted as year.month.day; either one equal to 0 prints as the
        // no-limit text from formatDate.
        String validityTimes="有效日期："+formatDate(couponData.getData().getCouponList().get(index).getStartTime(),"yyyy.MM.dd")+" - "+formatDate(couponData.getData().getCouponList().get(index).getEndTime(),"yyyy.MM.dd");
        // The threshold is divided by 100.0. For example, 5000 gives 50.0, so the label reads
        // 满50.0可用, while 0 shows 无限制.
        double conditions= StringUtils.zeroIfEmpty(couponData.getData().getCouponList().get(index).getToAmount())/100.0;
        String condition=conditions==0?"无限制":"满"+conditions+"可用";
        // Indexes other than 0 and 1 build the texts but write them to no view.
        if(index==0){
            typeView.setText(couponType);
            firstValue.setText(faceValue);
            firstCondition.setText(condition);
            firstValidity.setText(validityTimes);
        }else   if(index==1){
            secondTypeView.setText(couponType);
            secondValue.setText(faceValue);
            secondCondition.setText(condition);
            secondValidity.setText(validityTimes);
        }
    }
   @SuppressLint("SimpleDateFormat")
   private String formatDate(long time,String format){
       // Only a nonzero time is formatted. Each call makes a new SimpleDateFormat, which uses the
       // default locale and time zone.
       if(ObjectUtils.isNotEmpty(time)&&time != 0){
           SimpleDateFormat formatter=new SimpleDateFormat(format);
           return formatter.format(new Date(time));
       }
       return "无期限";
   }
    public CouponDialog setCancelable(boolean cancel) {
        // This only controls whether touching outside the window cancels the dialog.
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

}
