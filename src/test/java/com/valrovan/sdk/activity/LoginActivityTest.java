/*
 * Robolectric tests of the login and register screens against the local pay server. They cover
 * input checks that stop before any request, and server refusals reported with state 1 while the
 * screen stays open. They also cover successes reported with state 0 that save the account and
 * close the screens, automatic login from the saved account, and cancelling a held request from
 * the progress dialog. Request counts include the ones signUpAndLogIn makes during set-up.
 */
package com.valrovan.sdk.activity;

import static com.valrovan.sdk.SdkTestSupport.await;
import static com.valrovan.sdk.SdkTestSupport.launched;
import static com.valrovan.sdk.SdkTestSupport.newestSavedAccount;
import static com.valrovan.sdk.SdkTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valrovan.sdk.SdkTestSupport;
import com.valrovan.sdk.SdkTestSupport.Recorder;
import com.valrovan.sdk.WithPayServer;
import com.valrovan.sdk.bean.LoginOrRegistBean;
import com.valrovan.sdk.db.AccountDbHelper;
import com.valrovan.sdk.ui.ProgressDialogUI;
import com.valrovan.sdk.util.AesCipher;
import com.valrovan.sdk.util.CryptoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends WithPayServer {

    private final Recorder game = new Recorder();
    private final Activity gameActivity = SdkTestSupport.gameActivity();

    /**
     * auto set to true asks the screen to log in by itself when an account is saved.
     */
    private LoginActivity startLogin(boolean auto) {
        LoginActivity.start(gameActivity, game, auto);
        return launched(gameActivity, LoginActivity.class);
    }

    private static void type(Activity screen, String id, String text) {
        SdkTestSupport.<EditText>view(screen, id).setText(text);
    }

    /** As after a restart on another device: the account is on the server, nothing is kept here. */
    private void registeredElsewhere(String account, String password) {
        SdkTestSupport.signUpAndLogIn(account, password);
        // Rows are deleted through a second helper, so the table is empty while the server still
        // knows the user.
        try (SQLiteDatabase db = new AccountDbHelper(SdkTestSupport.app()).getWritableDatabase()) {
            db.delete("account", null, null);
        }
        SdkTestSupport.forgetUser();
    }

    @Test
    public void loginScreenChecksTheInputThenLogsInAndSavesTheAccount() throws Exception {
        registeredElsewhere("player01", "secret01");
        LoginActivity login = startLogin(false);
        type(login, "login_edit", "player01");
        type(login, "password_edit", "secret01");
        view(login, "login").performClick();
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());

        SdkTestSupport.<CheckBox>view(login, "checkbox_agreement").setChecked(true);
        type(login, "login_edit", "");
        view(login, "login").performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // Still one request, the set-up login: neither refused click reached the server.
        assertEquals(1, server.requests("ucenter/login").size());

        type(login, "login_edit", "player01");
        type(login, "password_edit", "wrongpw1");
        view(login, "login").performClick();
        // A wrong password is refused by the server and reported with state 1 and the server's
        // message; the screen stays for another try.
        await(() -> game.logins.size() == 1);
        assertEquals(1, game.logins.get(0).state);
        assertEquals("密码错误", game.logins.get(0).msg);
        assertFalse(login.isFinishing());

        type(login, "password_edit", "secret01");
        view(login, "login").performClick();
        await(() -> game.logins.size() == 2 && "player01".equals(newestSavedAccount()[0]));
        assertEquals(0, game.logins.get(1).state);
        // accountId is the lnpay_uid from the login answer, which is kept in the shared bean.
        assertEquals(LoginOrRegistBean.getInstance().data.lnpay_uid, game.logins.get(1).accountId);
        assertTrue(login.isFinishing());
        // The table keeps the one-argument AesCipher form of the password, while the request
        // carries CryptoUtil's keyed form. Index 2 is the third login, after set-up and the wrong
        // password.
        assertEquals(AesCipher.encrypt("secret01"), newestSavedAccount()[1]);
        assertEquals(CryptoUtil.encrypt("secret01", CryptoUtil.key), server.requests("ucenter/login").get(2).get("password"));
    }

    @Test
    public void rememberedAccountLogsInByItself() throws Exception {
        SdkTestSupport.initialize();
        // With no saved account, auto mode leaves the fields empty and sends nothing.
        LoginActivity empty = startLogin(true);
        assertEquals("", SdkTestSupport.<EditText>view(empty, "login_edit").getText().toString());
        assertTrue(server.requests("ucenter/login").isEmpty());

        SdkTestSupport.signUpAndLogIn("player01", "secret01");
        // With the in-memory user forgotten, only the saved row remains, so the filled fields
        // below come from the table.
        SdkTestSupport.forgetUser();
        LoginActivity login = startLogin(true);
        assertEquals("player01", SdkTestSupport.<EditText>view(login, "login_edit").getText().toString());
        assertEquals("secret01", SdkTestSupport.<EditText>view(login, "password_edit").getText().toString());
        await(() -> game.logins.size() == 1);
        assertEquals(0, game.logins.get(0).state);
        // Two login requests, the set-up one and the automatic one; no click was needed.
        assertEquals(2, server.requests("ucenter/login").size());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerFromTheLoginScreenClosesBothScreens() throws Exception {
        registeredElsewhere("taken01", "secret01");
        LoginActivity login = startLogin(false);
        view(login, "regist").performClick();
        RegistActivity regist = launched(login, RegistActivity.class);

        type(regist, "regist_account_edit", "taken01");
        type(regist, "regist_password_edit", "secret01");
        type(regist, "regist_newpassword_edit", "secret01");
        view(regist, "regist_btn").performClick();
        await(() -> game.logins.size() == 1);
        assertEquals(1, game.logins.get(0).state);
        assertEquals("账号已存在", game.logins.get(0).msg);
        assertFalse(regist.isFinishing());

        // Only the account and the confirmation change; the first password field keeps its earlier
        // text, so the two now differ.
        type(regist, "regist_account_edit", "player02");
        type(regist, "regist_newpassword_edit", "secret02");
        view(regist, "regist_btn").performClick();
        assertEquals("两次密码不相同", ShadowToast.getTextOfLatestToast());
        // Two signup requests, from set-up and from the taken name; the mismatch was stopped
        // before any request.
        assertEquals(2, server.requests("ucenter/signup").size());

        type(regist, "regist_newpassword_edit", "secret01");
        view(regist, "regist_btn").performClick();
        // A successful registration also logs in: state 0 with the new uid, the account saved, and
        // both screens finished.
        await(() -> game.logins.size() == 2 && "player02".equals(newestSavedAccount()[0]));
        assertEquals(0, game.logins.get(1).state);
        assertEquals(LoginOrRegistBean.getInstance().data.lnpay_uid, game.logins.get(1).accountId);
        assertTrue(regist.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void backOnTheProgressDialogCancelsTheRequest() throws Exception {
        registeredElsewhere("player01", "secret01");
        LoginActivity login = startLogin(false);
        type(login, "login_edit", "player01");
        type(login, "password_edit", "secret01");
        SdkTestSupport.<CheckBox>view(login, "checkbox_agreement").setChecked(true);
        // The server now keeps requests without answering, so the progress dialog stays up.
        server.holdAnswers();
        view(login, "login").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialogUI && dialog.isShowing());
        // Waits until the held request has reached the server, so back cancels a call already in
        // flight.
        await(() -> server.requests("ucenter/login").size() == 2);

        // Back cancels the call, the game gets a state-1 report, and the login screen stays open.
        dialog.onBackPressed();
        await(() -> ShadowToast.showedToast("取消加载...") && game.logins.size() == 1);
        assertEquals(1, game.logins.get(0).state);
        assertFalse(login.isFinishing());
    }
}
