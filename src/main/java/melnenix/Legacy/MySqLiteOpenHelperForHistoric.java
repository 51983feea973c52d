/*
 * Creates and migrates the SQLite file that holds test history: a "cycle" table and a "details"
 * table whose _idCycle column references cycle._id. Android calls onCreate for a new file and
 * onUpgrade when the stored version is lower than VERSION_BDD. onOpen turns on foreign keys for
 * each writable connection. onUpgrade adds any column that is missing, using checkForColumn to
 * probe for it.
 */
package melnenix.Legacy;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqLiteOpenHelperForHistoric extends SQLiteOpenHelper{
	
	//BDD Details
	private static final String COL_ID_DETAILS = "_id";
	/**
	 * Column names for the details table; they must stay identical to those in DetailsHistoricBDD,
	 * which reads columns by position.
	 */
	private static final String COL_PROTOCOL = "protocol";
	private static final String COL_URL = "url";
	private static final String COL_STATE = "state";
	private static final String COL_ELAPSED_TIME = "elapsedTime";
	private static final String COL_DATA_TRANSFERED = "avgDebit";
	private static final String COL_TECHNO = "techno";
	private static final String COL_POSTAL_CODE = "postalCode";
	private static final String COL_COUNTRY = "country";
	private static final String COL_GPS_LONG_T = "gpsLong";
	private static final String COL_GPS_LAT_T = "gpsLat";
	private static final String COL_SSID = "ssid";
	private static final String COL_ID_CYCLE_T = "_idCycle";
	private static final String COL_EXTENSION = "extension";
	private static final String COL_CELLID = "cellId";
	private static final String COL_MISC = "misc";
	private static final String COL_GPS_SPEED = "gpsSpeed";
	private static final String COL_GPS_ACCURACY = "gpsAccuracy";
	
	private static final String TABLE_DETAILS = "details";
    /**
     * The key of the cycle table, which details._idCycle references.
     */
    private static final String COL_ID_CYCLE = "_id";

    private static final String COL_ABSOLUTE_TIME = "absoluteTime";
    private static final String COL_MARK = "mark";
    private static final String COL_SCENARIO_TYPE = "scenarioType";
    private static final String COL_SCENARIO_NAME = "name";
    private static final String COL_EXTRA_DL_DEBIT = "extraDlDebit";
    private static final String COL_EXTRA_UL_DEBIT = "extraUlDebit";
    private static final String COL_SERVER_NAME = "serverName";
    private static final String COL_TECHNO_LEVEL = "technoLevel";
    private static final String COL_CITY = "city";
    
    private static final String TABLE_CYCLE = "cycle";
    
    private Context mContext;
           
	/**
	 * Raising this number makes the next opening of an older file run onUpgrade.
	 */
	private static final int VERSION_BDD = 18;
    /**
     * File name used by the one-argument constructor; the other constructor opens a named file
     * with the same schema.
     */
    private static final String NOM_BDD = "4GMARK_CROWD_Historique.db";
   
    public MySqLiteOpenHelperForHistoric(Context context, String bddName) {
        super(context, bddName, null, VERSION_BDD);
        mContext = context;
    }    
	
    public MySqLiteOpenHelperForHistoric(Context context) {
        super(context, NOM_BDD, null, VERSION_BDD);
        mContext = context;
    }  
    
    @Override 
    public void onCreate(SQLiteDatabase db) {
    	
    	// cycle is created first because the details table references it.
    	db.execSQL("create table "+TABLE_CYCLE + "(" +
    			COL_ID_CYCLE+ " integer primary key autoincrement, "+
    			COL_ABSOLUTE_TIME+" text, "+
    			COL_SCENARIO_TYPE+" integer ,"+
    			COL_MARK+" integer not null, "+
    			COL_SCENARIO_NAME+" text, "+
    			COL_EXTRA_DL_DEBIT+" real, "+
    			COL_EXTRA_UL_DEBIT+" real, "+
    			COL_SERVER_NAME+" text, "+
    			COL_TECHNO_LEVEL+" integer not null, "+
    			COL_CITY+" text"+
    			");");
    	// Deleting a cycle cascades to its details only while foreign keys are on, which onOpen
    	// arranges.
    	db.execSQL("create table "+TABLE_DETAILS + "(" +
    			COL_ID_DETAILS + " integer primary key autoincrement, "+
    			COL_PROTOCOL + " integer,"+
    			COL_URL+ " text,"+
    			COL_STATE+ " integer, "+
    			COL_ELAPSED_TIME+ " integer ,"+
    			COL_DATA_TRANSFERED+ " integer ,"+
    			COL_TECHNO+ " integer ,"+
    			COL_POSTAL_CODE+ " text,"+
    			COL_COUNTRY+ " text,"+
    			COL_GPS_LONG_T+ " real,"+
    			COL_GPS_LAT_T+ " real,"+
    			COL_SSID+ " text,"+
    			COL_ID_CYCLE_T + 
    			" integer  REFERENCES " +TABLE_CYCLE + "(" + COL_ID_CYCLE + ") ON DELETE CASCADE," +
    	        COL_EXTENSION+ " text,"+
    			COL_CELLID+ " integer,"+
    			COL_MISC+ " text,"+
    			COL_GPS_SPEED+ " real,"+
    			COL_GPS_ACCURACY+ " real"+
    			");");
    			
    }
    
    /**
     * oldVersion and newVersion are not consulted: each column is probed and added only if absent,
     * so a second run changes nothing. Existing rows get the DEFAULT, for example gpsSpeed -1. The
     * added details columns go to the end of the table in the order extension, cellId, misc,
     * gpsSpeed, gpsAccuracy, which matches positions 13 to 17 read by DetailsHistoricBDD.
     */
    @Override 
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
    	/*
    	 * You must use : 
    	 * ALTER TABLE table_name ADD COLUMN column_name column_type;
    	 * Strings are wrapped with ''
    	 * Other type do not need to be wrapped 
    	 * Example: ALTER TABLE cycle ADD COLUMN extraDlDebit real DEFAULT(NULL);
    	 */
    	String alterSQL;
    	
    	if (!checkForColumn(COL_EXTENSION,"details", db)) {
    		alterSQL = "ALTER TABLE details ADD COLUMN "+COL_EXTENSION +" text"+" DEFAULT('NoExt');";
    		db.execSQL(alterSQL);
    	}
    	if (!checkForColumn(COL_CELLID,"details", db)) {
    		alterSQL = "ALTER TABLE details ADD COLUMN "+COL_CELLID +" integer"+" DEFAULT(0);";
    		db.execSQL(alterSQL);
    	}
    	if (!checkForColumn(COL_MISC,"details", db)) {
    		alterSQL = "ALTER TABLE details ADD COLUMN "+COL_MISC +" text"+" DEFAULT('');";
    		db.execSQL(alterSQL);
    	}
    	if (!checkForColumn(COL_GPS_SPEED,"details", db)) {
    		alterSQL = "ALTER TABLE details ADD COLUMN "+COL_GPS_SPEED +" real"+" DEFAULT(-1);";
    		db.execSQL(alterSQL);
    	}
    	if (!checkForColumn(COL_GPS_ACCURACY,"details", db)) {
    		alterSQL = "ALTER TABLE details ADD COLUMN "+COL_GPS_ACCURACY +" real"+" DEFAULT(-1);";
    		db.execSQL(alterSQL);
    	}

    	// Same probe-and-add steps for the cycle table, where existing rows get NULL for the extra
    	// debit columns.
    	if (!checkForColumn(COL_EXTRA_DL_DEBIT,"cycle", db)) {
    		alterSQL = "ALTER TABLE cycle ADD COLUMN "+COL_EXTRA_DL_DEBIT +" real"+" DEFAULT(NULL);";
    		db.execSQL(alterSQL);
    	}
    	if (!checkForColumn(COL_EXTRA_UL_DEBIT,"cycle", db)) {
    		alterSQL = "ALTER TABLE cycle ADD COLUMN "+COL_EXTRA_UL_DEBIT +" real"+" DEFAULT(NULL);";
    		db.execSQL(alterSQL);
    	}
    	if (!checkForColumn(COL_SERVER_NAME,"cycle", db)) {
    		alterSQL = "ALTER TABLE cycle ADD COLUMN "+COL_SERVER_NAME +" text"+" DEFAULT('NoServ');";
    		db.execSQL(alterSQL);
    	}
    	if (!checkForColumn(COL_TECHNO_LEVEL,"cycle", db)) {
    		alterSQL = "ALTER TABLE cycle ADD COLUMN "+COL_TECHNO_LEVEL +" integer"+" DEFAULT(0);";
    		db.execSQL(alterSQL);
    	}
    	// Right after city is added, the same upgrading database is passed to
    	// CycleHistoricBDD.updateCycleHistoricWithNewProperties to fill the cities field of
    	// existing cycles.
    	if (!checkForColumn(COL_CITY,"cycle", db)) {
    		alterSQL = "ALTER TABLE cycle ADD COLUMN "+COL_CITY +" text"+" DEFAULT(' - ');";
    		db.execSQL(alterSQL);
    		// fill the cities field
    		CycleHistoricBDD.updateCycleHistoricWithNewProperties(db);
    	}
    	

    }
    
    /**
     * SQLite keeps foreign keys off on each new connection, so this runs on every opening.
     */
    @Override
		   public void onOpen(SQLiteDatabase db) {
		   super.onOpen(db);
		   if (! db.isReadOnly()) {
		      // Enable foreign key constraints 
		      db.execSQL("PRAGMA foreign_keys=ON;");
		   }
		}
     
    /**
     * Check to see if a column exists in a given table.
     * @param aColumn column to check if exists
     * @param aTable table
     * @param aDB database
     * @return true if the column exists
     */
    public boolean checkForColumn(String aColumn, String aTable, SQLiteDatabase aDB)
	{
		Cursor c = null;
		// The names are joined into the text because table and column names cannot be bound
		// parameters; a missing column or table makes rawQuery throw SQLiteException when the
		// statement is compiled.
		String sql = "select "+aColumn+" from "+aTable;
		try{
			c = aDB.rawQuery(sql, null);
		}
    	catch (SQLiteException e){
    		// c is still null here, because the exception is thrown before the assignment.
    		if (c!=null)
    			c.close();
    		return false;
    	}
    	c.close();
    	return true;
	}
}
