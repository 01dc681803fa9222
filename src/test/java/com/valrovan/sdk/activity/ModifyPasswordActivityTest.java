/*
 * Drives the password-change screen under Robolectric. A player is signed up and logged in, and
 * the screen is opened from a game activity. Three submissions then cover a confirmation mismatch,
 * a wrong old password and a good change, checking the toast, whether the screen finishes and the
 * password saved on the device. Last, it calls SdkApi.changePassword directly and reads the store
 * inside the success callback, so the new password must already be saved when the game is told of
 * success.
 */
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
import com.valrovan.sdk.api.SdkApi;
import com.valrovan.sdk.bean.InitDataBean;
import com.valrovan.sdk.callback.TaskCallback;
import com.valrovan.sdk.util.AesCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
        // The mismatch is caught on the device, so nothing has been posted to ucenter/changepwd.
        assertTrue(server.requests("ucenter/changepwd").isEmpty());

        submit(screen, "wrongpw1", "secret02", "secret02");
        // The server refuses the wrong old password and the screen stays open, so the player can
        // try again.
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        submit(screen, "secret01", "secret02", "secret02");
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // The device keeps the password AES-encrypted, so the expected value is encrypted the same
        // way. The check is awaited because the account may be written after the toast shows.
        String saved = AesCipher.encrypt("secret02");
        await(() -> saved.equals(SdkTestSupport.newestSavedAccount()[1]));

        // a game told of success finds the new password already saved
        List<String> seen = new CopyOnWriteArrayList<>();
        // acshex is the session value from initialisation. The old password passed here is
        // secret02 because the screen has just changed it.
        SdkApi.getInstance().changePassword(game, "player01", InitDataBean.getInstance().data.acshex, "secret02", "secret03",
                new TaskCallback() {
                    public void start() { }
                    // Reading the store inside success shows that the new password was written
                    // before the callback ran. On failure the server's message is recorded
                    // instead, which fails the assertion below.
                    public void success(String msg) { seen.add(SdkTestSupport.newestSavedAccount()[1]); }
                    public void fail(String msg) { seen.add(msg); }
                });
        await(() -> !seen.isEmpty());
        assertEquals(AesCipher.encrypt("secret03"), seen.get(0));
    }
}
