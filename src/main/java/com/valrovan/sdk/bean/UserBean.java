/*
 * Holds the current user's account and password in memory in one shared instance, created lazily
 * on first getInstance through the holder class. The setters change that shared state for every
 * caller, and the fields stay null until set.
 */
package com.valrovan.sdk.bean;

public class UserBean {

    private static class SingletonHolder {
        public static UserBean INSTANCE = new UserBean();
    }

    public static UserBean getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private String userAccount;//用户帐号
    private String password;//用户密码

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
