/*
 * Routes account storage to AccountDao and order-list caching to CacheStore. getInstance stores
 * the given context in a static field on every call, and the account methods use whichever context
 * was passed last.
 */
package com.valrovan.sdk.api;

import android.content.Context;

import com.valrovan.sdk.bean.UserBean;
import com.valrovan.sdk.db.AccountDao;
import com.valrovan.sdk.db.CacheStore;

public class UserCacheManager {

    private static Context appContext;

    public static UserCacheManager getInstance(Context context) {
        appContext = context;
        return UserCacheManagerHolder.instance;
    }

    public UserBean loadUser() {
        return AccountDao.getInstance(appContext).loadAccount();
    }

    public void saveUser(UserBean user) {
        AccountDao.getInstance(appContext).saveAccount(user);
    }

    public void updateUser(UserBean user) {
        AccountDao.getInstance(appContext).updatePassword(user);
    }

    public void saveOrderList(Context context, String result) {
        // The cache name joins the current account with "orderlist", so each account keeps its own
        // list under the key "Cache".
        new CacheStore(context, UserBean.getInstance().getUserAccount() + "orderlist").save("Cache", result);
    }

    public String loadOrderList(Context context) {
        return new CacheStore(context, UserBean.getInstance().getUserAccount() + "orderlist").load("Cache");
    }

}
