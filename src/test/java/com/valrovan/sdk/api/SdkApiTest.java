/*
 * Runs SdkApi against the test pay server: initialisation with a good and a wrong secret, a
 * request made before any initialisation, and login by account id. Recorder collects callback
 * events as strings such as "start" and "success:..." and keeps login results with a state and a
 * msg. The tests wait on it because the answers arrive asynchronously.
 */
package com.valrovan.sdk.api;

import static com.valrovan.sdk.SdkTestSupport.APP_ID;
import static com.valrovan.sdk.SdkTestSupport.APP_SECRET;
import static com.valrovan.sdk.SdkTestSupport.app;
import static com.valrovan.sdk.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.valrovan.sdk.SdkTestSupport;
import com.valrovan.sdk.WithPayServer;
import com.valrovan.sdk.SdkTestSupport.Recorder;
import com.valrovan.sdk.bean.InitDataBean;
import com.valrovan.sdk.bean.LoginOrRegistBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SdkApiTest extends WithPayServer {


    @Test
    public void initialiseGetsTheSessionAndThePaymentList() {
        Recorder recorder = new Recorder();
        SdkApi.getInstance().initialize(app(), APP_ID, APP_SECRET, recorder);
        await(recorder::done);

        assertEquals("start", recorder.events.get(0));
        // The success event carries the raw JSON answer, so errcode 0 is checked by its prefix.
        assertTrue(recorder.events.get(1).startsWith("success:{\"errcode\":0"));
        InitDataBean init = InitDataBean.getInstance();
        // acshex is the session value the server hands out, and it must be 32 characters long.
        assertEquals(32, init.data.acshex.length());
        // The payment methods keep the order in which the server lists them.
        assertEquals(List.of("yeepay", "alipay", "tenpay"), init.getPayment().stream().map(p -> p.name).toList());
        // clientinfo is posted as a JSON string, so it is parsed to check the package name the SDK
        // reports.
        Map<?, ?> clientInfo = new Gson().fromJson(server.requests("apps/initialize").get(0).get("clientinfo"), Map.class);
        assertEquals("com.valrovan.sdk", clientInfo.get("packagename"));
    }

    @Test
    public void initialiseWithAWrongSecretFailsWithTheServersMessage() {
        Recorder recorder = new Recorder();
        SdkApi.getInstance().initialize(app(), APP_ID, "wrong-secret", recorder);
        await(recorder::done);

        assertEquals(List.of("start", "fail:应用密钥错误"), recorder.events);
        // A refused initialisation leaves InitDataBean without data.
        assertNull(InitDataBean.getInstance().data);
    }

    @Test
    public void requestsBeforeInitialiseAskForItAndSendNothing() {
        // No initialisation happens in this test, so login only shows the re-initialise toast and
        // never reaches ucenter/login.
        SdkApi.getInstance().login(app(), "10001", new Recorder());
        assertEquals("请重新初始化", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("ucenter/login").isEmpty());
    }

    @Test
    public void loginByAccountIdReportsTheServersAnswer() {
        SdkTestSupport.signUpAndLogIn("player01", "secret01");
        String uid = LoginOrRegistBean.getInstance().data.lnpay_uid;

        Recorder recorder = new Recorder();
        SdkApi.getInstance().login(app(), uid, recorder);
        await(() -> recorder.logins.size() == 1);
        SdkApi.getInstance().login(app(), "99999", recorder);
        await(() -> recorder.logins.size() == 2);

        // Index 1 is used because index 0 is the login that signUpAndLogIn already posted.
        assertEquals(uid, server.requests("ucenter/login").get(1).get("accountid"));
        // State 0 marks a login the server accepted, and 1 a refused one whose server message is
        // passed on in msg.
        assertEquals(0, recorder.logins.get(0).state);
        assertEquals(1, recorder.logins.get(1).state);
        assertEquals("账号不存在", recorder.logins.get(1).msg);
    }
}
