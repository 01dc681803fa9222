/*
 * Checks AccountDao, the on-device store of remembered accounts. The newest saved account loads
 * with its password decrypted. Saving a name again keeps a single row and makes it the newest.
 * updatePassword replaces the stored value. storedPassword reads the account table through
 * AccountDbHelper, bypassing the DAO, so the tests can see that the password is kept AES-encrypted
 * on disk.
 */
package com.valrovan.sdk.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrovan.sdk.SdkTestSupport;
import com.valrovan.sdk.bean.UserBean;
import com.valrovan.sdk.util.AesCipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountDaoTest {

    private AccountDao dao;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        dao = AccountDao.getInstance(SdkTestSupport.app());
    }

    @After
    public void tearDown() {
        dao.close();
    }

    private static UserBean user(String account, String password) {
        UserBean user = new UserBean();
        user.setUserAccount(account);
        user.setPassword(password);
        return user;
    }

    private static String storedPassword(String account) {
        try (SQLiteDatabase db = new AccountDbHelper(SdkTestSupport.app()).getReadableDatabase();
             Cursor cursor = db.rawQuery("select password from account where name = ?", new String[] {account})) {
            // Each name must have exactly one row, and the re-save test relies on this check.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void loadsTheNewestAccountWithItsPasswordDecrypted() throws Exception {
        dao.saveAccount(user("player01", "secret01"));
        dao.saveAccount(user("player02", "secret02"));
        // player02 was saved last, so it is the one loaded.
        UserBean loaded = dao.loadAccount();
        assertEquals("player02", loaded.getUserAccount());
        assertEquals("secret02", loaded.getPassword());
        assertEquals(AesCipher.encrypt("secret02"), storedPassword("player02"));
    }

    @Test
    public void savingANameAgainKeepsOneRowAndMakesItNewest() {
        dao.saveAccount(user("player01", "secret01"));
        dao.saveAccount(user("player02", "secret02"));
        dao.saveAccount(user("player01", "secret11"));
        assertEquals("player01", dao.loadAccount().getUserAccount());
        assertEquals("secret11", dao.loadAccount().getPassword());
        // The result is unused: the call is made for its row-count assertion, which fails if
        // saving player01 twice left two rows.
        storedPassword("player01");
    }

    @Test
    public void updatePasswordReplacesTheStoredPassword() throws Exception {
        dao.saveAccount(user("player01", "secret01"));
        dao.updatePassword(user("player01", "secret99"));
        assertEquals(AesCipher.encrypt("secret99"), storedPassword("player01"));
        assertEquals("secret99", dao.loadAccount().getPassword());
    }
}
