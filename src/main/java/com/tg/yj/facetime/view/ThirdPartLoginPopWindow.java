/*
 * Full-width popup with a grid of three platform names. A tap reports the item's position to the
 * caller's listener.
 */
package com.tg.yj.facetime.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.tg.yj.facetime.R;

/**
 * Bottom menu of the third-party platforms, in the order of LoginActivity.mPlatforms.
 */
public class ThirdPartLoginPopWindow extends PopupWindow {

    public ThirdPartLoginPopWindow(Activity context, AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        View view = context.getLayoutInflater().inflate(R.layout.pop_third_part_login, null);
        GridView gridView = (GridView) view.findViewById(R.id.pop_gv_third_login);
        // The listener receives position 0 for the QQ string, 1 for wechat and 2 for sinaweibo, in
        // this array's order.
        String[] names = new String[] { context.getString(R.string.QQ), context.getString(R.string.wechat),
                context.getString(R.string.sinaweibo) };
        gridView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
        gridView.setOnItemClickListener(itemClickListener);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable so the back key reaches the popup, and outside touchable so a touch outside it
        // closes the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
