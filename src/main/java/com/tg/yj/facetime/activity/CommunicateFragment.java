/*
 * Call log screen with its own number pad. The number field never opens the system keyboard.
 * Tapping it shows KeyboardPopupWindow instead, and its keys reach inputNumber, deleteNumber and
 * call. Typing swaps dialList for the matching records, while onResume reloads the full log from
 * DatabaseStore. DialRecordAdapter reads dialList on every call, so the list set last is the one
 * shown.
 */
package com.tg.yj.facetime.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.db.DatabaseStore;
import com.tg.yj.facetime.db.DialInfo;
import com.tg.yj.facetime.utils.PreferencesHelper;
import com.tg.yj.facetime.utils.ToolUtils;
import com.tg.yj.facetime.view.KeyboardPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录页：号码输入框按号码过滤记录，点击记录拨号，长按删除。
 */
public class CommunicateFragment extends Fragment {
    EditText phoneInput;
    ImageButton clearButton;
    KeyboardPopupWindow keyboardWindow;
    View.OnClickListener dialpadListener = new DialpadClickListener(this);
    /**
     * Replaced as a whole, by onResume and while filtering. The adapter reads this field every
     * time, so a new list shows after notifyDataSetChanged.
     */
    List<DialInfo> dialList = new ArrayList<DialInfo>();
    DialRecordAdapter dialAdapter;
    private ListView listView;

    /**
     * 拔号
     *@param phone
     */
    final void call(String phone) {
        // An invalid number only shows a tip, and nothing is started.
        if (ToolUtils.isPhone(phone)) {
            PreferencesHelper helper = new PreferencesHelper(getActivity());
            // A number equal to the stored "lately_account" value is refused with the own-number
            // tip.
            if (phone.equals(helper.getString("lately_account"))) {
                ToolUtils.showTip(getActivity(), R.string.myself_phone);
            } else {
                Intent intent = new Intent(getActivity(), DialOutActivity.class);
                intent.putExtra("phone", phone);
                // dial_type 3 is the same value FriendDetailActivity sends when it calls a
                // contact.
                intent.putExtra("dial_type", 3);
                startActivity(intent);
                // The pad closes only after the call screen is started, and only if it exists and
                // is showing.
                if (keyboardWindow != null && keyboardWindow.isShowing()) {
                    keyboardWindow.dismiss();
                }
            }
        } else {
            ToolUtils.showTip(getActivity(), R.string.right_phone);
        }
    }

    /**
     * 添加数字，最多11位，光标处于最后
     *@param s
     */
    final void inputNumber(String s) {
        String phoneString = phoneInput.getText().toString();
        // The cap is 11 characters. With 10 typed, one more digit is taken; at 11, further keys
        // are ignored.
        if (phoneString.length() < 11) {
            phoneInput.setText(phoneString + s);
            phoneInput.setSelection(phoneInput.getText().length());
        }
    }

    final void deleteNumber() {
        String number = phoneInput.getText().toString();
        // On an empty field the delete key does nothing.
        if (number.length() > 0) {
            phoneInput.setText(number.substring(0, number.length() - 1));
            phoneInput.setSelection(phoneInput.getText().length());
        }
    }

    public void disableShowSoft(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses phoneInput, so it works only after onCreateView has run.
        imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
    }

    /**
     * 输入框获取焦点
     */
    public void setPhoneFocus() {
        // Guards against calls made before onCreateView has created the field.
        if (phoneInput != null) {
            phoneInput.setFocusable(true);
            phoneInput.setFocusableInTouchMode(true);
            phoneInput.requestFocus();
        }
    }

    /**
     * 获取窗口值
     *@return
     */
    public KeyboardPopupWindow getMenuWindow() {
        return keyboardWindow;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_communicate, container, false);
        phoneInput = (EditText) view.findViewById(R.id.dial_phone);
        // Focus never brings up the system keyboard. Digits come from the popup pad opened by the
        // click listener below.
        phoneInput.setShowSoftInputOnFocus(false);
        phoneInput.setOnClickListener(new DialpadShowClickListener(this));
        phoneInput.addTextChangedListener(new DialSearchWatcher(this));
        clearButton = (ImageButton) view.findViewById(R.id.btn_clear);
        // Hidden at start. It shares dialpadListener with the pad keys.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(dialpadListener);
        listView = (ListView) view.findViewById(R.id.list_communicate);
        dialAdapter = new DialRecordAdapter(this);
        listView.setAdapter(dialAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the whole log on every resume, dropping any filtered list, so calls made in the
        // meantime appear.
        dialList = DatabaseStore.getInstance(getActivity()).getDialList();
        dialAdapter.notifyDataSetChanged();
    }

    /**
     * 通话记录列表，每次都读取fragment.dialList（过滤时该字段会被替换）
     */
    class DialRecordAdapter extends BaseAdapter {
        final CommunicateFragment fragment;

        DialRecordAdapter(CommunicateFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.dialList.size();
        }

        @Override
        public Object getItem(int position) {
            return fragment.dialList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.communicate_list_item, null);
            }
            DialInfo info = fragment.dialList.get(position);
            ((TextView) convertView.findViewById(R.id.name)).setText(info.getName());
            ((TextView) convertView.findViewById(R.id.phone)).setText(info.getPhone());
            ((TextView) convertView.findViewById(R.id.time)).setText(info.getTime());
            ImageView logo = (ImageView) convertView.findViewById(R.id.dial_logo);
            // Statuses 1 to 3 pick the video icons and 4 to 6 the voice icons, as the drawable
            // names show.
            switch (info.getStatus()) {
            case 1:
                logo.setImageResource(R.drawable.dial_video_out);
                break;
            case 2:
                logo.setImageResource(R.drawable.dial_video_in);
                break;
            case 3:
                logo.setImageResource(R.drawable.dial_video_in_off);
                break;
            case 4:
                logo.setImageResource(R.drawable.dial_voice_out);
                break;
            case 5:
                logo.setImageResource(R.drawable.dial_voice_in);
                break;
            case 6:
                logo.setImageResource(R.drawable.dial_voice_in_off);
                break;
            default:
                // Any other status clears the icon, so a recycled row keeps no old picture.
                logo.setImageDrawable(null);
                break;
            }
            // Listeners are set again on every call, because a recycled row may have served
            // another position.
            convertView.setOnClickListener(new DialRecordClickListener(this, position));
            convertView.setOnLongClickListener(new DialRecordLongClickListener(this, position));
            return convertView;
        }
    }
}
