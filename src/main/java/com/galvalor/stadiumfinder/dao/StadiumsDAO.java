package com.galvalor.stadiumfinder.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvalor.stadiumfinder.classes.League;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.resources.ProjectIntegerConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Database interaction class for stadiums information
 */
public class StadiumsDAO extends CommonDAO {
	private static final String TAG = "StadiumsDAO";
	
	/**
	 * These names are shared by the schema, the projection and every query below. Renaming one
	 * changes all three, but a table already on disk keeps its old column names.
	 */
	public static final String TABLE_STADIUMS = "stadiums";
	public static final String COLUMN_NAME_ID = "_id";
	public static final String COLUMN_NAME_LEAGUE_CODE = "leagueCode";
	public static final String COLUMN_NAME_TEAM_NAME = "teamName";
	public static final String COLUMN_NAME_STADIUM_NAME = "stadiumName";
	public static final String COLUMN_NAME_ADDRESS1 = "address1";
	public static final String COLUMN_NAME_ADDRESS2 = "address2";
	public static final String COLUMN_NAME_ADDRESS3 = "address3";
	public static final String COLUMN_NAME_ADDRESS4 = "address4";
	public static final String COLUMN_NAME_POSTCODE = "postcode";
	public static final String COLUMN_NAME_LATITUDE = "latitude";
	public static final String COLUMN_NAME_LONGITUDE = "longitude";
	public static final String COLUMN_NAME_WEB_SITE = "webSite";
	public static final String COLUMN_NAME_TICKET_OFFICE = "ticketOffice";
	public static final String COLUMN_NAME_CAPACITY = "capacity";
	public static final String COLUMN_NAME_IMAGE_URL = "imageUrl";
	public static final String COLUMN_NAME_FGG_URL = "fggUrl";
	public static final String COLUMN_NAME_VISITED = "visited";
	
	// Database creation SQL statement
	public static final String DROP_TABLE_STADIUMS = "drop table " + TABLE_STADIUMS;
	/**
	 * leagueCode is the only column without "not null". A stadium stored with a null leagueCode
	 * never matches "leagueCode =?" in getStadiumsForLeague, because a comparison with NULL is
	 * never true. latitude, longitude and capacity are text and are read back as strings.
	 */
	public static final String CREATE_TABLE_STADIUMS = "create table " + TABLE_STADIUMS + "("
			+ COLUMN_NAME_ID + " integer primary key, "
			+ COLUMN_NAME_LEAGUE_CODE + " integer, "
			+ COLUMN_NAME_TEAM_NAME + " text not null, "
			+ COLUMN_NAME_STADIUM_NAME + " text not null, "
			+ COLUMN_NAME_ADDRESS1 + " text not null, "
			+ COLUMN_NAME_ADDRESS2 + " text not null, "
			+ COLUMN_NAME_ADDRESS3 + " text not null, "
			+ COLUMN_NAME_ADDRESS4 + " text not null, "
			+ COLUMN_NAME_POSTCODE + " text not null, "
			+ COLUMN_NAME_LATITUDE + " text not null, "
			+ COLUMN_NAME_LONGITUDE + " text not null, "
			+ COLUMN_NAME_WEB_SITE + " text not null, "
			+ COLUMN_NAME_TICKET_OFFICE + " text not null, "
			+ COLUMN_NAME_CAPACITY + " text not null, "
			+ COLUMN_NAME_IMAGE_URL + " text not null, "
			+ COLUMN_NAME_FGG_URL + " text not null, "
			+ COLUMN_NAME_VISITED + " text not null"
			+ " );";

	// List of the columns to use for the select
	public static final String strAllColumns[] =
			{COLUMN_NAME_ID,
			COLUMN_NAME_LEAGUE_CODE,
			COLUMN_NAME_TEAM_NAME,
			COLUMN_NAME_STADIUM_NAME,
			COLUMN_NAME_ADDRESS1,
			COLUMN_NAME_ADDRESS2,
			COLUMN_NAME_ADDRESS3,
			COLUMN_NAME_ADDRESS4,
			COLUMN_NAME_POSTCODE,
			COLUMN_NAME_LATITUDE,
			COLUMN_NAME_LONGITUDE,
			COLUMN_NAME_WEB_SITE,
			COLUMN_NAME_TICKET_OFFICE,
			COLUMN_NAME_CAPACITY,
			COLUMN_NAME_IMAGE_URL,
			COLUMN_NAME_FGG_URL,
			COLUMN_NAME_VISITED
			};	
	
