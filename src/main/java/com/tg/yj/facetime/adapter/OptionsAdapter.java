/*
 * Adapts a list of strings to rows inflated from drop_down_item and reports taps to a Handler
 * instead of a listener interface. Each getView call wires the text and the delete icon to send a
 * message carrying that row's position; the caller's Handler decides what to do with it.
 */
package com.tg.yj.facetime.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.yj.facetime.R;

import java.util.ArrayList;

/**
 * Rows of the saved-account drop-down. A tap on the account sends what 1, a tap on the delete
 * icon what 2, both with arg1 = row.
 */
public class OptionsAdapter extends BaseAdapter {
    private Context context;
    private Handler handler;
    /**
     * The caller's list itself, not a copy, so the caller's changes show once notifyDataSetChanged
     * is called.
     */
    private ArrayList<String> list;
    /**
     * Only hides the delete icon; its click listener is set either way.
     */
    private boolean showDelete;

    public OptionsAdapter(Context context, Handler handler, ArrayList<String> list, boolean showDelete) {
        this.context = context;
        this.handler = handler;
        this.list = list;
        this.showDelete = showDelete;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position serves as the id, so ids shift when earlier rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.drop_down_item, null);
        TextView itemText = (TextView) view.findViewById(R.id.item_text);
        ImageView delImage = (ImageView) view.findViewById(R.id.delImage);
        itemText.setText(list.get(position));
        itemText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(1, position, 0).sendToTarget();
            }
        });
        delImage.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        delImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(2, position, 0).sendToTarget();
            }
        });
        return view;
    }
}
