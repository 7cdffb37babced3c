/*
 * Resets a forgotten password in two stages: SendCodeThread picks a random four-digit code, stores
 * it with the target phone and asks HttpUtil to send it by SMS, then the confirm button checks the
 * typed phone and code against those stored values before UpdatePwdThread submits the new
 * password. Both worker threads report back through the shared handler, with message 1 for the
 * password update result and message 2 for the SMS reply, so all view changes happen on the main
 * thread. CodeTimer counts down sixty seconds after a successful send and then re-enables the
 * get-code button. The verifyCode and codePhone fields are written on the worker thread and read
 * later by the click handler.
 */
package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.Result;
import com.tg.yj.facetime.utils.HttpUtil;
import com.tg.yj.facetime.utils.JsonUtils;
import com.tg.yj.facetime.utils.LogUtil;
import com.tg.yj.facetime.utils.ProgressDialog;
import com.tg.yj.facetime.utils.ToolUtils;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPwdActivity extends BaseActivity implements OnClickListener{
    EditText phoneEdit;
    ImageButton accountDeleteButton;
    private EditText verifyCodeEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    Button getCodeButton;
    private Button confirmButton;
    private ImageView titleLeftButton ;
    private TextView titleText;
    /**
     * Last code produced by SendCodeThread; onClick compares it as decimal text with what the user
     * typed.
     */
    private int verifyCode;
    /**
     * Phone number the last code was sent to, already trimmed; it is null until a code has been
     * requested, so the confirm check fails until then.
     */
    private String codePhone;
    EditText newPwdInput;
    EditText confirmPwdInput;
    private CheckBox showNewPwdCheck;
    private CheckBox showConfirmPwdCheck;
    ProgressDialog progressDialog;
    CodeTimer codeTimer;
    boolean canRequestCode = true;
    public static final String TAG = "ForgetPwdActivity";
    
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so worker threads post their results here instead of touching views themselves.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Message 1 carries the Result from UpdatePwdThread; an is_success value of 2 shows
            // the server description and keeps the screen open, while any other value reports
            // success and closes it.
            case 1:
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                
                Result result = (Result) msg.obj;
                if(result.getIs_success() == 2){
                    ToolUtils.showTip(ForgetPwdActivity.this, result.getDescription());
                }else{
                    // The countdown is restarted just before finish; onDestroy then cancels it, so
                    // its callbacks do not reach the closed screen.
                    codeTimer.restart();
                    ToolUtils.showTip(ForgetPwdActivity.this, R.string.update_success);
                    finish();
                }
                
                break;
            // Message 2 carries the raw JSON text from SendCodeThread; only a "status" of exactly
            // "Success" starts the countdown, which keeps the button disabled until onFinish.
            case 2:
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                String data = (String) msg.obj;
                String status = JsonUtils.getValue(data, "status");
                if("Success".equals(status)){
                    codeTimer.start();
                    ToolUtils.showTip(ForgetPwdActivity.this, R.string.code_send_success);
                }else{
                    // The button disabled in onClick is turned back on at once, so the user can
                    // retry without waiting for a countdown.
                    getCodeButton.setEnabled(true);
                    ToolUtils.showTip(ForgetPwdActivity.this, R.string.code_send_faile);
                }
                break;
            }
        }
    };
    
    private void initViews(){
    	titleLeftButton = (ImageView) findViewById(R.id.iv_inner_title_left);
    	titleLeftButton.setOnClickListener(this);
    	titleText = (TextView) findViewById(R.id.tv_inner_title_center);
    	titleText.setText(R.string.pwd_find);
        phoneEdit = (EditText) findViewById(R.id.et_account);
        accountDeleteButton = (ImageButton) findViewById(R.id.account_delete);
        // Shows the clear button only while the phone field has text, and hides it again when the
        // text becomes empty.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            	if(arg0.toString().isEmpty()){
                	accountDeleteButton.setVisibility(View.GONE);	                		
                }else{
                	accountDeleteButton.setVisibility(View.VISIBLE);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                
            }
            
            @Override
            public void afterTextChanged(Editable arg0) {
                
            }
        });
        
        accountDeleteButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                phoneEdit.setText("");
            }
        }); 
        verifyCodeEdit =  (EditText) findViewById(R.id.et_verification_code);
        getCodeButton = (Button) findViewById(R.id.btn_get_verification_code);
        getCodeButton.setOnClickListener(this);
        newPwdEdit = (EditText) findViewById(R.id.et_set_pwd_1);
        confirmPwdEdit = (EditText) findViewById(R.id.et_set_pwd_2);
        confirmButton = (Button) findViewById(R.id.btn_pwd_confirm);
        confirmButton.setOnClickListener(this);
        
        // These look up the same two views as newPwdEdit and confirmPwdEdit, so both pairs of
        // names refer to the same fields.
        newPwdInput =  (EditText) findViewById(R.id.et_set_pwd_1);
        confirmPwdInput =  (EditText) findViewById(R.id.et_set_pwd_2);
        showNewPwdCheck = (CheckBox) findViewById(R.id.cb_show_password_1);
        showConfirmPwdCheck = (CheckBox) findViewById(R.id.cb_show_password_2);
        showNewPwdCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean ischeck) {
                if(ischeck){
                    // Changing the input type moves the cursor, so it is put back at the end; the
                    // length is taken after trim, so with trailing spaces the cursor stops before
                    // them.
                    newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    newPwdInput.setSelection(newPwdInput.getText().toString().trim().length());
                }else {
                    newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newPwdInput.setSelection(newPwdInput.getText().toString().trim().length());
                }   
            }
        });
        
        showConfirmPwdCheck .setOnCheckedChangeListener(new OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean ischeck) {
                if(ischeck){
                    confirmPwdInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    confirmPwdInput.setSelection(confirmPwdInput.getText().toString().trim().length());
                }else {
                    confirmPwdInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirmPwdInput.setSelection(confirmPwdInput.getText().toString().trim().length());
                }   
            }
        });
        
        progressDialog = new ProgressDialog(this);
    }
    
    /**
     * Only whole 11-digit numbers that start with 1 and one of the listed prefixes match, for
     * example "13812345678" is 1, then "38", then eight digits, while "12812345678" fails because
     * no prefix begins with 2; surrounding spaces also make it fail.
     */
    private boolean isPhoneValid(String str) {
    	String regex = "^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|70)\\d{8}$";
        
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches(); 
    }
    
    /**
     * Returns the resolved IP text, or "" when checkIsHostName rejects the input or both lookups
     * fail; the fixed second host is tried only after the first lookup throws. The lookups block
     * on the network, so this runs on the worker thread in UpdatePwdThread.
     */
    private String resolveHost(String host) {
        String ip = "";
        if (ToolUtils.checkIsHostName(host)) {
            try {
                ip = InetAddress.getByName(host).getHostAddress();
            }catch (UnknownHostException e) {
                e.printStackTrace();
                String hostIp = "backup-server.example";
                try {
                    ip = InetAddress.getByName(hostIp).getHostAddress();
                }catch (UnknownHostException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return ip;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_inner_title_left:
            finish();
            break;
        case R.id.btn_get_verification_code:
            // Validation uses the untrimmed text while the thread receives the trimmed number, so
            // leading or trailing spaces are rejected here.
            if(isPhoneValid(phoneEdit.getText().toString())){
                progressDialog.show(getString(R.string.sending_vertify_code));
                // Stays disabled until the handler reports a failed send or CodeTimer.onFinish
                // runs after a successful one.
                getCodeButton.setEnabled(false);
                new SendCodeThread(phoneEdit.getText().toString().trim()).start();
            }else{
                ToolUtils.showTip(this, R.string.right_phone);
            }
            break;
        case R.id.btn_pwd_confirm:
            // Fields are checked top to bottom and only the first empty one is reported.
            if(TextUtils.isEmpty(phoneEdit.getText())){
                ToolUtils.showTip(this, R.string.phone_number_hint);
            }else if(TextUtils.isEmpty(verifyCodeEdit.getText())){
                ToolUtils.showTip(this, R.string.vertify_code_null);
            }else if(TextUtils.isEmpty(newPwdEdit.getText())){
                ToolUtils.showTip(this, R.string.new_pwd);
            }else if((TextUtils.isEmpty(confirmPwdEdit.getText()))){
                ToolUtils.showTip(this, R.string.return_pwd);
            }else{
                // The two passwords are compared exactly, without trimming.
                if(!newPwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString())){
                    ToolUtils.showTip(this, R.string.password_input_not_match);
                    return ;
                }
                progressDialog.show(getString(R.string.request));
                // Both values must match what SendCodeThread stored: if verifyCode is 4821 the
                // typed code must be "4821" after trimming, and the phone text, which is not
                // trimmed here, must equal the trimmed number the code was sent to.
                if(phoneEdit.getText().toString().equals(codePhone) && verifyCodeEdit.getText().toString().trim().equals(verifyCode + "")){
                    progressDialog.dismiss();
                    // The dialog is already dismissed before the thread starts, so the update
                    // request runs with no progress shown.
                    new UpdatePwdThread(phoneEdit.getText().toString(), 2, newPwdInput.getText().toString()).start();        
                }else{
                    progressDialog.dismiss();
                    ToolUtils.showTip(this, R.string.vertify_failure);
                }
            }
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_activity);
        
        // Sixty seconds in one-second steps; the same instance is reused by start and restart.
        codeTimer = new CodeTimer(60000, 1000);
        initViews();

    }
    
    @Override
    protected void onDestroy() {
        // Cancelling first keeps onTick and onFinish from touching views after the activity is
        // gone.
        codeTimer.cancel();
        super.onDestroy();
    }
    
    class CodeTimer extends CountDownTimer{
        public CodeTimer(long millisInFuture, long countDownInterval){
            super(millisInFuture, countDownInterval);
        }
        
        public void restart(){
            canRequestCode = false;
            start();
        }
        
        @Override
        public void onFinish() {
            getCodeButton.setText(getResources().getString(R.string.send_again));
            getCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59,400 ms left shows as 59.
            getCodeButton.setText(getResources().getString(R.string.get_verify_code)+millisUntilFinished/1000);
        }
    };
    
    class UpdatePwdThread extends Thread {
        String phone;
        int type;
        String newPwd;
        
        public UpdatePwdThread(String phone, int type, String newPwd){
            super();
            this.phone = phone;
            this.type = type;
            this.newPwd = newPwd;
        }
        
        @Override
        public void run() {
            super.run();
            // The server address is resolved on this worker thread before each request, since the
            // lookup blocks.
            HttpUtil.setWebServiceAdress(resolveHost("main-server.example"));
            Result result = HttpUtil.updateOrForgetPwd(phone, type, "", newPwd);
            // The Result is handed to the main thread as message 1, where the handler reads it.
            Message msg = handler.obtainMessage(1, result);
            msg.sendToTarget();
        }
    }
    
    class SendCodeThread extends Thread{
        String phone;
        
        public SendCodeThread(String phone){
            this.phone = phone;
        }
        
        @Override
        public void run() {
            super.run();
            long timestamp = System.currentTimeMillis();
            // four-digit code in the range 1000..9999
            verifyCode = new SecureRandom().nextInt(9000) + 1000;
            // The code and phone are stored before the send, so they stay in place even when the
            // SMS reply reports failure.
            codePhone = phone;
            String message = "尊敬的"+phone+"手机用户，您的验证码是:"+verifyCode+"，欢迎使用！";
            try {
                message = new String(message.getBytes(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // SMS service client id, account and password
            String result = HttpUtil.sendVerificationCode(0, "YOUR_SMS_ACCOUNT", 
                    timestamp, "YOUR_SMS_PASSWORD", 1, 1, phone, message);
            LogUtil.d("resultJson -- "+result);
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.obj = result;
            // Delivered as message 2 with the raw response text as its object.
            handler.sendMessage(msg);
        }
    }
}
