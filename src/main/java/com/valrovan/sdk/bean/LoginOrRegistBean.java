/*
 * Login or registration response kept as one shared instance. A static setter replaces it after a
 * reply, and later reads return the account data.
 */
package com.valrovan.sdk.bean;

public class LoginOrRegistBean extends BaseBean {
    private static class SingletonHolder {
        public static LoginOrRegistBean INSTANCE = new LoginOrRegistBean();
    }

    public static LoginOrRegistBean getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void setInstance(LoginOrRegistBean INSTANCE) {
        SingletonHolder.INSTANCE = INSTANCE;
    }

    public AccountMsg data;

    /**
     * Returns the data field as it stands, which is null until a reply with data is set.
     */
    public AccountMsg getAccountMsg() {
        return this.data;
    }
}
