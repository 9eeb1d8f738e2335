/*
 * Maps rows of the countries table to Country objects and back, over the database held by
 * CommonDAO, which must be supplied or opened before use. Ids come from the caller rather than
 * SQLite: createCountry stores a given id and reads the row back by it, while updates and deletes
 * select rows by the Country's id. Lookups run by id, by ISO country code (first match or all
 * matches) or over the whole table ordered by sequence, and each builds its objects through
 * cursorToCountry.
 */
package com.galvalor.stadiumfinder.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvalor.stadiumfinder.classes.Country;
import com.galvalor.stadiumfinder.resources.ProjectIntegerConstants;

import java.util.ArrayList;
import java.util.List;

public class CountriesDAO  extends CommonDAO{
    private static final String TAG = "CountriesDAO";

    public static final String TABLE_COUNTRIES = "countries";
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_ISO_COUNTRY_CODE = "isoCountryCode";
    public static final String COLUMN_NAME_DEFAULT_LEAGUE_CODE = "defautLeagueCode";
    public static final String COLUMN_NAME_SEQUENCE = "sequence";
    public static final String COLUMN_NAME_IMAGE_URL = "imageUrl";
    public static final String COLUMN_NAME_FAVORITE = "favorite";


    /**
     * The id is a plain integer primary key without autoincrement, so rows keep the ids callers
     * supply. Name, ISO code, image URL and favorite must be non-null, while default league code
     * and sequence may be null in the table.
     */
    public static final String CREATE_TABLE_COUNTRIES =
            "create table " + TABLE_COUNTRIES + "(" +
                    COLUMN_NAME_ID + " integer primary key, " +
                    COLUMN_NAME_NAME + " text not null, " +
                    COLUMN_NAME_ISO_COUNTRY_CODE + " text not null, " +
                    COLUMN_NAME_DEFAULT_LEAGUE_CODE + " integer, " +
                    COLUMN_NAME_SEQUENCE + " integer, " +
                    COLUMN_NAME_IMAGE_URL + " text not null, " +
                    COLUMN_NAME_FAVORITE + " text not null );";

    public static final String DROP_TABLE_COUNTRIES = "drop table " + TABLE_COUNTRIES;

    /**
     * This projection is shared by every query; cursorToCountry reads each of these columns by
     * name, so removing one breaks every read.
     */
    public static final String[] strAllColumns =
            {
                    COLUMN_NAME_ID, COLUMN_NAME_NAME, COLUMN_NAME_ISO_COUNTRY_CODE, COLUMN_NAME_DEFAULT_LEAGUE_CODE,
                    COLUMN_NAME_SEQUENCE, COLUMN_NAME_IMAGE_URL, COLUMN_NAME_FAVORITE
            };

    //Constructors
    public CountriesDAO(SQLiteDatabase pobjSQLiteDatabase, Context pobjContext) {
        super(pobjSQLiteDatabase, pobjContext);
    }

    public CountriesDAO(Context pobjContext) {
        super(pobjContext,"stadiumfinder.db", ProjectIntegerConstants.DATABASE_VERSION);
    }

    public Country createCountry(Country pobjCountry) {
        ContentValues objContentValues = new ContentValues();
        // The caller's id is stored as is. If the insert is rejected, for example on a duplicate
        // id, null is returned rather than the row already stored under that id.
        objContentValues.put(COLUMN_NAME_ID, pobjCountry.getId());
        objContentValues.put(COLUMN_NAME_NAME, pobjCountry.getName());
        objContentValues.put(COLUMN_NAME_ISO_COUNTRY_CODE, pobjCountry.getISOCountryCode());
        objContentValues.put(COLUMN_NAME_DEFAULT_LEAGUE_CODE, pobjCountry.getDefaultLeagueCode());
        objContentValues.put(COLUMN_NAME_SEQUENCE, pobjCountry.getSequence());
        objContentValues.put(COLUMN_NAME_IMAGE_URL, pobjCountry.getImageUrl());
        objContentValues.put(COLUMN_NAME_FAVORITE, pobjCountry.getFavorite());
        // A null in any not-null column also makes insert return -1, so the method returns null in
        // that case too.
        if (objSQLiteDatabase.insert(TABLE_COUNTRIES, null, objContentValues) == -1) {
            return null;
        }
        // The row is read back from the database, so the result shows stored values. A NULL
        // sequence, for example, comes back as 0 because the cursor's getLong gives 0 for NULL.
        strWhereArgs = new String[]{ Long.toString(pobjCountry.getId()) };
        Cursor objCursor = objSQLiteDatabase.query(TABLE_COUNTRIES,
                strAllColumns, COLUMN_NAME_ID + " =?", strWhereArgs, null, null, null);
        objCursor.moveToFirst();
        Country objNewCountry = cursorToCountry(objCursor);
        objCursor.close();

        return objNewCountry;
    }

    /**
     * A country with this id must exist. On an empty cursor, cursorToCountry throws when it reads
     * a column; the cursor is closed either way.
     */
    public Country obtainCountry(long plngId) {
        strWhereArgs = new String[]{ Long.toString(plngId) };
        Cursor objCursor = objSQLiteDatabase.query(TABLE_COUNTRIES, strAllColumns,
                COLUMN_NAME_ID + " =?", strWhereArgs, null, null, null);
        try {
            objCursor.moveToFirst();
            return cursorToCountry(objCursor);
        } finally {
            objCursor.close();
        }
    }
    public boolean isCountryExists(long plngId)
    {
        // Counts the rows with this id; since id is the primary key, the count is 0 or 1.
        String strSQL = "SELECT COUNT(*) FROM " + TABLE_COUNTRIES + " WHERE "+ COLUMN_NAME_ID +" = ?";
        Cursor objCursor = objSQLiteDatabase.rawQuery(strSQL, new String[] {Long.toString(plngId)});
        if (!objCursor.moveToFirst()) {
            return false;
        }
        int intCount = objCursor.getInt(0);
        objCursor.close();
        return intCount > 0;
    }

