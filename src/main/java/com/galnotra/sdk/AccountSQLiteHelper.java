/*
 * Stores logged-in users and their third-party accounts in two SQLite tables. saveUser and getUser
 * write and read a users row keyed by uid, and clearLastLogin deletes that row. saveThirdPartyInfo
 * writes third_party rows keyed by uid and login type. The tables are made on first open and
 * checked again on each upgrade.
 */
package com.galnotra.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.LoginType;

/** The SDK's account database: the users that logged in here, and their third-party accounts. */
public class AccountSQLiteHelper extends SQLiteOpenHelper {

    public AccountSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uid is the key of users, so a second save for the same uid meets the conflict rule in
        // saveUser. third_party is keyed on the (uid, type) pair: one row per account and login
        // type.
        db.execSQL("CREATE TABLE IF NOT EXISTS users (uid INTEGER PRIMARY KEY, token TEXT, type INTEGER, auth_type INTEGER, name TEXT, last_login INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS third_party (uid INTEGER, type INTEGER, open_id TEXT, token TEXT, PRIMARY KEY (uid, type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF NOT EXISTS makes this add only missing tables; tables already present keep their
        // columns and rows.
        onCreate(db);
    }

    public void saveUser(User user) {
        if (user == null) return;
        ContentValues values = new ContentValues();
        values.put("uid", user.getAppUid());
        values.put("token", user.getAppToken());
        LoginType type = user.getLoginType();
        // A user without a login type is stored with -1 in both type columns.
        values.put("type", type == null ? -1 : type.getLoginType());
        values.put("auth_type", type == null ? -1 : type.getAuthType());
        values.put("name", user.getName());
        values.put("last_login", user.getLastLoginTime());
        // CONFLICT_REPLACE overwrites the row of a uid already stored instead of failing.
        getWritableDatabase().insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored user with this uid; null when there is none. */
    public User getUser(long uid) {
        try (Cursor c = getReadableDatabase().query("users", new String[]{"token", "type", "auth_type", "name"},
                "uid = ?", new String[]{String.valueOf(uid)}, null, null, null)) {
            if (!c.moveToFirst()) return null;
            // Only the token, the login type pair and the name are restored; the stored last_login
            // is not read.
            User user = new User(uid, c.getString(0), LoginType.parseValue(c.getInt(1), c.getInt(2)));
            user.setName(c.getString(3));
            return user;
        }
    }

    /** Forgets the stored login of this account, so it is no longer offered for auto login. */
    public void clearLastLogin(long uid) {
        // Deletes the whole user row, so a later getUser for this uid returns null.
        getWritableDatabase().delete("users", "uid = ?", new String[]{String.valueOf(uid)});
    }

    public void saveThirdPartyInfo(ThirdPartyInfo info, boolean replace) {
        if (info == null) return;
        ContentValues values = new ContentValues();
        values.put("uid", info.uid);
        values.put("type", info.loginType == null ? -1 : info.loginType.getLoginType());
        values.put("open_id", info.openId);
        values.put("token", info.accessToken);
        // With replace false, CONFLICT_IGNORE keeps an existing (uid, type) row and drops the new
        // values; with true, the new values overwrite it.
        getWritableDatabase().insertWithOnConflict("third_party", null, values,
                replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_IGNORE);
    }
}
