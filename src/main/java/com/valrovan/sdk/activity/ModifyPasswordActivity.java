/*
 * Changes the logged-in player's password. onClick reads the three fields and validateInput checks
 * them. Only then is SdkApi.changePassword sent, with the user id from LoginOrRegistBean and a
 * value from InitDataBean, so both singletons must already hold data from login and
 * initialisation. The result goes to ModifyPasswordCallback.
 */
package com.valrovan.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valrovan.sdk.api.SdkApi;
import com.valrovan.sdk.bean.InitDataBean;
import com.valrovan.sdk.bean.LoginOrRegistBean;
import com.valrovan.sdk.ui.ProgressDialogUI;
import com.valrovan.sdk.ui.TitleLayout;
import com.valrovan.sdk.util.DeviceInfoUtil;
import com.valrovan.sdk.util.ResourcesUtil;
import com.valrovan.sdk.util.ToastUtil;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
	TitleLayout titleLayout;
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	Button modifyButton;
	ProgressDialogUI progressDialog;
	
	public static void start(Context context) {
		Intent intent = new Intent(context, ModifyPasswordActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Stops at the first failing check with one toast: empty old password, then empty new
	 * password, then DeviceInfoUtil's password rule on the old, new and confirmation values in
	 * turn, and finally new must equal confirmation. The confirmation has no empty check of its
	 * own and goes straight to the password rule.
	 */
	public boolean validateInput(String oldPassword, String newPassword, String confirmPassword) {
		boolean valid = false;
		if(oldPassword == null || oldPassword.length() == 0) {
			ToastUtil.show(this, "请输入原密码");
		} else if(newPassword == null || newPassword.length() == 0) {
			ToastUtil.show(this, "请输入新密码密码");
		} else {
			Pair<Boolean, String> ret = DeviceInfoUtil.validatePassword(oldPassword);
			if(!ret.first) {
				ToastUtil.show(this, ret.second);
			} else {
				ret = DeviceInfoUtil.validatePassword(newPassword);
				if(!ret.first) {
					ToastUtil.show(this, ret.second);
				} else {
					ret = DeviceInfoUtil.validatePassword(confirmPassword);
					if(!ret.first) {
						ToastUtil.show(this, ret.second);
					} else {
						// String.equals is case-sensitive, so values that differ only in letter
						// case count as different.
						if (newPassword.equals(confirmPassword)) {
							valid = true;
						} else {
							ToastUtil.show(getContext(), "两次密码不相同");
							valid = false;
						}
					}
				}
			}
		}
		return valid;
	}
	
	public void initViews() {
		setContentView(ResourcesUtil.getInstance(this).getLayout("modify_password_layout"));
		titleLayout = (TitleLayout) findViewById(ResourcesUtil.getInstance(this).getId("modify_password_title"));
		titleLayout.setTitleText("修改密码");
		oldPasswordEdit = (EditText) findViewById(ResourcesUtil.getInstance(this).getId("old_password"));
		newPasswordEdit = (EditText) findViewById(ResourcesUtil.getInstance(this).getId("new_password"));
		confirmPasswordEdit = (EditText) findViewById(ResourcesUtil.getInstance(this).getId("new_password_again"));
		modifyButton = (Button) findViewById(ResourcesUtil.getInstance(this).getId("modify_password_btn"));
		modifyButton.setOnClickListener(this);
		progressDialog = new ProgressDialogUI(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == modifyButton.getId()) {
			String oldPassword = oldPasswordEdit.getText().toString();
			String newPassword = newPasswordEdit.getText().toString();
			String confirmPassword = confirmPasswordEdit.getText().toString();
			if (validateInput(oldPassword, newPassword, confirmPassword)) {
				// Both ids are read from shared singletons at click time, and the old and new
				// passwords are sent exactly as typed.
				SdkApi.getInstance().changePassword(getContext(), LoginOrRegistBean.getInstance().data.lnpay_uid, InitDataBean.getInstance().data.acshex, oldPassword, newPassword, new ModifyPasswordCallback(this));
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
}
