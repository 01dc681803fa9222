/*
 * Logs a player in with account and password, and links to registration and to an agreement page.
 * start stores the callback and an auto-fill flag in static fields. onCreate builds the views,
 * then initUser loads the cached account from UserCacheManager and, when auto-fill is on and init
 * data exists, logs in straight away. A manual login needs the agreement box ticked, input that
 * passes the DeviceInfoUtil checks, and loaded InitDataBean data. Login results go to
 * LoginResultCallback, and onDestroy closes the shared AccountDao.
 */
package com.valrovan.sdk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valrovan.sdk.api.SdkApi;
import com.valrovan.sdk.api.UserCacheManager;
import com.valrovan.sdk.bean.InitDataBean;
import com.valrovan.sdk.bean.UserBean;
import com.valrovan.sdk.common.LoginCallback;
import com.valrovan.sdk.db.AccountDao;
import com.valrovan.sdk.ui.ProgressDialogUI;
import com.valrovan.sdk.ui.TitleLayout;
import com.valrovan.sdk.util.DeviceInfoUtil;
import com.valrovan.sdk.util.ResourcesUtil;
import com.valrovan.sdk.util.ToastUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	TitleLayout topTitle;
	TitleLayout loginTitle;
	Button loginButton;
	Button registButton;
	EditText accountEdit;
	EditText passwordEdit;
	CheckBox agreementCheck;
	TextView agreementText;
	public static LoginCallback callback;
	public UserBean user;
	/**
	 * Static, so it holds whatever the latest start call passed, and onCreate reads it.
	 */
	public static boolean autoFill;
	public ProgressDialogUI progressDialog;
	
	public static void start(Context context, LoginCallback loginCallback, boolean auto) {
		callback = loginCallback;
		autoFill = auto;
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Returns the cached user even when no login is sent, so onCreate can always fill the fields
	 * from it. An empty stored account, or missing InitDataBean data, means no automatic login.
	 */
	public UserBean initUser(boolean autoFill) {
		user=UserCacheManager.getInstance(getContext()).loadUser();
		if(InitDataBean.getInstance().data == null){
			ToastUtil.show(getContext(), "初始化出错！");
		} else if(!TextUtils.isEmpty(user.getUserAccount())&&autoFill) {//如果自动填充数据
			SdkApi.getInstance().loginWithPassword(getContext(), user.getUserAccount(), user.getPassword(), new LoginResultCallback(this));
		}
		return user;
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure with one toast: empty account,
	 * empty password, then DeviceInfoUtil's account rule, then its password rule. For those two
	 * rules, the Pair carries the message that is shown. Returns true only when all four checks
	 * pass.
	 */
	public boolean validateInput(String account, String password) {
		boolean valid = false;
		if(account == null || account.length() == 0) {
			ToastUtil.show(this, "请输入账号");
		} else if(password == null || password.length() == 0) {
			ToastUtil.show(this, "请输入密码");
		} else {
			Pair<Boolean, String> ret = DeviceInfoUtil.validateAccount(account);
			if(!ret.first) {
				ToastUtil.show(this, ret.second);
			} else {
				ret = DeviceInfoUtil.validatePassword(password);
				if(!ret.first) {
					ToastUtil.show(this, ret.second);
				} else {
					valid = true;
				}
			}
		}
		return valid;
	}
	
	@SuppressLint("ResourceAsColor") 
    public void initViews() {
		setContentView(ResourcesUtil.getInstance(this).getLayout("login_activity"));
		topTitle = (TitleLayout) findViewById(ResourcesUtil.getInstance(this).getId("login_title_top"));
		topTitle.setTitleText("星游");
		loginTitle = (TitleLayout) findViewById(ResourcesUtil.getInstance(this).getId("login_title"));
		loginTitle.setTitleText("帐号登录");
		loginTitle.setTitleSize(22);
		loginTitle.setTitleColor(ResourcesUtil.getInstance(this).getColor("title_color"));
		loginButton=(Button) findViewById(ResourcesUtil.getInstance(this).getId("login"));
		registButton=(Button) findViewById(ResourcesUtil.getInstance(this).getId("regist"));
		accountEdit=(EditText) findViewById(ResourcesUtil.getInstance(this).getId("login_edit"));
		passwordEdit=(EditText) findViewById(ResourcesUtil.getInstance(this).getId("password_edit"));
		loginButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		agreementCheck=(CheckBox) findViewById(ResourcesUtil.getInstance(this).getId("checkbox_agreement"));
		agreementText=(TextView) findViewById(ResourcesUtil.getInstance(this).getId("tv_agreement"));
		agreementText.setOnClickListener(this);
		progressDialog = new ProgressDialogUI(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == loginButton.getId()) {
			String account = accountEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			// The typed values are written into user before any check, so the bean holds them even
			// when the login is refused.
			user.setUserAccount(account);
			user.setPassword(password);
			if(!agreementCheck.isChecked()){
				ToastUtil.show(getContext(), "请勾选协议");
			} else if(validateInput(account, password)) {
				if(InitDataBean.getInstance().data == null){
					ToastUtil.show(getContext(), "初始化出错！");
				} else {
					SdkApi.getInstance().loginWithPassword(getContext(), account, password, new LoginResultCallback(this));
				}
			}
		} else if(v.getId() == registButton.getId()) {
			// The same static login callback is handed to RegistActivity.
			RegistActivity.start(getContext(), callback);
		} else if(v.getId() == agreementText.getId()) {
			Intent intent=new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://www.gameportal.example/page/16"));
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// initViews must run first, because the fields filled below exist only after it. The
		// password is filled in only when auto-fill is on.
		user = initUser(autoFill);
		if(!TextUtils.isEmpty(user.getUserAccount())) {
			accountEdit.setText(user.getUserAccount());
			if(autoFill) {
				passwordEdit.setText(user.getPassword());
			}
		}
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// close also clears the singleton, so the next getInstance opens a new database
    	// connection.
    	AccountDao.getInstance(getContext()).close();
    }
}