	/****************************************************************************
	 * Class constructor using an already opened database
	 * 
	 * @param	pobjSQLiteDatabase Object representing the database to be opened
	 * @param	pobjContext The application context
	 ****************************************************************************/
	public StadiumsDAO(SQLiteDatabase pobjSQLiteDatabase, Context pobjContext) {
		super(pobjSQLiteDatabase, pobjContext);
	}

	/****************************************************************************
	 * Class constructor
	 * 
	 * @param	pobjContext The application context
	 ****************************************************************************/
	public StadiumsDAO(Context pobjContext) {
		// Both DAOs pass the same file name and number. They must stay equal for the stadiums and
		// leagues tables to live in one database file.
		super(pobjContext, "stadiumfinder.db", ProjectIntegerConstants.DATABASE_VERSION);
	}

	/****************************************************************************
	 * Create a new record
	 * 
	 * @param	pobjStadium The data object representing the record
	 * @return	Stadium The new entry (re-selected from the db), or null when the insert failed
	 ****************************************************************************/
	public Stadium createStadium(Stadium pobjStadium) {
		// Create a list of the columns that we are providing data for and add to the db
		ContentValues objContentValues = new ContentValues();
		// The caller's id is written explicitly. If that id already exists, the primary key
		// rejects the row. insert then returns -1 instead of throwing, and null is returned
		// rather than the existing row.
		objContentValues.put(COLUMN_NAME_ID, pobjStadium.getId());
		objContentValues.put(COLUMN_NAME_LEAGUE_CODE, pobjStadium.getLeagueCode());
		objContentValues.put(COLUMN_NAME_TEAM_NAME, pobjStadium.getTeamName());
		objContentValues.put(COLUMN_NAME_STADIUM_NAME, pobjStadium.getStadiumName());
		objContentValues.put(COLUMN_NAME_ADDRESS1, pobjStadium.getAddress1());
		objContentValues.put(COLUMN_NAME_ADDRESS2, pobjStadium.getAddress2());
		objContentValues.put(COLUMN_NAME_ADDRESS3, pobjStadium.getAddress3());
		objContentValues.put(COLUMN_NAME_ADDRESS4, pobjStadium.getAddress4());
		objContentValues.put(COLUMN_NAME_POSTCODE, pobjStadium.getPostcode());
		objContentValues.put(COLUMN_NAME_LATITUDE, pobjStadium.getLatitude());
		objContentValues.put(COLUMN_NAME_LONGITUDE, pobjStadium.getLongitude());
		objContentValues.put(COLUMN_NAME_WEB_SITE, pobjStadium.getWebSite());
		objContentValues.put(COLUMN_NAME_TICKET_OFFICE, pobjStadium.getTicketOffice());
		objContentValues.put(COLUMN_NAME_CAPACITY, pobjStadium.getCapacity());
		objContentValues.put(COLUMN_NAME_IMAGE_URL, pobjStadium.getImageUrl());
		objContentValues.put(COLUMN_NAME_FGG_URL, pobjStadium.getFggUrl());
		objContentValues.put(COLUMN_NAME_VISITED, pobjStadium.getVisited());
	
		// Every column except leagueCode is not null, so a null from any other getter makes the
		// insert fail in the same way.
		if (objSQLiteDatabase.insert(TABLE_STADIUMS, null,
				objContentValues) == -1) {
			return null;
		}
	
		// Re-select the record using its id
		// This also ensures that we have an up-to-date record in the db
		strWhereArgs = new String[]{Long.toString(pobjStadium.getId())};
		// The id is bound as a string. SQLite applies the column's integer affinity, so "7" still
		// matches _id 7.
		Cursor objCursor = objSQLiteDatabase.query(TABLE_STADIUMS,
				strAllColumns, COLUMN_NAME_ID + " =?", strWhereArgs, null, null,
				null);

		// The row must exist. On an empty cursor moveToFirst returns false and the column reads in
		// cursorToStadium throw.
		objCursor.moveToFirst();
		Stadium objNewStadium = cursorToStadium(objCursor);
		objCursor.close();
		return objNewStadium;
	}

