/*
 * Creates and migrates the app's local SQLite database of four tables: control, countries, leagues
 * and stadiums. The constructor registers the database name and schema version with
 * SQLiteOpenHelper and opens it for writing at once. Opening makes Android call onCreate for a new
 * file, or onUpgrade when the stored version is lower. Schema work runs in transactions that roll
 * back unless every statement succeeds, and errors are logged and shown as a toast through the
 * kept context. onUpgrade moves the stored version forward one step at a time, and
 * getSQLiteDatabase hands the open handle to callers.
 */
package com.galvalor.stadiumfinder.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.Gravity;
import android.widget.Toast;

import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.resources.ProjectIntegerConstants;

public class DatabaseConnector extends SQLiteOpenHelper
{
	private static final String TAG = "DatabaseConnector";

	/**
	 * Handle returned by getSQLiteDatabase. open sets it, and it is reassigned to whichever handle
	 * Android passes into onCreate and the upgrade steps.
	 */
	private SQLiteDatabase objSQLiteDatabase;
	/**
	 * Needed by the creation and upgrade code for log strings and error toasts, so the constructor
	 * assigns it before calling open().
	 */
	private Context objContext;
	/**
	 * Scratch text for the seed INSERT in createControl, logged before it runs.
	 */
	private String strSQL= "";
	private boolean blnIsCreating = false;

	public DatabaseConnector(Context pobjContext)
	{
		// Passes the database name, null for the default cursor factory, and the schema version
		// that decides whether onCreate or onUpgrade runs.
		super(pobjContext, "stadiumfinder.db", null, ProjectIntegerConstants.DATABASE_VERSION);

		objContext = pobjContext;
		blnIsCreating = false;
		
		// Must come after objContext is set: opening a new or older database calls onCreate or
		// onUpgrade, and both read objContext for strings and toasts.
		open();
	}

	public void open() throws SQLException
	{
		// getWritableDatabase creates or upgrades the file if needed. It can throw if the database
		// cannot be opened for writing.
		objSQLiteDatabase = this.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase pobjSQLiteDatabase)
	{		
		objSQLiteDatabase = pobjSQLiteDatabase;
		
		try
		{
			// All four tables are built in one transaction. If any CREATE or the seed INSERT
			// throws, setTransactionSuccessful is skipped and endTransaction rolls back every
			// table, so none is left half built.
			objSQLiteDatabase.beginTransaction();
			
			createControl(objSQLiteDatabase);
	        createCountries(objSQLiteDatabase);
	        createLeagues(objSQLiteDatabase);
	        createStadiums(objSQLiteDatabase);

			objSQLiteDatabase.setTransactionSuccessful();
		} 
		catch (SQLException pobjException)
		{
            // The exception is not rethrown; the error is logged and shown in a centred long
            // toast.
            Utils.Log(TAG, objContext.getString(R.string.error_failed_to_create_tables));
            Toast errorToast = Toast.makeText(objContext, objContext.getString(R.string.error_failed_to_create_tables), Toast.LENGTH_LONG);
            errorToast.setGravity(Gravity.CENTER, 0, 0);
            errorToast.show();
		}
		finally
		{			
			// Placed in finally so the transaction is always closed. It commits only if
			// setTransactionSuccessful was reached.
			objSQLiteDatabase.endTransaction();
		}
	}
		
	@Override
	public void onUpgrade(SQLiteDatabase pobjSQLiteDatabase, int pintOldVersion, int pintNewVersion)
	{

		// Runs each step from the stored version up through the new one, so a jump crosses every
		// step in order. From 1 to 3, i=1 runs the version 2 step, i=2 runs the version 3 step,
		// and i=3 matches nothing. A new schema version needs its own if block here.
		for (int i = pintOldVersion; i <= pintNewVersion; i++)
		{
	        Utils.Log(TAG, "pintOldVersion: " + pintOldVersion);
	        Utils.Log(TAG, "pintNewVersion: " + pintNewVersion);

            if (i == 1)
            {
                Utils.Log(TAG, "Upgrading database from version 1 to 2");
                UpGradeFromVersion1ToVersion2(pobjSQLiteDatabase, pintOldVersion, pintNewVersion);
            }

            if (i == 2)
            {
                Utils.Log(TAG, "Upgrading database from version 2 to 3");
                UpGradeFromVersion2ToVersion3(pobjSQLiteDatabase, pintOldVersion, pintNewVersion);
            }
		}
	}
	
