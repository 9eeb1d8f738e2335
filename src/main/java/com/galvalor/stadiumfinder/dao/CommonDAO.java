/*
 * Gives the table DAOs a shared base: a context, an optional DatabaseConnector, the SQLiteDatabase
 * every query runs against, and a where-argument array that subclasses refill per call. One
 * constructor takes a database that is already open; the other builds a DatabaseConnector, after
 * which open() must run before any query and close() when done. Its helpers test whether a table
 * exists, count a table's rows, overwrite one column on every row with a fixed date string and
 * empty a table.
 */
package com.galvalor.stadiumfinder.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.database.DatabaseConnector;

public class CommonDAO {
    private static final String TAG = "CommonDAO";

    public Context objContext;
    public DatabaseConnector objDatabaseConnector;
    public SQLiteDatabase objSQLiteDatabase;

    public String strSelectionArgs;
    /**
     * Subclasses refill this for each query by id, and every call overwrites it, so it holds only
     * the last call's arguments.
     */
    public String strWhereArgs[];

    public CommonDAO(SQLiteDatabase pobjSQLiteDatabase, Context pobjContext) {
        super();
        objContext = pobjContext;
        objSQLiteDatabase = pobjSQLiteDatabase;
    }

    public CommonDAO(Context pobjContext, String pstrDatabaseName, int pintDatabaseVersion) {
        super();
        objContext = pobjContext;
        objDatabaseConnector = new DatabaseConnector(pobjContext);
    }

    /**
     * Usable only after the context constructor, because only that constructor creates
     * objDatabaseConnector; the other constructor leaves it null.
     */
    public void open() throws SQLException {
        // Abre o banco de dados.
        objSQLiteDatabase = objDatabaseConnector.getWritableDatabase();
    }

    public void close() {
        objDatabaseConnector.close();
    }

    public boolean isTableExists(String pstrTableName) {
        if (pstrTableName == null || objSQLiteDatabase == null || !objSQLiteDatabase.isOpen())
        {
            return false;
        }

        // The name is bound as a parameter and matched against sqlite_master rows of type table,
        // so a view or index with that name does not count.
        Cursor objCursor = objSQLiteDatabase.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", pstrTableName});
        if (!objCursor.moveToFirst())
        {
            return false;
        }

        int intCount = objCursor.getInt(0);
        objCursor.close();
        return intCount > 0;
    }

    public long getRowCount(String pstrTableName) {
        long lngRowCount = 0;
        // A null name or a closed database returns 0, the same result as an empty table.
        if (pstrTableName == null || objSQLiteDatabase == null || !objSQLiteDatabase.isOpen())
        {
            return 0;
        }
        String strSQL = "SELECT COUNT(*) FROM " + pstrTableName;
        Cursor objCursor = objSQLiteDatabase.rawQuery(strSQL, null);
        if (objCursor.moveToFirst()) {
            lngRowCount = objCursor.getLong(0);
            objCursor.close();
            Utils.Log(TAG,"Row count for table " + pstrTableName + ":" + lngRowCount);
        }
        return lngRowCount;
    }

    public void resetlastRefresh(String pstrTableName, String pstrColumnName, SQLiteDatabase pobjSQLiteDatabase) {
        Utils.Log(TAG,pstrTableName + " Reset Refresh Date: " + pstrTableName);
        ContentValues values = new ContentValues();
        // The null where clause updates every row, and the work runs on the passed database, not
        // on objSQLiteDatabase.
        values.put(pstrColumnName, "1970/01/01 00:00:00");
        pobjSQLiteDatabase.update(pstrTableName, values, null, null);
    }

    public void deleteFromTable(String pstrTableName, SQLiteDatabase pobjSQLiteDatabase) {
        Utils.Log(TAG,"Delete from: " + pstrTableName);
        // The null where clause removes every row but keeps the table itself.
        pobjSQLiteDatabase.delete(pstrTableName, null, null);
    }
}
