/*
 * Supplies a fixed 12-cell keypad to an AdapterView and holds no data of its own. Positions 0 to 8
 * show the digits 1 to 9, position 9 is blank, 10 shows 0 and 11 shows a back arrow. A cell's
 * position serves as both its item and its id, and a tap on its text reports that position to the
 * listener set through setOnItemClickListener.
 */
package com.dorredex.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorredex.customer.R;

public class KeypadAdapter extends BaseAdapter {
    private Context context;

    public KeypadAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; only its text and click listener are reset below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_keypad, null);
        }

        TextView tv = convertView.findViewById(R.id.income_tv1);

        if (position < 9) {
            tv.setText((position + 1) + "");
        } else if (position == 9) {
            tv.setText("");
        } else if (position == 10) {
            tv.setText("0");
        } else if (position == 11) {
            tv.setText("←");
        }

        // The listener is replaced on each getView so that a recycled cell reports its current
        // position. listener is called without a null check, so setOnItemClickListener must run
        // before any key can be tapped.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });

        return convertView;
    }
    //自定义的item点击监听器
    public interface OnKeyClickListener {
        void onItemClick(View view, int i);  //参数为 view:触发哪个view就是哪个view  i为点击哪条数据
    }

    //item的点击监听器
    public OnKeyClickListener listener;


    public void setOnItemClickListener(OnKeyClickListener listener) {
        this.listener = listener;
    }


}