	/****************************************************************************
	 * Obtain the record
	 * @param	plngId The id of the record to retrieve
	 * @return	Stadium The first matching entry
	 ****************************************************************************/
	public Stadium obtainStadium(long plngId) {
		// Note that the where statements are
		// built using positional arguments to improve security

		// Select on the ID
		strWhereArgs = new String[]{Long.toString(plngId)};

		// If plngId matches no row, the cursor is empty and this throws instead of returning null;
		// the cursor is closed either way.
		Cursor objCursor = objSQLiteDatabase.query(TABLE_STADIUMS,
				strAllColumns, COLUMN_NAME_ID + " =?", strWhereArgs, null, null,
				null);

		try {
			objCursor.moveToFirst();
			return cursorToStadium(objCursor);
		} finally {
			objCursor.close();
		}
	}

	/****************************************************************************
	 * Update the supplied record
	 * 
	 * @param	pobjStadium The data object representing the record
	 * @return	none
	 ****************************************************************************/
	public void updateStadium(Stadium pobjStadium) {
		// Create a list of the columns that we are providing data for and update the db
		ContentValues objContentValues = new ContentValues();
		// _id is left out of the values, so it acts only as the key and an update never changes
		// it. leagueCode is included, so an update can move a stadium to another league.
		objContentValues.put(COLUMN_NAME_LEAGUE_CODE, pobjStadium.getLeagueCode());
		objContentValues.put(COLUMN_NAME_TEAM_NAME, pobjStadium.getTeamName());
		objContentValues.put(COLUMN_NAME_STADIUM_NAME, pobjStadium.getStadiumName());
		objContentValues.put(COLUMN_NAME_ADDRESS1, pobjStadium.getAddress1());
		objContentValues.put(COLUMN_NAME_ADDRESS2, pobjStadium.getAddress2());
		objContentValues.put(COLUMN_NAME_ADDRESS3, pobjStadium.getAddress3());
		objContentValues.put(COLUMN_NAME_ADDRESS4, pobjStadium.getAddress4());
		objContentValues.put(COLUMN_NAME_POSTCODE, pobjStadium.getPostcode());
		objContentValues.put(COLUMN_NAME_LATITUDE, pobjStadium.getLatitude());
		objContentValues.put(COLUMN_NAME_LONGITUDE, pobjStadium.getLongitude());
		objContentValues.put(COLUMN_NAME_WEB_SITE, pobjStadium.getWebSite());
		objContentValues.put(COLUMN_NAME_TICKET_OFFICE, pobjStadium.getTicketOffice());
		objContentValues.put(COLUMN_NAME_CAPACITY, pobjStadium.getCapacity());
		objContentValues.put(COLUMN_NAME_IMAGE_URL, pobjStadium.getImageUrl());
		objContentValues.put(COLUMN_NAME_FGG_URL, pobjStadium.getFggUrl());
		objContentValues.put(COLUMN_NAME_VISITED, pobjStadium.getVisited());

		strWhereArgs = new String[]{Long.toString(pobjStadium.getId())};
		// An id with no matching row updates zero rows and raises no error.
		objSQLiteDatabase.update(TABLE_STADIUMS, objContentValues, COLUMN_NAME_ID + " =?", strWhereArgs);
	}

	/****************************************************************************
	 * Delete the supplied record
	 * 
	 * @param	pobjStadium The data object representing the record
	 * @return	none
	 ****************************************************************************/
	public void deleteStadium(Stadium pobjStadium) {
		// Select on the ID
		strWhereArgs = new String[]{Long.toString(pobjStadium.getId())};
		// Deleting an id that is not present removes zero rows silently.
		objSQLiteDatabase.delete(TABLE_STADIUMS, COLUMN_NAME_ID + " =?", strWhereArgs);
	}

