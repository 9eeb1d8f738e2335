package com.galvalor.stadiumfinder.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvalor.stadiumfinder.classes.League;
import com.galvalor.stadiumfinder.resources.ProjectIntegerConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Database interaction class for leagues information
 */
public class LeaguesDAO extends CommonDAO {
	private static final String TAG = "LeaguesDAO";
	
	/**
	 * These names are shared by the schema, the projection and every query below. Renaming one
	 * changes all three at once, but a table already on disk keeps its old column names.
	 */
	public static final String TABLE_LEAGUES = "leagues";
	public static final String COLUMN_NAME_ID = "_id";
	public static final String COLUMN_NAME_NAME = "name";
	public static final String COLUMN_NAME_SHORT_NAME = "shortName";
	public static final String COLUMN_NAME_COORDS_FROM_POSTCODE = "coordsFromPostcode";
	public static final String COLUMN_NAME_SEARCH_STRING = "searchString";
	public static final String COLUMN_NAME_IS_LIVE = "isLive";
	public static final String COLUMN_NAME_SEQUENCE = "sequence";
	public static final String COLUMN_NAME_COUNTRY_CODE = "countryCode";
	public static final String COLUMN_NAME_SHOW_TICKET_OFFICE = "ticketoffice";
	public static final String COLUMN_NAME_IMAGE_URL = "imageUrl";
	
	// Database creation SQL statement
	public static final String DROP_TABLE_LEAGUES = "drop table " + TABLE_LEAGUES;
	/**
	 * _id is declared "integer primary key", so the caller's id becomes the rowid and no id is
	 * generated. sequence and countryCode are integers, while isLive and ticketoffice are text and
	 * are read back as strings.
	 */
	public static final String CREATE_TABLE_LEAGUES = "create table " + TABLE_LEAGUES + "("
			+ COLUMN_NAME_ID + " integer primary key, "
			+ COLUMN_NAME_NAME + " text not null, "
			+ COLUMN_NAME_SHORT_NAME + " text not null, "
			+ COLUMN_NAME_COORDS_FROM_POSTCODE + " text not null, "
			+ COLUMN_NAME_SEARCH_STRING + " text not null, "
			+ COLUMN_NAME_IS_LIVE + " text not null, "
			+ COLUMN_NAME_SEQUENCE + " integer not null, "
			+ COLUMN_NAME_COUNTRY_CODE + " integer not null, "
			+ COLUMN_NAME_SHOW_TICKET_OFFICE + " text not null, "
			+ COLUMN_NAME_IMAGE_URL + " text not null"
			+ " );";

	// List of the columns to use for the select
	public static final String strAllColumns[] =
			{COLUMN_NAME_ID,
			COLUMN_NAME_NAME,
			COLUMN_NAME_SHORT_NAME,
			COLUMN_NAME_COORDS_FROM_POSTCODE,
			COLUMN_NAME_SEARCH_STRING,
			COLUMN_NAME_IS_LIVE,
			COLUMN_NAME_SEQUENCE,
			COLUMN_NAME_COUNTRY_CODE,
			COLUMN_NAME_SHOW_TICKET_OFFICE,
			COLUMN_NAME_IMAGE_URL
			};	

	/**
	 * This field is replaced with a new list on every query call, so a list returned earlier is
	 * not changed by later calls.
	 */
	private List<League> lstLeagues;

	/****************************************************************************
	 * Class constructor using an already opened database
	 * 
	 * @param	pobjSQLiteDatabase Object representing the database to be opened
	 * @param	pobjContext The application context
	 ****************************************************************************/
	public LeaguesDAO(SQLiteDatabase pobjSQLiteDatabase, Context pobjContext) {
		super(pobjSQLiteDatabase, pobjContext);
	}

	/****************************************************************************
	 * Class constructor
	 * 
	 * @param	pobjContext The application context
	 ****************************************************************************/
	public LeaguesDAO(Context pobjContext) {
		// Both DAOs pass the same file name and number. They must stay equal for the leagues and
		// stadiums tables to live in one database file.
		super(pobjContext, "stadiumfinder.db", ProjectIntegerConstants.DATABASE_VERSION);
	}

