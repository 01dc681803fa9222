package com.valrovan.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valrovan.sdk.api.RequestFactory;
import com.valrovan.sdk.api.SdkApi;
import com.valrovan.sdk.bean.InitDataBean;
import com.valrovan.sdk.bean.LoginOrRegistBean;
import com.valrovan.sdk.bean.UserBean;
import com.valrovan.sdk.callback.TaskCallback;
import com.valrovan.sdk.common.ChargeCallback;
import com.valrovan.sdk.common.ChargeCallbackInfo;
import com.valrovan.sdk.common.LoginCallback;
import com.valrovan.sdk.common.LoginCallbackInfo;
import com.valrovan.sdk.db.AccountDao;
import com.valrovan.sdk.util.ResourcesUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.CryptoProvider;
import standin.PayServer;

/**
 * Set-up shared by the tests: the host's crypto providers, a fresh stand-in pay server reached
 * through the JVM's proxy settings, and the SDK's process-wide state cleared as in a new process.
 */
public final class SdkTestSupport {

    public static final String APP_ID = "game1001";
    public static final String APP_SECRET = "secret-1001";

    private SdkTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Clears the SDK's shared state; the crypto providers are installed once. */
    public static void resetSdk() throws Exception {
        CryptoProvider.install();
        UserBean.getInstance().setUserAccount(null);
        UserBean.getInstance().setPassword(null);
        InitDataBean.getInstance().setInstance(new InitDataBean());
        LoginOrRegistBean.setInstance(new LoginOrRegistBean());
        AccountDao dao = (AccountDao) staticField(AccountDao.class, "instance").get(null);
        if (dao != null) {
            dao.close();
        }
        staticField(ResourcesUtil.class, "resourcesUtil").set(null, null);
    }

    /** Resets the SDK and starts a stand-in server that knows the test app. */
    public static PayServer startServer() throws Exception {
        resetSdk();
        PayServer server = new PayServer(RequestFactory.appKey, RequestFactory.ucKey,
                RequestFactory.payKey, RequestFactory.orderKey);
        server.addApp(APP_ID, APP_SECRET,
                new PayServer.Payment("yeepay", "易宝支付", 1),
                new PayServer.Payment("alipay", "支付宝", 1),
                new PayServer.Payment("tenpay", "财付通", 0));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        return server;
    }

    /** Runs the main looper until done holds, while OkHttp answers on its own threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void initialize() {
        Recorder recorder = new Recorder();
        SdkApi.getInstance().initialize(app(), APP_ID, APP_SECRET, recorder);
        await(() -> recorder.done());
    }

    /** Initialises, then registers and logs in the account, as a game would before charging. */
    public static void signUpAndLogIn(String account, String password) {
        initialize();
        Recorder recorder = new Recorder();
        SdkApi.getInstance().signUp(app(), InitDataBean.getInstance().data.acshex, account, password, password, recorder);
        await(() -> recorder.done());
        UserBean.getInstance().setUserAccount(account);
        UserBean.getInstance().setPassword(password);
    }

    private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Records what the SDK reports through a game's callbacks. */
    public static final class Recorder implements TaskCallback, LoginCallback, ChargeCallback {
        public final List<String> events = new CopyOnWriteArrayList<>();
        public final List<LoginCallbackInfo> logins = new CopyOnWriteArrayList<>();
        public final List<ChargeCallbackInfo> charges = new CopyOnWriteArrayList<>();

        @Override
        public void start() {
            events.add("start");
        }

        @Override
        public void success(String json) {
            events.add("success:" + json);
        }

        @Override
        public void fail(String msg) {
            events.add("fail:" + msg);
        }

        @Override
        public void callBack(LoginCallbackInfo info) {
            logins.add(info);
        }

        @Override
        public void chargeFinish(ChargeCallbackInfo info) {
            charges.add(info);
        }

        public boolean done() {
            return events.stream().anyMatch(e -> e.startsWith("success:") || e.startsWith("fail:"));
        }
    }
}
