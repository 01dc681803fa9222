/*
 * Registers a new account. start keeps the login callback in a static field. When the register
 * button is tapped, DeviceInfoUtil.checkRegisterInput judges the account, password and
 * confirmation. Only when it returns true is SdkApi.signUp called, with a value from InitDataBean
 * and a RegistResultCallback bound to this activity, so InitDataBean data must already be loaded.
 * onDestroy closes the shared AccountDao.
 */
package com.valrovan.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valrovan.sdk.api.SdkApi;
import com.valrovan.sdk.bean.InitDataBean;
import com.valrovan.sdk.common.LoginCallback;
import com.valrovan.sdk.db.AccountDao;
import com.valrovan.sdk.ui.ProgressDialogUI;
import com.valrovan.sdk.ui.TitleLayout;
import com.valrovan.sdk.util.DeviceInfoUtil;
import com.valrovan.sdk.util.ResourcesUtil;

public class RegistActivity extends BaseActivity implements View.OnClickListener{
	TitleLayout topTitle;
	TitleLayout registTitle;
	EditText accountEdit;
	EditText passwordEdit;
	EditText newPasswordEdit;
	Button registButton;
	ProgressDialogUI progressDialog;
	/**
	 * Static and set by start; LoginActivity passes its own callback in, so both screens report to
	 * the same one.
	 */
	public static LoginCallback callback;

	public static void start(Context context, LoginCallback loginCallback) {
		callback = loginCallback;
		Intent intent = new Intent(context, RegistActivity.class);
		context.startActivity(intent);
	}
	
	public void initViews() {
		setContentView(ResourcesUtil.getInstance(this).getLayout("regist_layout"));
		topTitle = (TitleLayout) findViewById(ResourcesUtil.getInstance(this).getId("regist_title_top"));
		topTitle.setTitleText("星游");
		registTitle = (TitleLayout) findViewById(ResourcesUtil.getInstance(this).getId("regist_title"));
		registTitle.setTitleText("注册");
		registTitle.setTitleSize(22);
		registTitle.setTitleColor(ResourcesUtil.getInstance(this).getColor("title_color"));
		accountEdit=(EditText) findViewById(ResourcesUtil.getInstance(this).getId("regist_account_edit"));
		passwordEdit=(EditText) findViewById(ResourcesUtil.getInstance(this).getId("regist_password_edit"));
		newPasswordEdit=(EditText) findViewById(ResourcesUtil.getInstance(this).getId("regist_newpassword_edit"));
		registButton=(Button) findViewById(ResourcesUtil.getInstance(this).getId("regist_btn"));	
		registButton.setOnClickListener(this);
		progressDialog = new ProgressDialogUI(this);
	}
	
	@Override
	public void onClick(View v){
		if (v.getId() == registButton.getId()) {
			String account = accountEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			String confirmPassword = newPasswordEdit.getText().toString();
			if(DeviceInfoUtil.checkRegisterInput(getContext(), account, password, confirmPassword)) {
				// The confirmation is sent along with the password, not only checked on the
				// device.
				SdkApi.getInstance().signUp(getContext(), InitDataBean.getInstance().data.acshex, account, password, confirmPassword, new RegistResultCallback(this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing clears the AccountDao singleton, so any later getInstance call, for example from
		// LoginActivity, reopens the database.
		AccountDao.getInstance(getContext()).close();
	}
}