	/****************************************************************************
	 * Create a new record
	 * 
	 * @param	pobjLeague The data object representing the record
	 * @return	League The new entry (re-selected from the db), or null when the insert failed
	 ****************************************************************************/
	public League createLeague(League pobjLeague) {
		// Create a list of the columns that we are providing data for and add to the db
		ContentValues objContentValues = new ContentValues();
		// The caller's id is written explicitly. If that id already exists, the primary key
		// rejects the row. insert then returns -1 instead of throwing, and null is returned
		// rather than the existing row.
		objContentValues.put(COLUMN_NAME_ID, pobjLeague.getId());
		objContentValues.put(COLUMN_NAME_NAME, pobjLeague.getName());
		objContentValues.put(COLUMN_NAME_SHORT_NAME, pobjLeague.getShortName());
		objContentValues.put(COLUMN_NAME_COORDS_FROM_POSTCODE, pobjLeague.getCoordsFromPostcode());
		objContentValues.put(COLUMN_NAME_SEARCH_STRING, pobjLeague.getSearchString());
		objContentValues.put(COLUMN_NAME_IS_LIVE, pobjLeague.getIsLive());
		objContentValues.put(COLUMN_NAME_SEQUENCE, pobjLeague.getSequence());
		objContentValues.put(COLUMN_NAME_COUNTRY_CODE, pobjLeague.getCountryCode());
		objContentValues.put(COLUMN_NAME_SHOW_TICKET_OFFICE, pobjLeague.getShowTicketOffice());
		objContentValues.put(COLUMN_NAME_IMAGE_URL, pobjLeague.getImageUrl());

		// Every column here is not null, so a null from any getter makes the insert fail in the
		// same way.
		if (objSQLiteDatabase.insert(TABLE_LEAGUES, null,
				objContentValues) == -1) {
			return null;
		}
	
		// Re-select the record using its id
		// This also ensures that we have an up-to-date record in the db
		strWhereArgs = new String[]{Long.toString(pobjLeague.getId())};
		// The id is bound as a string. SQLite applies the column's integer affinity, so "7" still
		// matches _id 7.
		Cursor objCursor = objSQLiteDatabase.query(TABLE_LEAGUES,
				strAllColumns, COLUMN_NAME_ID + " =?", strWhereArgs, null, null,
				null);

		// The row must exist. On an empty cursor moveToFirst returns false and the column reads in
		// cursorToLeague throw.
		objCursor.moveToFirst();
		League objNewLeague = cursorToLeague(objCursor);
		objCursor.close();
		return objNewLeague;
	}

	/****************************************************************************
	 * Obtain a record
	 * 
	 * @param	plngId The id of the record to retrieve
	 * @return	League The first matching entry
	 ****************************************************************************/
	public League obtainLeague(long plngId) {
		// Note that the where statements are
		// built using positional arguments to improve security

		// Select on the ID
		strWhereArgs = new String[]{Long.toString(plngId)};

		// If plngId matches no row, the cursor is empty and this throws instead of returning null;
		// the cursor is closed either way.
		Cursor objCursor = objSQLiteDatabase.query(TABLE_LEAGUES,
				strAllColumns, COLUMN_NAME_ID + " =?", strWhereArgs, null, null,
				null);

		try {
			objCursor.moveToFirst();
			return cursorToLeague(objCursor);
		} finally {
			objCursor.close();
		}
	}

