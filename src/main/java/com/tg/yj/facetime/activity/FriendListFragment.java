/*
 * Lists the saved contacts from DatabaseStore and offers a phone-number field that is filled
 * through a custom KeyboardPopupWindow instead of the system keyboard. Digits arrive through
 * appendDigit and deleteLastChar, and dialPhone checks the number before starting DialOutActivity.
 * The contacts field is read by the adapter on every call and is replaced by refreshData on each
 * resume, followed by notifyDataSetChanged. onCreateView must run first, because onActivityCreated
 * sets the adapter on the list view it found.
 */
package com.tg.yj.facetime.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.db.ContactsInfo;
import com.tg.yj.facetime.db.DatabaseStore;
import com.tg.yj.facetime.utils.PreferencesHelper;
import com.tg.yj.facetime.utils.ToolUtils;
import com.tg.yj.facetime.view.KeyboardPopupWindow;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FriendListFragment extends Fragment {
    EditText phoneEdit;
    private ListView listView;
    ImageButton clearButton;
    KeyboardPopupWindow keyboardWindow;
    ContactsAdapter adapter;
    /**
     * The adapter reads this field on every call, so assigning a new list and calling
     * notifyDataSetChanged is enough for the rows to follow.
     */
    List<ContactsInfo> contacts = new ArrayList<ContactsInfo>();
    
    OnClickListener clearClickListener = new OnClickListener() { // 拔号清除事件

        @Override
        public void onClick(View v) {
            deleteLastChar();
        }
    };
    
    /**
     * Drops the final character and does nothing on empty text; setText moves the cursor, so it is
     * put back at the end.
     */
    final void deleteLastChar(){
        String number = phoneEdit.getText().toString();
        if(number.length() > 0 ){
            phoneEdit.setText(number.substring(0, number.length() - 1));
            phoneEdit.setSelection(phoneEdit.getText().length());
        }
    }
    
    /**
     * 拔号
     *@param phone
     */
    final void dialPhone(String phone){
        // Numbers that ToolUtils.isPhone rejects, and the number stored under the "lately_account"
        // preference, are refused; any other number opens DialOutActivity with dial_type 3 and
        // closes the dialpad popup if it is showing.
        if(ToolUtils.isPhone(phone)){
            PreferencesHelper helper = new PreferencesHelper(getActivity());
            if(phone.equals(helper.getString("lately_account"))){
                ToolUtils.showTip(getActivity(), R.string.myself_phone);
            }else{
                Intent intent = new Intent(getActivity(), DialOutActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("dial_type", 3);
                startActivity(intent);
                if(keyboardWindow != null && keyboardWindow.isShowing()){
                    keyboardWindow.dismiss();
                }         
            }
        }else{
            ToolUtils.showTip(getActivity(), R.string.right_phone);
        }
    }
    
    /**
     * 添加Digit
     *@param s
     */
    final void appendDigit(String s){
        String phoneString = phoneEdit.getText().toString();
        // Caps the field at 11 characters, so once 11 digits are typed further key presses are
        // ignored.
        if(phoneString.length()<11){
            phoneEdit.setText(phoneString+s);
            phoneEdit.setSelection(phoneEdit.getText().length());
        }
        //使光标处于最后
    }
    
    /**
     * Hides the system keyboard for the window that holds the phone field.
     */
    public void disableShowSoft(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
    }
    
    /**
     * On API 10 and below the field gets TYPE_NULL; on newer versions both reflective setters are
     * tried and their exceptions ignored, so whichever method exists turns off the system keyboard
     * on focus.
     */
    public void disableShowSoftInput(){
        if(android.os.Build.VERSION.SDK_INT<=10){
            phoneEdit.setInputType(InputType.TYPE_NULL);
        }else{
            try {
                Method method = EditText.class.getMethod(
                        "setShowSoftInputOnFocus", new Class[] {boolean.class});
                method.setAccessible(true);
                method.invoke(phoneEdit, false);
            } catch (Exception e) {
                
            }
            //如果方法一没反应那么通过方法二反射机制取消弹出系统软键盘。
            try {
                Method method = EditText.class.getMethod(
                        "setSoftInputShownOnFocus", new Class[] {boolean.class});
                method.setAccessible(true);
                method.invoke(phoneEdit, false);
            } catch (Exception e) {
                
            }
        }
    
    }
    /**
     * 获取窗口值
     *@return
     */
    public KeyboardPopupWindow getMenuWindow(){
        // Returns null until the phone field has been tapped once, because the popup is created
        // lazily there.
        return keyboardWindow;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // The adapter needs the activity context, so it is built here, and the list is loaded
        // before setAdapter so the first layout already has rows.
        adapter = new ContactsAdapter(getActivity());
        contacts = DatabaseStore.getInstance(getActivity()).getContactsList();
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_frend_list, container, false);
        
        phoneEdit = (EditText) view.findViewById(R.id.dial_phone);
        clearButton = (ImageButton) view.findViewById(R.id.btn_clear);
        phoneEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created once and reused; its listener is given this fragment so
                // that dialpad keys can reach the digit methods.
                if (keyboardWindow == null)
                    keyboardWindow = new KeyboardPopupWindow(getActivity(), new FriendDialpadClickListener(FriendListFragment.this));
                //显示窗口
                if (!keyboardWindow.isShowing())
                    keyboardWindow.showAtLocation(getView(), 
                        Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                //隐藏系统键盘
                disableShowSoft(getActivity());
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().isEmpty()){
                    clearButton.setVisibility(View.GONE);                               
                }else{
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        clearButton.setOnClickListener(clearClickListener);
        listView = (ListView) view.findViewById(R.id.list_frend_list);
        // Called only after phoneEdit is assigned, since both branches act on that field.
        disableShowSoftInput();
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another screen shows the current database
        // rows.
        refreshData();
    }

    public void refreshData(){     //数据刷新
        contacts = DatabaseStore.getInstance(getActivity()).getContactsList();
        // onActivityCreated runs before onResume in the fragment lifecycle, so the adapter exists
        // by the time this is first called.
        adapter.notifyDataSetChanged();
    }
    /**
     * 输入框获取焦点
     */
    public void setPhoneFocus(){
        // The field is null before onCreateView, so callers may reach this before the view exists.
        if(phoneEdit != null){
            phoneEdit.setFocusable(true);
            phoneEdit.setFocusableInTouchMode(true);
            phoneEdit.requestFocus();
        }
    }
    class ContactsAdapter extends BaseAdapter{
        private Context context;
        
        public ContactsAdapter(Context context){
            this.context = context;
        }
        @Override
        public int getCount() {
            return contacts.size();
        }
        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The list position serves as the item id.
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are inflated once and reused afterwards, with their child views found once and
            // kept in the ViewHolder tag.
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.frend_list_item, null);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
                viewHolder.phoneText = (TextView) convertView.findViewById(R.id.phone);
                viewHolder.dialLogo = (ImageView) convertView.findViewById(R.id.dial_logo);
                viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.layout_friend_list);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            
            if(contacts.size()> 0){
                viewHolder.nameText.setText(contacts.get(position).getName());
                viewHolder.phoneText.setText(contacts.get(position).getPhone());
                /**
                 * 进行播打
                 */
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialPhone(contacts.get(position).getPhone());
                    }
                });
                // A long press opens FriendDetailActivity with the contact's database id, phone
                // and name, and returns true so no normal click follows.
                convertView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        Intent intent = new Intent(getActivity(), FriendDetailActivity.class);
                        intent.putExtra(Constant.DATABASEID, contacts.get(position).getDatabaseid());
                        intent.putExtra(Constant.PHONE_NUMBER, contacts.get(position).getPhone());
                        intent.putExtra(Constant.NAME, contacts.get(position).getName());
                        startActivity(intent);
                        return true;
                    }
                });
            }
            return convertView;
        }
    }
    
    /**
     * Keeps the child views of one inflated row so getView does not search for them again.
     */
    class ViewHolder{
        TextView nameText;
        TextView phoneText;
        ImageView dialLogo;       
        LinearLayout itemLayout;
    }
}
