/*
 * Creates SQLite helpers by integer database id, reading each one's file name and schema version
 * from two static maps, and closes all held helpers on destroy; only MAIN_DB_ID is configured, and
 * it maps to an AccountSQLiteHelper.
 */
package com.galnotra.sdk;

import android.database.sqlite.SQLiteOpenHelper;

import com.galnotra.sdk.base.SDKRuntime;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DatabaseCenter extends ComponentCenter<SQLiteOpenHelper>{

    public static final int MAIN_DB_ID = 0;

    public static final Map<Integer,Integer> dbVersions = new HashMap<>();

    public static final Map<Integer,String> dbNames = new HashMap<>();
    static {
        // SQLiteOpenHelper compares this number with the stored schema version, so raising it
        // triggers onUpgrade on the next open.
        dbVersions.put(MAIN_DB_ID, 2);
        dbNames.put(MAIN_DB_ID,"lilith_sdk_db");
    }


    @Override
    public SQLiteOpenHelper createComponent(int dbId) {
        // Any dbId missing from dbVersions makes this unboxing throw NullPointerException.
        int version = dbVersions.get(dbId);
        String name = dbNames.get(dbId);
        SQLiteOpenHelper sqLiteOpenHelper = null;
        switch (dbId){
            case MAIN_DB_ID:
                sqLiteOpenHelper = new AccountSQLiteHelper(SDKRuntime.getInstance().getApplicationContext(),name,null,version);
                break;
            default:break;
        }
        return sqLiteOpenHelper;
    }

    @Override
    public void onDestroy(){
        // Every held helper is closed, then the map is cleared so no closed helper stays in it.
        Set<Integer> it =  components.keySet();
        if(it!=null){
            for(int id : it){
                SQLiteOpenHelper helper = components.get(id);
                if(helper!=null){
                    helper.close();
                }
            }
        }
        components.clear();
    }
}