	/****************************************************************************
	 * Update the supplied record
	 * 
	 * @param	pobjLeague The data object representing the record
	 * @return	none
	 ****************************************************************************/
	public void updateLeague(League pobjLeague) {
		// Create a list of the columns that we are providing data for and update the db
		ContentValues objContentValues = new ContentValues();
		// _id is left out of the values, so it acts only as the key and an update never changes
		// it.
		objContentValues.put(COLUMN_NAME_NAME, pobjLeague.getName());
		objContentValues.put(COLUMN_NAME_SHORT_NAME, pobjLeague.getShortName());
		objContentValues.put(COLUMN_NAME_COORDS_FROM_POSTCODE, pobjLeague.getCoordsFromPostcode());
		objContentValues.put(COLUMN_NAME_SEARCH_STRING, pobjLeague.getSearchString());
		objContentValues.put(COLUMN_NAME_IS_LIVE, pobjLeague.getIsLive());
		objContentValues.put(COLUMN_NAME_SEQUENCE, pobjLeague.getSequence());
		objContentValues.put(COLUMN_NAME_COUNTRY_CODE, pobjLeague.getCountryCode());
		objContentValues.put(COLUMN_NAME_SHOW_TICKET_OFFICE, pobjLeague.getShowTicketOffice());
		objContentValues.put(COLUMN_NAME_IMAGE_URL, pobjLeague.getImageUrl());

		strWhereArgs = new String[]{Long.toString(pobjLeague.getId())};
		// An id with no matching row updates zero rows and raises no error.
		objSQLiteDatabase.update(TABLE_LEAGUES, objContentValues, COLUMN_NAME_ID + " =?", strWhereArgs);
	}

	/****************************************************************************
	 * Delete the supplied record
	 * 
	 * @param	pobjLeague The data object representing the record
	 * @return	none
	 ****************************************************************************/
	public void deleteLeague(League pobjLeague) {
		// Select on the ID
		strWhereArgs = new String[]{Long.toString(pobjLeague.getId())};
		// Deleting an id that is not present removes zero rows silently.
		objSQLiteDatabase.delete(TABLE_LEAGUES, COLUMN_NAME_ID + " =?", strWhereArgs);
	}

	/****************************************************************************
	 * Get an ArrayList of all the records in the database
	 * 
	 * @return	ArrayList of all records
	 ****************************************************************************/
	public List<League> getLeagues() {
		// Build an arraylist of all the leagues in the db
		lstLeagues = new ArrayList<League>();

		// No select or args just means get them all
		String selection = null;
		// This local hides the inherited strWhereArgs, so the field keeps whatever the previous
		// call stored.
		String strWhereArgs[] = null;

		// The list is ordered by sequence. Rows with equal sequence come back in no guaranteed
		// order.
		Cursor objCursor = objSQLiteDatabase.query(TABLE_LEAGUES,
				strAllColumns, selection, strWhereArgs, null, null,
				COLUMN_NAME_SEQUENCE);

		// For every record in the db, add to the list
		objCursor.moveToFirst();
		// On an empty table the cursor already reports after-last, so the loop is skipped and an
		// empty list is returned.
		while (!objCursor.isAfterLast()) {
			League objLeague = cursorToLeague(objCursor);
			lstLeagues.add(objLeague);
			objCursor.moveToNext();
		}
		// Make sure to close the cursor
		objCursor.close();

		return lstLeagues;
	}

	/****************************************************************************
	 * Get an ArrayList of the records for the supplied countries
	 * 
	 * @param	pstrCountryIds List of the countries to get the leagues for
	 * @return	ArrayList of matching records
	 ****************************************************************************/
	public List<League> getLeaguesList(String pstrCountryIds) {
		// Build an arraylist of the leagues for the countries
		lstLeagues = new ArrayList<League>();

		// pstrCountryIds is appended as-is after IN and is not bound as an argument. It must
		// therefore be a bracketed list such as "(1,2)", which gives "countryCode IN (1,2)".
		Cursor objCursor = objSQLiteDatabase.query(TABLE_LEAGUES,
				strAllColumns, COLUMN_NAME_COUNTRY_CODE + " IN " + pstrCountryIds, null, null, null,
				COLUMN_NAME_SEQUENCE);

		// For every record in the db, add to the list
		objCursor.moveToFirst();
		while (!objCursor.isAfterLast()) {
			League objLeague = cursorToLeague(objCursor);
			lstLeagues.add(objLeague);
			objCursor.moveToNext();
		}
		// Make sure to close the cursor
		objCursor.close();

		return lstLeagues;
	}

