/*
 * Shows a promotional dialog with a title and up to three coupon cards taken from a
 * `CouponDialogBean`. `builder()` inflates the layout, binds the slot views and creates a `Dialog`
 * with a transparent background, whose close button dismisses it. `setData` must follow
 * `builder()`: it stores the bean, sets the title and hides or fills slots. Each slot gets a face
 * value, a type label, a spend condition and a validity range. `show()` then displays the dialog.
 */
package com.dorredex.customer.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.CouponDialogBean;
import com.dorredex.customer.util.EmptyUtil;
import com.dorredex.customer.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponListDialog {
    private Context context;
    private Dialog dialog;
    LinearLayout ll,ll1,ll2,ll3;
    ImageView btnClose,image,image2,image3;
    TextView tv1,tv2,tv3,tvTitle;
    TextView tvCouponInfo1,tvPriceValue1,tvCouponType1,tvTime,tvPriceValue2,tvCouponType2,tvCouponInfo2,tvTime2;
    TextView tvPriceValue3,tvCouponType3,tvTime3;
    /**
     * Indexed directly by a coupon's numeric type, so type 0 maps to the first label. A type
     * outside 0–6 leaves the label empty through the catch in `setItemView`.
     */
    private String[] couponType = {"新用户专享","跨城(顺路)专享", "同城(顺路)专享", "全部通用", "跨城(直发)", "同城(直发)", "违约金补贴券"};
    private CouponDialogBean bean;
    public CouponListDialog(Context context) {
        this.context = context;
    }
    public CouponListDialog builder() {
        View view=View.inflate(context, R.layout.coupon_list_dialog_view,null);
        ll=view.findViewById(R.id.ll);
        ll1=view.findViewById(R.id.ll1);
        ll2=view.findViewById(R.id.ll2);
        ll3=view.findViewById(R.id.ll3);
        tv1=view.findViewById(R.id.tv1);
        tv2=view.findViewById(R.id.tv2);
        tv3=view.findViewById(R.id.tv3);
        tvPriceValue1=view.findViewById(R.id.tv_price_value);
        tvPriceValue2=view.findViewById(R.id.tv_price_value2);
        tvPriceValue3=view.findViewById(R.id.tv_price_value3);
        tvCouponType1=view.findViewById(R.id.tv_coupon_type);
        tvCouponType2=view.findViewById(R.id.tv_coupon_type2);
        tvCouponType3=view.findViewById(R.id.tv_coupon_type3);
        tvCouponInfo1=view.findViewById(R.id.tv_coupon_info);
        tvCouponInfo2=view.findViewById(R.id.tv_coupon_info2);
        tvTime=view.findViewById(R.id.tv_time);
        tvTime2=view.findViewById(R.id.tv_time2);
        tvTime3=view.findViewById(R.id.tv_time3);
        btnClose=view.findViewById(R.id.btn_close);
        tvTitle=view.findViewById(R.id.tv_title);
        // Built with the default dialog theme. The transparent window background lets the layout's
        // own shape show.
        dialog = new Dialog(context);
        //设置背景透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        // 创建
        dialog.create();
        //关闭弹窗
        btnClose.setOnClickListener(view1 -> dialog.dismiss());
        return this;
    }
    public void show() {
        dialog.show();
    }
    public void dismiss(){
        dialog.dismiss();
    }
    public boolean isShowing(){
        return dialog.isShowing();
    }
    /**
     * `bean`, its data and its coupon list must be non-null. The bean is kept because
     * `setItemView` reads it again by index.
     */
    public CouponListDialog setData(CouponDialogBean bean){
        this.bean=bean;
        String activityTitle = StringUtils.toSafeString(bean.getData().getActivityTitle());
        // An empty title falls back to the built-in default heading.
        tvTitle.setText(activityTitle.isEmpty()?"小鹿送豪礼":activityTitle);
        // One coupon hides slots two and three. Three coupons fill all three slots. Any other
        // count uses the two-slot layout, which reads the first two coupons, so the list must then
        // hold at least two.
        if (bean.getData().getCouponList().size()==1){
            setView(1);
        }else if (bean.getData().getCouponList().size()==2){
            setView(2);
        }else if (bean.getData().getCouponList().size()==3){
            setView(3);
        }else {
            setView(2);
        }
        return this;
    }

    private void setView(int size) {
        switch (size){
            // `setData` never passes 0, so this case does nothing.
            case 0:
                break;
            case 1:
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                // Only slots 0 to 2 are filled by setItemView; any other index sets nothing.
                setItemView(0);
                break;
            case 2:
                setItemView(0);
                setItemView(1);
                // Only two coupons are shown here, so the third slot is hidden.
                ll3.setVisibility(View.GONE);
                break;
            case 3:
                setItemView(0);
                setItemView(1);
                setItemView(2);
                break;
        }
    }

    private void setItemView(int i) {
        // The face value is converted from cents by `centsToYuan`, and the empty-string prefix
        // turns the result into text.
        String valueOf = "" + StringUtils.centsToYuan(bean.getData().getCouponList().get(i).getFaceValue());
        String couponTypeStr="";
        try{
             // Any failure here, such as an out-of-range type, is swallowed, leaving
             // `couponTypeStr` as "".
             couponTypeStr =couponType[bean.getData().getCouponList().get(i).getCouponType()];
        }catch (Exception e){

        }
        String time1=getTimeStamp2DateNotEmpty(bean.getData()
                .getCouponList().get(i).getStartTime(),"yyyy.MM.dd");
        String time2=getTimeStamp2DateNotEmpty(bean.getData()
                .getCouponList().get(i).getEndTime(),"yyyy.MM.dd");
        String time="有效日期："+time1+" - "+time2;
        // The threshold is stored in cents. For example, 5000 becomes 50.0, and the condition then
        // reads "满50.0" plus "可用", since a double keeps its ".0".
        double toAmount = StringUtils.zeroIfEmpty(bean.getData().getCouponList().get(i).getToAmount())/100d;
        String condition="";
        // A zero threshold means the coupon has no minimum spend.
        if (toAmount==0){
            condition="无限制";
        }else {
            condition="满"+toAmount+"可用";
        }
        if (i==0){
            tvCouponType1.setText(couponTypeStr);
            tvPriceValue1.setText(valueOf);
            tvCouponInfo1.setText(condition);
            tvTime.setText(time);
        }else if (i==1){
            tvCouponType2.setText(couponTypeStr);
            tvPriceValue2.setText(valueOf);
            tvCouponInfo2.setText(condition);
            tvTime2.setText(time);
        }else if (i==2){
            tvCouponType3.setText(couponTypeStr);
            tvPriceValue3.setText(valueOf);
            tvTime3.setText(time);
        }
    }

    /**
     * The timestamp is treated as epoch milliseconds. Zero, or a value `EmptyUtil` treats as
     * empty, yields the no-expiry text instead of a date.
     */
    private String getTimeStamp2DateNotEmpty(long timestampt, String formats) {
        if (EmptyUtil.isNotEmpty(timestampt)) {
            if (timestampt == 0) {
                return "无期限";
            } else {
                // A new formatter per call uses the device's default locale and time zone. For
                // example, "yyyy.MM.dd" gives a date such as 2020.01.31.
                SimpleDateFormat sdf = new SimpleDateFormat(formats);
                return sdf.format(new Date(timestampt));
            }
        }
        return "无期限";

    }

    public CouponListDialog setOnBtnClick(String name, final OnBtnClickListener listener){
        return this;
    }

    /** 设置监听*/
    public interface OnBtnClickListener{
        void onClick();
    }

    /**
     * Needs `builder()` first, because `dialog` is created there.
     */
    public CouponListDialog setCancelable(boolean cancel) {//是否可以取消dialog
        dialog.setCancelable(cancel);
        return this;
    }
    public CouponListDialog setCanceledOnTouchOutside(boolean cancel) {//是否能通过监听对话框外的触摸事件来取消对话框
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }
}