    /**
     * Both UpGradeFrom wrappers pass the version numbers through but use neither; the work is in
     * the doUpgradeTo methods.
     */
    private void UpGradeFromVersion1ToVersion2(SQLiteDatabase pobjSQLiteDatabase, int pintOldVersion, int pintNewVersion)
    {
        doUpgradeToVersion2(pobjSQLiteDatabase);
    }

    private void UpGradeFromVersion2ToVersion3(SQLiteDatabase pobjSQLiteDatabase, int pintOldVersion, int pintNewVersion)
    {
        doUpgradeToVersion3(pobjSQLiteDatabase);
    }

    /**
     * Version 2 rebuilds control and stadiums only, so countries and leagues keep their rows. The
     * drops and the recreation share one transaction.
     */
    private void doUpgradeToVersion2(SQLiteDatabase pobjSQLiteDatabase)
    {
        objSQLiteDatabase = pobjSQLiteDatabase;

        objSQLiteDatabase.beginTransaction();
        
        // Each drop has its own catch. A failing drop, such as one on a table that is not there,
        // is printed and the rebuild still goes ahead.
        try
        {
            Utils.Log(TAG, "Dropping: control");
            pobjSQLiteDatabase.execSQL("drop table control");
        }
        catch (SQLException pobjSQLException)
        {
            pobjSQLException.printStackTrace();
        }
        
        try
        {
            Utils.Log(TAG, "Dropping: stadiums");
            pobjSQLiteDatabase.execSQL("drop table stadiums");
        }
        catch (SQLException pobjSQLException)
        {
            pobjSQLException.printStackTrace();
        }

        try
        {
            // Recreating control also reinserts its single seed row, so any earlier
            // lastRefreshDate is replaced; stadiums comes back empty.
            createControl(objSQLiteDatabase);
            createStadiums(objSQLiteDatabase);

            // Only reached if both creates succeed; otherwise endTransaction below undoes the
            // drops as well.
            objSQLiteDatabase.setTransactionSuccessful();
        } 
        catch (SQLException e)
        {
            Utils.Log(TAG, "Failed to create tables");
            Toast errorToast = Toast.makeText(objContext, "Failed to create tables", Toast.LENGTH_LONG);
            errorToast.setGravity(Gravity.CENTER, 0, 0);
            errorToast.show();
        }
        finally
        {
            objSQLiteDatabase.endTransaction();
        }
    }

    /**
     * Version 3 rebuilds control, countries and leagues and leaves stadiums and its rows in place.
     * It uses the same per-drop catches and single transaction as the version 2 step.
     */
    private void doUpgradeToVersion3(SQLiteDatabase pobjSQLiteDatabase)
    {
        objSQLiteDatabase = pobjSQLiteDatabase;

        objSQLiteDatabase.beginTransaction();

        try
        {
            Utils.Log(TAG, "Dropping: control");
            pobjSQLiteDatabase.execSQL("drop table control");
        }
        catch (SQLException pobjSQLException)
        {
            pobjSQLException.printStackTrace();
        }

        try
        {
            Utils.Log(TAG, "Dropping: countries");
            pobjSQLiteDatabase.execSQL("drop table countries");
        }
        catch (SQLException pobjSQLException)
        {
            pobjSQLException.printStackTrace();
        }

        try
        {
            Utils.Log(TAG, "Dropping: leagues");
            pobjSQLiteDatabase.execSQL("drop table leagues");
        }
        catch (SQLException pobjSQLException)
        {
            pobjSQLException.printStackTrace();
        }

        try
        {
            createControl(objSQLiteDatabase);
            createCountries(objSQLiteDatabase);
            createLeagues(objSQLiteDatabase);

            objSQLiteDatabase.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            Utils.Log(TAG, "Failed to create tables");
            Toast errorToast = Toast.makeText(objContext, "Failed to create tables", Toast.LENGTH_LONG);
            errorToast.setGravity(Gravity.CENTER, 0, 0);
            errorToast.show();
        }
        finally
        {
            objSQLiteDatabase.endTransaction();
        }
    }