    /**
     * Returns the first row with the code, or null when there is none. The schema does not make
     * the code unique, and with no ORDER BY, which match comes first is not fixed.
     */
    public Country obtainCountryByISOCountryCode(String pstrISOCountryCode) {
        Country objCountry = null;
        strWhereArgs = new String[]{ pstrISOCountryCode };
        Cursor objCursor = objSQLiteDatabase.query(TABLE_COUNTRIES, strAllColumns,
                COLUMN_NAME_ISO_COUNTRY_CODE + " =?", strWhereArgs, null, null, null);
        if (objCursor.moveToFirst())
        {
            objCountry = cursorToCountry(objCursor);
        }
        objCursor.close();
        return objCountry;
    }

    /**
     * Collects every row with the code. When nothing matches the list is empty, because
     * isAfterLast is true on an empty cursor.
     */
    public ArrayList<Country> obtainCountriesByISOCountryCode(String pstrISOCountryCode) {
        ArrayList<Country> lstCountries = new ArrayList<Country>();
        strWhereArgs = new String[]{ pstrISOCountryCode };
        Cursor objCursor = objSQLiteDatabase.query(TABLE_COUNTRIES, strAllColumns, COLUMN_NAME_ISO_COUNTRY_CODE + " =?", strWhereArgs, null, null, null);
        // Unlike the single-match lookup, this ignores the moveToFirst result, since the loop
        // condition already handles an empty cursor.
        objCursor.moveToFirst();
        while (!objCursor.isAfterLast()) {
            Country objCountry = cursorToCountry(objCursor);
            lstCountries.add(objCountry);
            objCursor.moveToNext();
        }
        objCursor.close();
        return lstCountries;
    }

    /**
     * The id is not written: it only selects the row to change, so an id cannot be altered here
     * and an unknown id updates nothing.
     */
    public void updateCountry(Country pobjCountry) {

        ContentValues objContentValues = new ContentValues();
        objContentValues.put(COLUMN_NAME_NAME, pobjCountry.getName());
        objContentValues.put(COLUMN_NAME_ISO_COUNTRY_CODE, pobjCountry.getISOCountryCode());
        objContentValues.put(COLUMN_NAME_DEFAULT_LEAGUE_CODE, pobjCountry.getDefaultLeagueCode());
        objContentValues.put(COLUMN_NAME_SEQUENCE, pobjCountry.getSequence());
        objContentValues.put(COLUMN_NAME_IMAGE_URL, pobjCountry.getImageUrl());
        objContentValues.put(COLUMN_NAME_FAVORITE, pobjCountry.getFavorite());

        strWhereArgs = new String[]{ Long.toString(pobjCountry.getId()) };

        objSQLiteDatabase.update(TABLE_COUNTRIES, objContentValues, COLUMN_NAME_ID + " =?", strWhereArgs);
    }

    /**
     * Removes the row whose id matches; the other fields of the passed Country are not checked.
     */
    public void deleteCountry(Country pobjCountry) {
        strWhereArgs = new String[]{ Long.toString(pobjCountry.getId()) };
        objSQLiteDatabase.delete(TABLE_COUNTRIES, COLUMN_NAME_ID + " =?", strWhereArgs);
    }

    public List<Country> getCountries() {
        List<Country> lstCountries = new ArrayList<>();
        // Rows are ordered by sequence ascending, and SQLite sorts NULL before any number:
        // sequences 3, NULL, 1 come back as NULL, 1, 3, with the NULL read as 0.
        Cursor objCursor = objSQLiteDatabase.query(TABLE_COUNTRIES, strAllColumns, null, null, null, null, COLUMN_NAME_SEQUENCE);
        objCursor.moveToFirst();

        while (!objCursor.isAfterLast()) {
            Country objCountry = cursorToCountry(objCursor);
            lstCountries.add(objCountry);
            objCursor.moveToNext();
        }
        objCursor.close();
        return lstCountries;
    }

    /**
     * Reads the cursor's current row, so callers must first move to a valid row; the two integer
     * columns are read with getLong, which turns NULL into 0.
     */
    private Country cursorToCountry(Cursor pobjCursor) {
        Country objCountry = new Country();
        objCountry.setId(pobjCursor.getLong(pobjCursor.getColumnIndexOrThrow(COLUMN_NAME_ID)));
        objCountry.setName(pobjCursor.getString(pobjCursor.getColumnIndexOrThrow(COLUMN_NAME_NAME)));
        objCountry.setISOCountryCode(pobjCursor.getString(pobjCursor.getColumnIndexOrThrow(COLUMN_NAME_ISO_COUNTRY_CODE)));
        objCountry.setDefaultLeagueCode(pobjCursor.getLong(pobjCursor.getColumnIndexOrThrow(COLUMN_NAME_DEFAULT_LEAGUE_CODE)));
        objCountry.setSequence(pobjCursor.getLong(pobjCursor.getColumnIndexOrThrow(COLUMN_NAME_SEQUENCE)));
        objCountry.setImageUrl(pobjCursor.getString(pobjCursor.getColumnIndexOrThrow(COLUMN_NAME_IMAGE_URL)));
        objCountry.setFavorite(pobjCursor.getString(pobjCursor.getColumnIndexOrThrow(COLUMN_NAME_FAVORITE)));
        return objCountry;
    }
}
