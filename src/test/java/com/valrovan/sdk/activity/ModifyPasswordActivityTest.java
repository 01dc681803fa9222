package com.valrovan.sdk.activity;

import static com.valrovan.sdk.SdkTestSupport.await;
import static com.valrovan.sdk.SdkTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.valrovan.sdk.SdkTestSupport;
import com.valrovan.sdk.WithPayServer;
import com.valrovan.sdk.util.AesCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest extends WithPayServer {


    private static void submit(Activity screen, String oldPassword, String newPassword, String confirm) {
        SdkTestSupport.<EditText>view(screen, "old_password").setText(oldPassword);
        SdkTestSupport.<EditText>view(screen, "new_password").setText(newPassword);
        SdkTestSupport.<EditText>view(screen, "new_password_again").setText(confirm);
        view(screen, "modify_password_btn").performClick();
    }

    @Test
    public void changePasswordChecksTheInputThenUpdatesTheSavedPassword() throws Exception {
        SdkTestSupport.signUpAndLogIn("player01", "secret01");
        Activity game = SdkTestSupport.gameActivity();
        ModifyPasswordActivity.start(game);
        ModifyPasswordActivity screen = SdkTestSupport.launched(game, ModifyPasswordActivity.class);

        submit(screen, "secret01", "secret02", "secret03");
        assertEquals("两次密码不相同", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("ucenter/changepwd").isEmpty());

        submit(screen, "wrongpw1", "secret02", "secret02");
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        submit(screen, "secret01", "secret02", "secret02");
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        String saved = AesCipher.encrypt("secret02");
        await(() -> saved.equals(SdkTestSupport.newestSavedAccount()[1]));
    }
}
