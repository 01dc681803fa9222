/*
 * Shows a centred, untitled loading dialog with a transparent background and a layout loaded by
 * resource name. The back key can cancel it but a touch outside cannot. Cancelling asks HttpClient
 * to cancel requests under the app's package name and shows a toast.
 */
package com.valrovan.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.valrovan.sdk.api.HttpClient;
import com.valrovan.sdk.util.DeviceInfoUtil;
import com.valrovan.sdk.util.ResourcesUtil;
import com.valrovan.sdk.util.ToastUtil;

/**
 * 数据加载提示框
 *
 */
public class ProgressDialogUI extends Dialog {

    public ProgressDialogUI(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The window feature is requested before initProgress calls setContentView, because
        // Android rejects a feature request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        initProgress();
    }

    public void initProgress() {

        View progress = LayoutInflater.from(getContext()).inflate(ResourcesUtil.getInstance(getContext()).getLayout("progress_layout"), null);
        setContentView(progress);
        // With a cancelable dialog and outside touches disabled, only the back key cancels it.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // The dismiss listener does nothing, so a plain dismiss() skips the cleanup in the cancel
        // listener.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Passes the package name as the key of the requests to cancel, so the HTTP client
                // must start these loads under that same key.
                HttpClient.getInstance().cancel(DeviceInfoUtil.getPackageName(getContext()));
                ToastUtil.show(getContext(), "取消加载...");
            }
        });
    }
}