	/****************************************************************************
	 * Obtain all leagues in a country
	 * 
	 * @param	plngId The id of the country to retrieve
	 * @return	List of leagues for the country
	 ****************************************************************************/
	public List<League> obtainLeaguesByCountry(long plngId) {
		// Note that the where statements are
		// built using positional arguments to improve security

		// Build an arraylist of all the leagues for the country
		lstLeagues = new ArrayList<League>();

		// Select on the country ID
		strWhereArgs = new String[]{Long.toString(plngId)};

		// This matches a single country code. The id is bound as text and compared with integer
		// affinity, and results are ordered by sequence.
		Cursor objCursor = objSQLiteDatabase.query(TABLE_LEAGUES,
				strAllColumns, COLUMN_NAME_COUNTRY_CODE + " =?", strWhereArgs, null, null,
				COLUMN_NAME_SEQUENCE);

		// For every record in the db, add to the list
		objCursor.moveToFirst();
		while (!objCursor.isAfterLast()) {
			League objLeague = cursorToLeague(objCursor);
			lstLeagues.add(objLeague);
			objCursor.moveToNext();
		}
		// Make sure to close the cursor
		objCursor.close();

		return lstLeagues;
	}

	/****************************************************************************
	 * Obtain all leagues in multiple countries
	 * 
	 * @param	pstrCountries The ids of the countries to find leagues for, separated by commas,
	 * 			e.g. "1,3"
	 * @return	List of matching leagues
	 ****************************************************************************/
	public List<League> obtainLeaguesByCountries(String pstrCountries) {
		// Note that the where statements are
		// built using positional arguments to improve security

		// Build an arraylist of all the leagues for the countries
		lstLeagues = new ArrayList<League>();

		// Select on the countries IDs, one bound argument each: "1,3" gives "IN (?,?)"
		strWhereArgs = pstrCountries.split(",");

		Cursor objCursor = objSQLiteDatabase.query(TABLE_LEAGUES,
				strAllColumns, COLUMN_NAME_COUNTRY_CODE + " IN (" + pstrCountries.replaceAll("[^,]+", "?") + ")", strWhereArgs, null, null,
				COLUMN_NAME_SEQUENCE);

		// For every record in the db, add to the list
		objCursor.moveToFirst();
		while (!objCursor.isAfterLast()) {
			League objLeague = cursorToLeague(objCursor);
			lstLeagues.add(objLeague);
			objCursor.moveToNext();
		}
		// Make sure to close the cursor
		objCursor.close();

		return lstLeagues;
	}

	/****************************************************************************
	 * Get a single record and build the data object
	 * 
	 * @param	pobjCursor The cursor containing the information to create the 
	 * 			data object from
	 * @return	Entry constructed from the cursor
	 ****************************************************************************/
	private League cursorToLeague(Cursor pobjCursor) {
		// Columns are found by name, so the order of strAllColumns does not matter. Each name read
		// here must be in the projection, or getColumnIndexOrThrow throws
		// IllegalArgumentException. The cursor must already be positioned on a row.
		League objLeague = new League();
		objLeague.setId(pobjCursor.getLong(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_ID)));
		objLeague.setName(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_NAME)));
		objLeague.setShortName(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_SHORT_NAME)));
		objLeague.setCoordsFromPostcode(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_COORDS_FROM_POSTCODE)));
		objLeague.setSearchString(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_SEARCH_STRING)));
		objLeague.setIsLive(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_IS_LIVE)));
		objLeague.setSequence(pobjCursor.getLong(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_SEQUENCE)));
		objLeague.setCountryCode(pobjCursor.getLong(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_COUNTRY_CODE)));
		objLeague.setShowTicketOffice(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_SHOW_TICKET_OFFICE)));
		objLeague.setImageUrl(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_IMAGE_URL)));

		return objLeague;
	}
}