	/****************************************************************************
	 * Get an ArrayList of all the records in the database
	 * 
	 * @return	ArrayList of all records
	 ****************************************************************************/
	public List<Stadium> getStadiums() {
		// Build an arraylist of all the stadiums in the db
		List<Stadium> lstStadiums = new ArrayList<Stadium>();

		// No select or args just means get them all
		String selection = null;
		// This local hides the inherited strWhereArgs, so the field keeps whatever the previous
		// call stored.
		String strWhereArgs[] = null;

		// There is no ORDER BY, so rows come back in whatever order SQLite returns them, unlike
		// getStadiumsForLeague.
		Cursor objCursor = objSQLiteDatabase.query(TABLE_STADIUMS,
				strAllColumns, selection, strWhereArgs, null, null,
				null);

		// For every record in the db, add to the list
		objCursor.moveToFirst();
		// On an empty table the cursor already reports after-last, so the loop is skipped and an
		// empty list is returned.
		while (!objCursor.isAfterLast()) {
			Stadium objStadium = cursorToStadium(objCursor);
			lstStadiums.add(objStadium);
			objCursor.moveToNext();
		}
		// Make sure to close the cursor
		objCursor.close();

		return lstStadiums;
	}

	/****************************************************************************
	 * Obtain the stadiums for the selected league
	 * 
	 * @param	pobjLeague The league to obtain stadiums for
	 * @return	List of stadiums for the league
	 ****************************************************************************/
	public List<Stadium> getStadiumsForLeague(League pobjLeague) {
		// Note that the where statements are
		// built using positional arguments to improve security

		// Build an arraylist of the stadiums for the league
		List<Stadium> lstStadiums = new ArrayList<Stadium>();

		// Select on the league ID
		strWhereArgs = new String[]{Long.toString(pobjLeague.getId())};

		// A stadium's leagueCode is matched against the league's _id. The bound string is compared
		// with integer affinity, so "3" matches 3. Sorting by teamName uses SQLite's default
		// binary collation, which is case-sensitive: "Zeta" sorts before "alpha".
		Cursor objCursor = objSQLiteDatabase.query(TABLE_STADIUMS,
				strAllColumns, COLUMN_NAME_LEAGUE_CODE + " =?", strWhereArgs, null, null,
				COLUMN_NAME_TEAM_NAME);

		// For every record in the db, add to the list
		objCursor.moveToFirst();
		while (!objCursor.isAfterLast()) {
			Stadium objStadium = cursorToStadium(objCursor);
			lstStadiums.add(objStadium);
			objCursor.moveToNext();
		}
		// Make sure to close the cursor
		objCursor.close();

		return lstStadiums;
	}

	/****************************************************************************
	 * Construct the data object from the database
	 * 
	 * @param	pobjCursor The cursor from the database
	 * @return	The data object
	 ****************************************************************************/
	private Stadium cursorToStadium(Cursor pobjCursor) {
		// Columns are found by name, so the order of strAllColumns does not matter. Each name read
		// here must be in the projection, or getColumnIndexOrThrow throws
		// IllegalArgumentException. The cursor must already be positioned on a row.
		Stadium objStadium = new Stadium();
		objStadium.setId(pobjCursor.getLong(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_ID)));
		objStadium.setLeagueCode(pobjCursor.getLong(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_LEAGUE_CODE)));
		objStadium.setTeamName(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_TEAM_NAME)));
		objStadium.setStadiumName(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_STADIUM_NAME)));
		objStadium.setAddress1(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_ADDRESS1)));
		objStadium.setAddress2(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_ADDRESS2)));
		objStadium.setAddress3(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_ADDRESS3)));
		objStadium.setAddress4(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_ADDRESS4)));
		objStadium.setPostcode(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_POSTCODE)));
		objStadium.setLatitude(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_LATITUDE)));
		objStadium.setLongitude(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_LONGITUDE)));
		objStadium.setWebSite(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_WEB_SITE)));
		objStadium.setTicketOffice(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_TICKET_OFFICE)));
		objStadium.setCapacity(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_CAPACITY)));
		objStadium.setImageUrl(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_IMAGE_URL)));
		objStadium.setFggUrl(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_FGG_URL)));
		objStadium.setVisited(pobjCursor.getString(pobjCursor
				.getColumnIndexOrThrow(COLUMN_NAME_VISITED)));

		return objStadium;
	}
}
