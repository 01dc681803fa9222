/*
 * Test helpers built on Robolectric. Before each test the SDK's singletons are reset as in a new
 * process, and a local PayServer is started; setting the JVM proxy properties sends the SDK's HTTP
 * traffic to it. SDK calls are then made directly and awaited by pumping the main looper. The
 * usual order is startServer, which calls resetSdk, then initialize, then signUpAndLogIn, because
 * sign-up and pay calls send the acshex that initialization stores. Recorder collects every kind
 * of callback the SDK reports, and the view helpers look views up by resource name.
 */
package com.valrovan.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valrovan.sdk.api.RequestFactory;
import com.valrovan.sdk.api.SdkApi;
import com.valrovan.sdk.bean.InitDataBean;
import com.valrovan.sdk.bean.LoginOrRegistBean;
import com.valrovan.sdk.bean.UserBean;
import com.valrovan.sdk.callback.StatusCallback;
import com.valrovan.sdk.callback.TaskCallback;
import com.valrovan.sdk.common.ChargeCallback;
import com.valrovan.sdk.common.ChargeCallbackInfo;
import com.valrovan.sdk.common.LoginCallback;
import com.valrovan.sdk.common.LoginCallbackInfo;
import com.valrovan.sdk.db.AccountDao;
import com.valrovan.sdk.db.AccountDbHelper;
import com.valrovan.sdk.ui.TitleLayout;
import com.valrovan.sdk.util.ResourcesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.CryptoProvider;
import standin.PayServer;

/**
 * Set-up shared by the tests: the host's crypto provider, a fresh stand-in pay server reached
 * through the JVM's proxy settings, and the SDK's process-wide state cleared as in a new process.
 */
public final class SdkTestSupport {

    /**
     * Registered with the server in startServer and sent by initialize, so the server recognises
     * the test app.
     */
    public static final String APP_ID = "game1001";
    public static final String APP_SECRET = "secret-1001";

    private SdkTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Clears the SDK's shared state; the crypto provider is installed once. */
    public static void resetSdk() throws Exception {
        CryptoProvider.install();
        forgetUser();
        // Each bean is replaced with a fresh instance rather than cleared field by field, so
        // nothing from an earlier test's init or login survives.
        InitDataBean.getInstance().setInstance(new InitDataBean());
        LoginOrRegistBean.setInstance(new LoginOrRegistBean());
        // The open DAO is found through its private static field and, when there is one, closed so
        // the earlier test's database handle is released.
        AccountDao dao = (AccountDao) staticField(AccountDao.class, "instance").get(null);
        if (dao != null) {
            dao.close();
        }
        staticField(ResourcesUtil.class, "resourcesUtil").set(null, null);
        // opened here once, so that the tests' own reads never race the SDK to create the table
        AccountDao.getInstance(app());
    }

    /** Clears the shared user in memory, as a restart does; saved accounts stay. */
    public static void forgetUser() {
        UserBean.getInstance().setUserAccount(null);
        UserBean.getInstance().setPassword(null);
    }

    /** The text a TitleLayout shows. */
    public static String title(Activity screen, String id) {
        // Takes the title text to be the TitleLayout's first child and a TextView; the cast fails
        // if that layout changes.
        return ((TextView) SdkTestSupport.<TitleLayout>view(screen, id).getChildAt(0)).getText().toString();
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
        // These properties cover plain-HTTP requests only. OkHttp consults the JVM's default
        // ProxySelector, which reads them, so every http URL the SDK requests reaches the local
        // server whatever host it names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        return server;
    }

    /** Runs the main looper until done holds, while OkHttp answers on its own threads. */
    public static void await(BooleanSupplier done) {
        // Wall-clock time is used because Robolectric's paused looper does not advance SystemClock
        // on its own.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Running queued main-thread tasks first delivers anything the OkHttp threads have
            // posted, before the condition is checked.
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
        // done turns true on the first success or fail event, so a failed initialization also ends
        // the wait.
        Recorder recorder = new Recorder();
        SdkApi.getInstance().initialize(app(), APP_ID, APP_SECRET, recorder);
        await(() -> recorder.done());
    }

    /**
     * Initialises, registers the account on the server, then logs it in as the login screen does:
     * the shared user holds what was typed, and loginWithPassword sends it.
     */
    public static void signUpAndLogIn(String account, String password) {
        initialize();
        Recorder signUp = new Recorder();
        SdkApi.getInstance().signUp(app(), InitDataBean.getInstance().data.acshex, account, password, password, signUp);
        await(() -> signUp.done());
        UserBean.getInstance().setUserAccount(account);
        UserBean.getInstance().setPassword(password);
        Recorder login = new Recorder();
        SdkApi.getInstance().loginWithPassword(app(), account, password, login);
        // The wait also requires the account to be the newest saved row, so later reads of the
        // table already see it.
        await(() -> login.done() && account.equals(newestSavedAccount()[0]));
    }

    /** The newest row of the account table: name and stored password, or nulls. */
    public static String[] newestSavedAccount() {
        // Reads SQLite directly through a second helper rather than through AccountDao; an empty
        // table yields two nulls.
        try (SQLiteDatabase db = new AccountDbHelper(app()).getReadableDatabase();
             Cursor cursor = db.rawQuery("select name, password from account order by _id desc limit 1", null)) {
            return cursor.moveToFirst() ? new String[] {cursor.getString(0), cursor.getString(1)} : new String[2];
        }
    }

    /** The game's own screen, from which it starts the SDK's screens. */
    public static Activity gameActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lets Android create the screen that from started last, as the host does. */
    public static <T extends Activity> T launched(Activity from, Class<T> type) {
        // Takes and removes the oldest intent not yet taken, then checks its target class by name
        // before building the screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from that very intent, so the screen reads its extras as it would on a device.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static int id(String type, String name) {
        // getIdentifier returns 0 for an unknown name and type, so the view helpers then find
        // null.
        return app().getResources().getIdentifier(name, type, app().getPackageName());
    }

    public static <T extends View> T view(Activity activity, String id) {
        return activity.findViewById(id("id", id));
    }

    public static <T extends View> T view(View root, String id) {
        return root.findViewById(id("id", id));
    }

    private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Records what the SDK reports through a game's callbacks. */
    public static final class Recorder implements TaskCallback, StatusCallback, LoginCallback, ChargeCallback {
        /**
         * Copy-on-write lists, because the SDK calls back on OkHttp threads while await reads them
         * on the test thread.
         */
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
        public void onStart() {
            // The StatusCallback methods feed the same events list as the TaskCallback ones, so
            // done serves either kind of call.
            start();
        }

        @Override
        public void onSuccess(Object data) {
            events.add("success:" + data);
        }

        @Override
        public void onFail(String msg) {
            fail(msg);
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
            // Login and charge reports go to their own lists and never count here; tests wait on
            // those lists instead.
            return events.stream().anyMatch(e -> e.startsWith("success:") || e.startsWith("fail:"));
        }
    }
}
