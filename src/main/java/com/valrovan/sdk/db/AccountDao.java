/*
 * Stores saved logins in the account table of a SQLite database, with passwords encrypted by
 * AesCipher. getInstance shares one instance, which holds an open writable database until close.
 * close also drops the instance, so the next getInstance reopens the database. Rows are matched by
 * account name.
 */
package com.valrovan.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.valrovan.sdk.bean.UserBean;
import com.valrovan.sdk.util.AesCipher;

public class AccountDao {
	private AccountDbHelper dbHelper;
	private SQLiteDatabase db;
	private static AccountDao instance;

	private AccountDao(Context context) {
		dbHelper = new AccountDbHelper(context);
		db = dbHelper.getWritableDatabase();
	}

	public static AccountDao getInstance(Context context) {
		if (instance == null) {
			instance = new AccountDao(context);
		}
		return instance;
	}

	public UserBean loadAccount() {
		UserBean user = UserBean.getInstance();
		// Sorted by _id descending with limit "0,1", so only the row with the highest _id is read.
		// With no rows, the shared UserBean comes back unchanged.
		Cursor cursor = db.query("account", null, null, null, null, null, "_id desc", "0,1");
		if(cursor.moveToFirst()) {
			user.setUserAccount(cursor.getString(cursor.getColumnIndex("name")));
			try {
				user.setPassword(AesCipher.decrypt(cursor.getString(cursor.getColumnIndex("password"))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		return user;
	}
	
	public void saveAccount(UserBean user) {
		try {
			// Deleting by name first leaves at most one row per account name once the insert runs.
			deleteAccount(user);
			db.execSQL("insert or ignore into account values(null,?, ?)", new Object[] { user.getUserAccount(), AesCipher.encrypt(user.getPassword()) });
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void close() {
		instance = null;
		db.close();
	}
	
	public void updatePassword(UserBean user) {
		try {
			ContentValues conval = new ContentValues();
			conval.put("password", AesCipher.encrypt(user.getPassword()));
			db.update("account", conval, "name=?", new String[]{user.getUserAccount()});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void deleteAccount(UserBean user) {
		db.delete("account", "name=?", new String[]{user.getUserAccount()});
	}
}
