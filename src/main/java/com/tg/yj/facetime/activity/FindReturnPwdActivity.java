/*
 * Password recovery screen with two tabs in a ViewFlipper, one for a phone number and one for an
 * email address. Each tab validates its input with a regular expression before starting a
 * six-second countdown on its "get code" button. TextWatchers show or hide the clear buttons and
 * hint layouts as the user types. The countdowns' onFinish turns the "next" title orange, and a
 * tab switch greys it again. "Next" opens SetPwdActivity once either verification-code field is
 * non-blank.
 */
package com.tg.yj.facetime.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.utils.ToolUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindReturnPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;

    private TextView rightTitle;
    private Button linesTab;
    private Button stationTab;
    private View linesIndicator;
    private View stationIndicator;
    private ImageView backButton;
    /**
     * Both timers are created once in onCreate and reused; a tap is possible only while the button
     * is clickable, which onTick turns off until onFinish.
     */
    PhoneCountDown phoneTimer;
    EmailCountDown emailTimer;
    ImageView deletePhoneButton;
    ImageView deleteEmailButton;
    private EditText verifyCodeInput;
    Button getPhoneCodeButton;
    Button getEmailCodeButton;
    EditText emailInput;
    EditText phoneInput;
    private LinearLayout phoneTextLayout;
    private LinearLayout emailTextLayout;
    private LinearLayout serverLayout;
    private LinearLayout emailServerLayout;
    private EditText phoneVerifyInput;
    private EditText emailVerifyInput;


    private ViewFlipper flipper;
    private int tabIndex = 0;

    TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field hides the clear button. Below 11 characters the hint layout is
            // INVISIBLE; at 11 or more (the filter caps input at 13) it is removed and the server
            // layout is shown.
            if (s.toString().length() == 0) {
                deletePhoneButton.setVisibility(View.INVISIBLE);
            } else {
                deletePhoneButton.setVisibility(View.VISIBLE);
            }

            if(s.toString().length()<11){
                phoneTextLayout.setVisibility(View.INVISIBLE);
            }else {
                phoneTextLayout.setVisibility(View.GONE);
                serverLayout.setVisibility(View.VISIBLE);
            }

        }
    };

    TextWatcher emailWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For email any single character already counts as enough to hide the hint and show
            // emailServerLayout; only the empty case differs.
            if (s.toString().length() == 0) {
                deleteEmailButton.setVisibility(View.GONE);
            } else {
                deleteEmailButton.setVisibility(View.VISIBLE);

            }
            if(s.toString().length()<1){
                emailTextLayout.setVisibility(View.INVISIBLE);
            }else {
                emailTextLayout.setVisibility(View.GONE);
                emailServerLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Matches exactly 11 digits: 13 plus any digit, 15 plus any digit except 4, or 18 plus 0 or
     * 5–9, followed by eight more digits. For example "13912345678" matches and "15412345678" does
     * not.
     */
    final boolean isPhoneNumber(String str) {
        Pattern pattern = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(str);

        return matcher.matches();

    }

    public boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();


    }

    public boolean ischeck() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_inner_title_right:
                // Next does nothing while both verification-code fields are blank after trimming;
                // a code in either one is enough.
                if (phoneVerifyInput.getText().toString().trim().equals("") && emailVerifyInput.getText().toString().trim().equals("")) {
                    break;
                }
                if (ischeck()) {
                    Intent intent = new Intent(this, SetPwdActivity.class);
                    startActivity(intent);

                }

                break;
            case R.id.iv_inner_title_left:
                finish();
                break;
            // Each tab moves the indicator, recolours both tab labels, resets the "next" title to
            // grey and shows the matching child of the flipper (0 for this tab, 1 for the other).
            case R.id.Text_lines_find:
                linesIndicator.setVisibility(View.VISIBLE);
                stationIndicator.setVisibility(View.INVISIBLE);
                linesTab.setTextColor(getResources().getColor(R.color.orange));
                stationTab.setTextColor(getResources().getColor(R.color.test_Gray));
                rightTitle.setTextColor(getResources().getColor(R.color.test_Gray));
                flipper.setDisplayedChild(0);
                break;
            case R.id.Text_station_find:
                linesTab.setTextColor(getResources().getColor(R.color.test_Gray));
                linesIndicator.setVisibility(View.INVISIBLE);
                stationIndicator.setVisibility(View.VISIBLE);
                rightTitle.setTextColor(getResources().getColor(R.color.test_Gray));
                stationTab.setTextColor(getResources().getColor(R.color.orange));
                flipper.setDisplayedChild(1);
                break;
            case R.id.delete_number_find:          //手机号删除
                // Clearing the text fires phoneWatcher, which makes the button INVISIBLE; the next
                // line then removes it completely.
                phoneInput.setText("");
                deletePhoneButton.setVisibility(View.GONE);
                break;
            case R.id.delete_mail_find:         //邮箱删除

                emailInput.setText("");
                deleteEmailButton.setVisibility(View.GONE);
                break;
            case R.id.getyanzheng_find_bt:
                // The countdown starts only for a number that passes isPhoneNumber; any other
                // input only shows a tip.
                if (isPhoneNumber(phoneInput.getText().toString())) {
                    phoneTimer.start();
                } else {
                    ToolUtils.showTip(this, R.string.right_phone);
                }
                break;
            case R.id.getyanzheng_mail_bt:
                // The countdown starts only for an address that passes isEmail; any other input
                // only shows a tip.
                if (isEmail(emailInput.getText().toString())) {
                    emailTimer.start();
                } else {
                    ToolUtils.showTip(this, R.string.right_mail);
                }
                break;

        }
    }

    /**
     * Drives the phone "get code" button: disabled and orange while counting, grey and clickable
     * again when finished.
     */
    class PhoneCountDown extends CountDownTimer {

        public PhoneCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            // On finish the button offers to send again, the hint layout returns and "next" is
            // highlighted orange.
            getPhoneCodeButton.setText(getResources().getString(R.string.send_again));
            getPhoneCodeButton.setTextColor(Color.parseColor("#9D9D9D"));
            getPhoneCodeButton.setClickable(true);
            getPhoneCodeButton.setBackgroundColor(Color.parseColor("#CCCCCC"));
            phoneTextLayout.setVisibility(View.VISIBLE);
            rightTitle.setTextColor(getResources().getColor(R.color.orange));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getPhoneCodeButton.setBackgroundColor(Color.parseColor("#FF8B3F"));
            getPhoneCodeButton.setClickable(false);
            // Shows whole seconds left by integer division, so 5999 ms remaining displays 5.
            getPhoneCodeButton.setText(getResources().getString(R.string.get_verify_code) + (millisUntilFinished / 1000));
            getPhoneCodeButton.setTextColor(Color.parseColor("#FFFFFF"));
            phoneTextLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The email counterpart of PhoneCountDown, acting on the email button and emailTextLayout.
     */
    class EmailCountDown extends CountDownTimer {

        public EmailCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            getEmailCodeButton.setText(getResources().getString(R.string.send_again));
            getEmailCodeButton.setTextColor(Color.parseColor("#9D9D9D"));
            getEmailCodeButton.setClickable(true);
            getEmailCodeButton.setBackgroundColor(Color.parseColor("#CCCCCC"));
            emailTextLayout.setVisibility(View.VISIBLE);
            rightTitle.setTextColor(getResources().getColor(R.color.orange));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getEmailCodeButton.setBackgroundColor(Color.parseColor("#FF8B3F"));
            getEmailCodeButton.setClickable(false);
            getEmailCodeButton.setText(getResources().getString(R.string.get_verify_code) + (millisUntilFinished / 1000));
            getEmailCodeButton.setTextColor(Color.parseColor("#FFFFFF"));
            emailTextLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_pwd_find_activity);
        backButton = (ImageView) findViewById(R.id.iv_inner_title_left);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_inner_title_center);
        titleView.setText(R.string.retrieve);
        rightTitle = (TextView) findViewById(R.id.tv_inner_title_right);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(R.string.next);
        // "Next" starts grey and turns orange only when a countdown finishes.
        rightTitle.setTextColor(getResources().getColor(R.color.test_Gray));
        rightTitle.setOnClickListener(this);
        flipper = (ViewFlipper) findViewById(R.id.view_flipper_find);

        linesTab = (Button) findViewById(R.id.Text_lines_find);
        stationTab = (Button) findViewById(R.id.Text_station_find);
        linesTab.setOnClickListener(this);
        stationTab.setOnClickListener(this);
        linesIndicator = findViewById(R.id.le1_find);
        stationIndicator = findViewById(R.id.imageViewstation_find);

        verifyCodeInput = (EditText) findViewById(R.id.web_yanzhengma);

        // Six seconds in total with a tick every second.
        phoneTimer = new PhoneCountDown(6000, 1000);
        getPhoneCodeButton = (Button) findViewById(R.id.getyanzheng_find_bt);
        getPhoneCodeButton.setOnClickListener(this);

        getEmailCodeButton = (Button) findViewById(R.id.getyanzheng_mail_bt);
        getEmailCodeButton.setOnClickListener(this);
        phoneTextLayout = (LinearLayout) findViewById(R.id.zhanghao_text_layout);
        serverLayout = (LinearLayout) findViewById(R.id.severce_layout);
        deletePhoneButton = (ImageView) findViewById(R.id.delete_number_find);
        deletePhoneButton.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.writenumber_find);
        // Limits the phone field to 13 characters; the key listener below accepts only the digits
        // 0–9.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        // The input type this listener returns is what the text view reports to the keyboard,
        // while getAcceptedChars filters typed characters to digits.
        phoneInput.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
            }
        });
        // The watcher uses phoneTextLayout and serverLayout, which are looked up before this
        // point. The email watcher's layouts are assigned further down, which works because
        // watchers fire only once the user types after onCreate.
        phoneInput.addTextChangedListener(phoneWatcher);

        emailInput = (EditText) findViewById(R.id.writemail_find);
        // Requests a text keyboard suited to email addresses.
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.addTextChangedListener(emailWatcher);
        deleteEmailButton = (ImageView) findViewById(R.id.delete_mail_find);
        deleteEmailButton.setOnClickListener(this);

        emailTimer = new EmailCountDown(6000, 1000);

        phoneVerifyInput = (EditText) findViewById(R.id.web_yanzhengma_find);
        emailVerifyInput = (EditText) findViewById(R.id.mail_yanzhengma_find);

        // emailTextLayout and emailServerLayout are looked up here, after emailWatcher is
        // attached; emailWatcher needs them only once typing starts.
        phoneTextLayout = (LinearLayout) findViewById(R.id.zhanghao_text_layout);
        emailTextLayout = (LinearLayout) findViewById(R.id.zhanghao_text_layout_find);
        serverLayout = (LinearLayout) findViewById(R.id.severce_layout);
        emailServerLayout = (LinearLayout) findViewById(R.id.severce_layout1);
    }
}
