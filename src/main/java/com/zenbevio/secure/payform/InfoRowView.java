/*
 * Builds a full-width row that holds one centred grey TextView, 16sp, with 16dp padding at each
 * side and a 12dp bottom margin. The row keeps no field for that TextView, so it is reached
 * through findViewById with ViewIds.ID_INFO_TEXT.
 */
package com.zenbevio.secure.payform;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.zenbevio.secure.util.CommonUtils;

public class InfoRowView extends FrameLayout {

  public InfoRowView(Context context) {
    super(context);
    setLayoutParams(new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    ));

    TextView tvInfo = new TextView(context);
    FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    );
    infoParams.setMargins(0, 0, 0, CommonUtils.dp2px(context, 12));
    tvInfo.setLayoutParams(infoParams);
    tvInfo.setPadding(
        CommonUtils.dp2px(context, 16), 0, CommonUtils.dp2px(context, 16), 0);
    tvInfo.setGravity(Gravity.CENTER);
    tvInfo.setTextColor(Color.parseColor("#666666"));
    tvInfo.setTextSize(16);
    // The id is set before addView, so findViewById(ViewIds.ID_INFO_TEXT) on this row returns this
    // TextView as soon as the constructor ends.
    tvInfo.setId(ViewIds.ID_INFO_TEXT);
    addView(tvInfo);
  }
}