	/**
	 * Drops all four tables with IF EXISTS, so a missing table is not an error, then rebuilds them
	 * through onCreate. The drops go through the kept objSQLiteDatabase while onCreate gets the
	 * passed handle. The version numbers are used only in the log message.
	 */
	public void DropAllTablesAndRecreate(SQLiteDatabase pobjSQLiteDatabase, int pintOldVersion, int pintNewVersion)
	{
        Utils.Log(TAG, objContext.getString(R.string.text_upgrading_database, String.valueOf(pintOldVersion), String.valueOf(pintNewVersion)));
        
        try
        {
        	objSQLiteDatabase.beginTransaction();

	        objSQLiteDatabase.execSQL("DROP TABLE IF EXISTS control");
	        objSQLiteDatabase.execSQL("DROP TABLE IF EXISTS countries");
	        objSQLiteDatabase.execSQL("DROP TABLE IF EXISTS leagues");
	        objSQLiteDatabase.execSQL("DROP TABLE IF EXISTS stadiums");
	        
	        objSQLiteDatabase.setTransactionSuccessful();
        } 
        catch (SQLException e)
        {
            Utils.Log(TAG, objContext.getString(R.string.error_failed_to_drop_tables));
            Toast errorToast = Toast.makeText(objContext, objContext.getString(R.string.error_failed_to_drop_tables), Toast.LENGTH_LONG);
            errorToast.setGravity(Gravity.CENTER, 0, 0);
            errorToast.show();
        }
        finally
        {
        	objSQLiteDatabase.endTransaction();
        }        

		// onCreate opens its own transaction, separate from the drop transaction above.
		onCreate(pobjSQLiteDatabase);
	}

	private void createControl(SQLiteDatabase pobjSQLiteDatabase)
	{
        Utils.Log(TAG, objContext.getString(R.string.text_creating_table, "control"));
        
        // With autoincrement, _id values are never reused. The other tables use plain integer
        // primary keys, which take the ids supplied on insert.
        pobjSQLiteDatabase.execSQL("create table control("
                + "_id integer primary key autoincrement, "
                + "lastRefreshDate text not null "
                + ")");

        // Seeds exactly one row dated at the Unix epoch, so the table has a lastRefreshDate value
        // as soon as it exists.
        strSQL = "INSERT INTO control(lastRefreshDate) VALUES ('1970/01/01 00:00:00')";
        Utils.Log(TAG, strSQL);
        pobjSQLiteDatabase.execSQL(strSQL);
	}

    private void createCountries(SQLiteDatabase pobjSQLiteDatabase)
    {
        Utils.Log(TAG, objContext.getString(R.string.text_creating_table, "countries"));

        // _id is an integer primary key without autoincrement, so it aliases SQLite's rowid and
        // keeps ids given on insert. The favorite flag is stored as text.
        pobjSQLiteDatabase.execSQL("create table countries("
                + "_id integer primary key, "
                + "name text not null, "
                + "isoCountryCode text not null, "
                + "defautLeagueCode integer, "
                + "sequence integer, "
                + "imageUrl text not null, "
                + "favorite text not null "
                + ");");
    }

    private void createLeagues(SQLiteDatabase pobjSQLiteDatabase)
    {
        Utils.Log(TAG, objContext.getString(R.string.text_creating_table, "leagues"));

        // Every column is not null, so inserts must supply all of them; the isLive flag is stored
        // as text.
        pobjSQLiteDatabase.execSQL("create table leagues("
                + "_id integer primary key, "
                + "name text not null, "
                + "shortName text not null, "
                + "coordsFromPostcode text not null, "
                + "searchString text not null, "
                + "isLive text not null, "
                + "sequence integer not null, "
                + "countryCode integer not null, "
                + "ticketoffice text not null, "
                + "imageUrl text not null "
                + ");");
    }

    private void createStadiums(SQLiteDatabase pobjSQLiteDatabase)
    {
        Utils.Log(TAG, objContext.getString(R.string.text_creating_table, "stadiums"));

        // leagueCode is the only nullable data column. Coordinates, capacity and the visited flag
        // are all stored as text, so any numeric use needs parsing by the reader.
        pobjSQLiteDatabase.execSQL("create table stadiums("
                + "_id integer primary key, "
                + "leagueCode integer, "
                + "teamName text not null, "
                + "stadiumName text not null, "
                + "address1 text not null, "
                + "address2 text not null, "
                + "address3 text not null, "
                + "address4 text not null, "
                + "postcode text not null, "
                + "latitude text not null, "
                + "longitude text not null, "
                + "webSite text not null, "
                + "ticketOffice text not null, "
                + "capacity text not null, "
                + "imageUrl text not null, "
                + "fggUrl text not null, "
                + "visited text not null "
                + ");");
    }

	/**
	 * Returns the handle from the most recent of open, onCreate or an upgrade step.
	 */
	public SQLiteDatabase getSQLiteDatabase ()
	{
		return objSQLiteDatabase;
	}
}
