/*
 * Maps rows of the control table, an autoincrement id plus a non-null text last-refresh date, to
 * Control objects and back. It publishes the table's create and drop SQL, and runs insert, read by
 * id, update and delete against the database held by CommonDAO, so that database must be supplied
 * or opened first. Every read goes through cursorToControl, which fetches each column by name from
 * the current cursor row.
 */
package com.galvalor.stadiumfinder.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvalor.sportsvaultutils.classes.Control;
import com.galvalor.stadiumfinder.resources.ProjectIntegerConstants;

public class ControlDAO extends CommonDAO{
    private static final String TAG = "ControlDAO";

    public static final String TABLE_CONTROL = "control";
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_LAST_REFRESH_DATE = "lastRefreshDate";

    /**
     * The id is AUTOINCREMENT, so SQLite picks new ids and does not reuse the ids of deleted rows.
     */
    public static final String CREATE_TABLE_CONTROL =
            "create table " + TABLE_CONTROL + "(" +
                    COLUMN_NAME_ID + " integer primary key autoincrement, " +
                    COLUMN_NAME_LAST_REFRESH_DATE + " text not null )";

    public static final String DROP_TABLE_CONTROL = "drop table " + TABLE_CONTROL;

    /**
     * This projection is used by every query here; cursorToControl finds columns by name, so their
     * order does not matter.
     */
    public static final String[] strAllColumns = {
            COLUMN_NAME_ID, COLUMN_NAME_LAST_REFRESH_DATE
    };

    //Constructors
    public ControlDAO(SQLiteDatabase pobjSQLiteDatabase, Context pobjContext) {
        super(pobjSQLiteDatabase, pobjContext);
    }

    public ControlDAO(Context pobjContext) {
        super(pobjContext,"stadiumfinder.db", ProjectIntegerConstants.DATABASE_VERSION);
    }

    public Control createControl(Control pobjControl) {
        ContentValues objContentValues = new ContentValues();
        // The date column is not null, so a null date makes the insert fail and the method return
        // null.
        objContentValues.put(COLUMN_NAME_LAST_REFRESH_DATE, pobjControl.getLastRefreshDate());
        // SQLite assigns the id. The new row is re-read by that id so the returned Control carries
        // it; a failed insert (-1) returns null.
        long lngInsertId = objSQLiteDatabase.insert(TABLE_CONTROL, null, objContentValues);
        if (lngInsertId == -1) {
            return null;
        }
        // The id is passed as a string because query arguments are bound as text; SQLite still
        // matches it against the integer id.
        strWhereArgs = new String[]{ Long.toString(lngInsertId) };
        Cursor objCursor = objSQLiteDatabase.query(TABLE_CONTROL,
                strAllColumns, COLUMN_NAME_ID + " =?", strWhereArgs, null, null, null);
        objCursor.moveToFirst();
        Control objNewControl = cursorToControl(objCursor);
        objCursor.close();
        return objNewControl;
    }

    /**
     * A row with this id must exist. On an empty cursor, cursorToControl throws when it reads a
     * column; the cursor is closed either way.
     */
    public Control obtainControl(long plngId) {
        strWhereArgs = new String[]{ Long.toString(plngId) };
        Cursor objCursor = objSQLiteDatabase.query(TABLE_CONTROL, strAllColumns, COLUMN_NAME_ID + " =?", strWhereArgs, null, null, null);
        try {
            objCursor.moveToFirst();
            return cursorToControl(objCursor);
        } finally {
            objCursor.close();
        }
    }

    /**
     * Matches by id only: if no row has that id, nothing changes and the caller is not told.
     */
    public void updateControl(Control pobjControl) {

        ContentValues objContentValues = new ContentValues();
        objContentValues.put(COLUMN_NAME_LAST_REFRESH_DATE, pobjControl.getLastRefreshDate());

        strWhereArgs = new String[]{ Long.toString(pobjControl.getId()) };

        objSQLiteDatabase.update(TABLE_CONTROL, objContentValues, COLUMN_NAME_ID + " =?", strWhereArgs);
    }

    /**
     * Only the id of the passed Control is used; its date plays no part.
     */
    public void deleteControl(Control pobjControl) {
        strWhereArgs = new String[]{ Long.toString(pobjControl.getId()) };
        objSQLiteDatabase.delete(TABLE_CONTROL, COLUMN_NAME_ID + " =?", strWhereArgs);
    }

    private Control cursorToControl(Cursor pobjCursor) {
        Control objControl = new Control();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing from the
        // cursor, so trimming strAllColumns would break this mapping.
        objControl.setId(pobjCursor.getLong(pobjCursor.getColumnIndexOrThrow(COLUMN_NAME_ID)));
        objControl.setLastRefreshDate(pobjCursor.getString(pobjCursor.getColumnIndexOrThrow(COLUMN_NAME_LAST_REFRESH_DATE)));
        return objControl;
    }
}
