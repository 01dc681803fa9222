/*
 * Init response kept as a process-wide instance through a lazily loaded holder class. A parsed
 * reply can replace that shared instance, and later callers read the app's enabled payment list
 * from it.
 */
package com.valrovan.sdk.bean;

import java.util.List;

public class InitDataBean extends BaseBean {

    private static class SingletonHolder {
        public static InitDataBean INSTANCE = new InitDataBean();
    }

    public static InitDataBean getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * This is an instance method but it replaces the static shared instance, so any existing
     * object can swap in the new one.
     */
    public void setInstance(InitDataBean INSTANCE) {
        SingletonHolder.INSTANCE = INSTANCE;
    }

    public InitData data;

    public class InitData {
        public String appid;
        public String name;
        public String acshex;
        public String account_mode;
        public Settings settings;
    }

    public class Settings {

        public List<PaymentList> payment;

    }

    public class PaymentList {
        public String name;
        public String title;
        public int status;
    }

    /**
     * Walks data, then settings, then payment, and throws NullPointerException if data or settings
     * is null.
     */
    public List<PaymentList> getPayment() {
        return data.settings.payment;
    }
}
