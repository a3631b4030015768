/*
 * Stores, reads, updates and deletes rows of the messagetab table through DBHelper. Each data
 * method gets the connection with getReadDb, runs its SQL, then calls closeDb. No connection stays
 * open between calls, and the next call opens a new one. Rows are tied to an account column:
 * getMessagetab filters by the current user ID from UserConfig, while the account-scoped deletes
 * take the account as an argument. Query results are copied out of the Cursor into Messagetab
 * objects or strings before the cursor and database are closed.
 */
package com.gardetra.club.guangzhu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardetra.club.guangzhu.usermanager.UserConfig;

import java.util.ArrayList;
import java.util.List;

public class UserDao {

    private static UserDao userDao;

    private DBHelper dbHelper;
    /**
     * Cached connection, null before the first getReadDb and again after closeDb; that null is how
     * getReadDb knows to open a new one.
     */
    private SQLiteDatabase readDb;

    public UserDao(Context cotext) {
        dbHelper = new DBHelper(cotext);
    }


    /**
     * Opens a writable connection through DBHelper only when none is cached and returns the cached
     * one otherwise, so reads and writes share the same handle.
     */
    public SQLiteDatabase getReadDb() {
        if (readDb == null) {
            readDb = dbHelper.getWritableDatabase();
        }
        return readDb;
    }

    /**
     * Any exception from close is swallowed, and the field is cleared in every case, so the next
     * getReadDb always opens a fresh connection.
     */
    public void closeDb() {
        if (readDb != null) {
            try {
                readDb.close();
            } catch (Exception e) {
            }
        }
        readDb = null;
    }

    //添加消息
    public void addMessage(Object[] words) {
        String sql;
        SQLiteDatabase db = getReadDb();
        // words must hold six values in the column order written here, each bound to one
        // placeholder, e.g. {state, text, time, 0, accountId, version}; _id is left out so SQLite
        // assigns it.
        sql = "insert into messagetab(messagestate, message, time, alre9adystate,account,version) values(?,?,?,?,?,?)";
        db.execSQL(sql, words);
        closeDb();
    }

    //查询消息
    public List<Messagetab> getMessagetab(
    ) {
        Messagetab mt;
        List<Messagetab> list = new ArrayList<Messagetab>();
        SQLiteDatabase db = getReadDb();
        String sql;
        sql = "select * from messagetab  where account = ?";
        // The user ID is bound as text, so only that account's rows come back; when none match,
        // the loop never runs and an empty list is returned.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(UserConfig.getInstance().getUserID())});
        String messagestate;
        String message;
        String time;
        int alre9adystate;
        int _id;
        String version;
        // Columns are looked up by name on every row, so their order in the table does not matter;
        // the account column is read by the query but not copied into Messagetab.
        while (cursor.moveToNext()) {
            messagestate = cursor.getString(cursor.getColumnIndex("messagestate"));
            message = cursor.getString(cursor.getColumnIndex("message"));
            time = cursor.getString(cursor.getColumnIndex("time"));
            alre9adystate = cursor.getInt(cursor.getColumnIndex("alre9adystate"));
            _id = cursor.getInt(cursor.getColumnIndex("_id"));
            version = cursor.getString(cursor.getColumnIndex("version"));
            mt = new Messagetab(_id, messagestate, message, time, alre9adystate, version);
            list.add(mt);
        }

        // The list holds copied values, so it stays usable after the cursor and connection are
        // closed.
        cursor.close();
        closeDb();
        return list;
    }


    //修改
    public void updateMessagetab(int id, int alre9adystate) {
        // The two ints are joined into the statement text, e.g. id 5 and state 1 give SET
        // alre9adystate = '1' WHERE _id ='5'; if no row has that id, nothing changes.
        String sql = "UPDATE messagetab SET alre9adystate = '" + alre9adystate + "' WHERE _id ='" + id + "';";
        SQLiteDatabase db = getReadDb();
        db.execSQL(sql);
        closeDb();
    }

    //查询
    public ArrayList<String> queryUserList() {
        SQLiteDatabase db = getReadDb();
        String sql = "select * from messagetab";
        // Reads every row of every account and keeps only the account value, one entry per row, so
        // an account with three messages appears three times.
        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<String> mInfos = new ArrayList<String>();
        while (cursor.moveToNext()) {
            String keyword = cursor.getString(cursor.getColumnIndex("account"));
            mInfos.add(keyword);
        }
        cursor.close();
        closeDb();
        return mInfos;
    }

    //删除
    public void delteMsgByTypeAndVersion(String coach, String version) {
        //删除教练订单消息和购买消息
        String sql1;
        String sql2;
        SQLiteDatabase db = getReadDb();
        // Removes this account's rows whose messagestate contains Buy or Coach anywhere, whatever
        // their version; the % on both sides makes it a substring match.
        sql1 = "delete from messagetab where (messagestate like '%Buy%' or messagestate like '%Coach%') and account = ?";
        // Removes only this account's System rows whose version equals the given one; System rows
        // with other versions are kept.
        sql2 = "delete from messagetab where messagestate like '%System%' and version = ? and account = ?" ;
        db.execSQL(sql1, new String[]{coach});
        db.execSQL(sql2, new String[]{version,coach});
        closeDb();
    }


    //删除
    public void deleteWord(String coach) {
        SQLiteDatabase db = getReadDb();
        // Removes every row of the given account, whatever its state or version.
        String sql = "delete from messagetab where account = ?";
        db.execSQL(sql, new String[]{coach});
        closeDb();
    }

    //删除
    public void deleteAll() {
        SQLiteDatabase db = getReadDb();
        // With no WHERE clause this empties the table for all accounts; because _id is
        // AUTOINCREMENT, new rows still get ids above the deleted ones.
        String sql = "delete from messagetab";
        db.execSQL(sql);
        closeDb();
    }

    /**
     * One messagetab row as returned by getMessagetab, without its account column.
     */
    public static class Messagetab {

        String messagestate;
        String message;
        String time;
        int alre9adystate;
        int _id;
        String version;


        public Messagetab(int _id, String messagestate, String message, String time, int alre9adystate, String version) {
            this._id = _id;
            this.messagestate = messagestate;
            this.message = message;
            this.time = time;
            this.alre9adystate = alre9adystate;
            this.version = version;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int get_id() {
            return _id;
        }

        public void set_id(int _id) {
            this._id = _id;
        }

        public String getMessagestate() {
            return messagestate;
        }

        public void setMessagestate(String messagestate) {
            this.messagestate = messagestate;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getAlre9adystate() {
            return alre9adystate;
        }

        public void setAlre9adystate(int alre9adystate) {
            this.alre9adystate = alre9adystate;
        }

        @Override
        public String toString() {
            return "Messagetab{" +
                    "messagestate='" + messagestate + '\'' +
                    ", message='" + message + '\'' +
                    ", time='" + time + '\'' +
                    ", alre9adystate=" + alre9adystate +
                    ", _id=" + _id +
                    ", version='" + version + '\'' +
                    '}';
        }
    }


}
