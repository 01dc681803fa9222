/*
 * On first open, creates the version-1 SQLite file with one account table whose rows hold an
 * autoincrement _id, a name and a password. The newest row is the one with the highest _id.
 */
package com.valrovan.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database behind AccountDao's "account" table.
 */
public class AccountDbHelper extends SQLiteOpenHelper {

    public AccountDbHelper(Context context) {
        super(context, "valrovan_account.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table account (_id integer primary key autoincrement, name text, password text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
