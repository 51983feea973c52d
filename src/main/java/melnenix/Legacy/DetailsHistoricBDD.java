/*
 * Stores and reads per-test detail rows of the "details" table, which belongs to a stored test
 * cycle, through a SQLiteDatabase obtained from MySqLiteOpenHelperForHistoric. A caller builds the
 * object, calls open() before any insert or query and close() afterwards, because every method
 * uses the bdd field that only open() sets. insertDetail turns a DetailHistoric into
 * ContentValues, with enums stored as their ordinals. The read methods turn cursor rows back into
 * DetailHistoric objects through cursorToTests, which reads columns by position.
 */
package melnenix.Legacy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DetailsHistoricBDD {
	/**
	 * Column positions in a query that returns all columns; they depend on the table's column
	 * order as created in onCreate and appended in onUpgrade, so a new or reordered column must be
	 * mirrored here.
	 */
	private static final int NUM_COL_ID_DETAILS = 0;
	private static final int NUM_COL_PROTOCOL = 1;
	private static final int NUM_COL_URL = 2;
	private static final int NUM_COL_STATE = 3;
	private static final int NUM_COL_ELAPSED_TIME = 4;
	private static final int NUM_COL_DATA_TRANSFERED = 5;
	private static final int NUM_COL_TECHNO = 6;
	private static final int NUM_COL_POSTAL_CODE = 7;
	private static final int NUM_COL_COUNTRY = 8;
	private static final int NUM_COL_GPS_LONG = 9;
	private static final int NUM_COL_GPS_LAT = 10;
	private static final int NUM_COL_SSID = 11;
	private static final int NUM_COL_ID_CYCLE = 12;
	private static final int NUM_COL_EXTENSION = 13;
	private static final int NUM_COL_CELLID = 14;
	private static final int NUM_COL_MISC = 15;
	private static final int NUM_COL_GPS_SPEED = 16;
	private static final int NUM_COL_GPS_ACCURACY = 17;
	
    /**
     * These names must match the ones the helper uses to create the table.
     */
    private static final String TABLE_DETAILS = "details";
    private static final String COL_ID_DETAILS = "_id";
    private static final String COL_PROTOCOL ="protocol";
    private static final String COL_URL ="url";
    private static final String COL_STATE ="state";
    private static final String COL_ELAPSED_TIME ="elapsedTime";
    /**
     * The data-transferred value lives in a column named "avgDebit".
     */
    private static final String COL_DATA_TRANSFERED ="avgDebit";
    private static final String COL_TECHNO ="techno";
    private static final String COL_POSTAL_CODE ="postalCode";
    private static final String COL_COUNTRY ="country";
    private static final String COL_GPS_LONG_T ="gpsLong";
    private static final String COL_GPS_LAT_T ="gpsLat";
    private static final String COL_SSID ="ssid";
    private static final String COL_ID_CYCLE_T = "_idCycle";
    private static final String COL_EXTENSION = "extension";
    private static final String COL_CELLID = "cellId";
    private static final String COL_MISC = "misc";
    private static final String COL_GPS_SPEED = "gpsSpeed";
    private static final String COL_GPS_ACCURACY = "gpsAccuracy";
    
    /**
     * Null until open() runs, so calling any other method first throws a NullPointerException.
     */
    private SQLiteDatabase bdd;

    private MySqLiteOpenHelperForHistoric maBaseSQLite;
    /**
     * Written into the _idCycle column of every inserted row; only the long constructor sets it,
     * so the other constructors insert with 0.
     */
    private long idCycle;
    
	public DetailsHistoricBDD(Context context, long idCycle){
		maBaseSQLite = new MySqLiteOpenHelperForHistoric(context);      
        this.idCycle=idCycle;
	}
    
	public DetailsHistoricBDD(Context context, String bddName){
		maBaseSQLite = new MySqLiteOpenHelperForHistoric(context, bddName);
	}
	
    public DetailsHistoricBDD(Context context) {
         maBaseSQLite = new MySqLiteOpenHelperForHistoric(context);
    }
    				
    /**
     * getWritableDatabase may create the file or upgrade it, through the helper's onCreate or
     * onUpgrade, before it returns.
     */
    public void open(){
            //on ouvre la BDD en Ã©criture
            bdd = maBaseSQLite.getWritableDatabase();
    }
    
    public void close(){
            bdd.close();
    }

    public SQLiteDatabase getBDD(){
            return bdd;
    }

    /**
     * _id is left out so SQLite assigns it, and the cycle id comes from this object rather than
     * from the record; returns the new row id, or -1 if the insert fails.
     */
    public long insertDetail(DetailHistoric test)
    {
    	ContentValues values = new ContentValues();
    	values.put(COL_PROTOCOL, test.getProtocol().ordinal());
    	values.put(COL_URL, test.getUrl());
    	values.put(COL_STATE, test.getState().ordinal());
    	values.put(COL_ELAPSED_TIME, test.getElapsedTime());
    	values.put(COL_DATA_TRANSFERED, test.getDataTransfered());
    	values.put(COL_TECHNO, test.getTechno().ordinal());
    	values.put(COL_POSTAL_CODE, test.getPostalCode());
    	values.put(COL_COUNTRY, test.getCountry());
    	values.put(COL_GPS_LONG_T, test.getGpsLong());
    	values.put(COL_GPS_LAT_T, test.getGpsLat());
    	values.put(COL_SSID, test.getSsid());
    	values.put(COL_ID_CYCLE_T, idCycle);
    	values.put(COL_EXTENSION, test.getExtension());
    	values.put(COL_CELLID, test.getCellId());
    	values.put(COL_MISC, test.getMisc());
    	values.put(COL_GPS_SPEED, test.getGpsSpeed());
    	values.put(COL_GPS_ACCURACY, test.getGpsAccuracy());
    	return bdd.insert(TABLE_DETAILS, null, values);
    }
    
    /**
     * Returns every detail row in no set order, or null when the table is empty.
     */
    public ArrayList<DetailHistoric> getTestsFromBDD(){
    	Cursor c = bdd.query(TABLE_DETAILS,null, null,null,null,null,null);
		return cursorToTests(c);
    }
    
    public void showDetailsInLog(){
    }
    
    /**
     * Returns null rather than an empty list when there are no rows, and closes the cursor on both
     * paths.
     */
    private ArrayList<DetailHistoric> cursorToTests(Cursor c)
    {
        //aucun cycle dans le Cursor
        if (c.getCount() == 0) {
                c.close();
                return null;
        }
        ArrayList<DetailHistoric> alUt = new ArrayList<DetailHistoric>(0);
        while (c.moveToNext()) {
        	// Placeholder object whose fields are all overwritten by the setters below.
        	DetailHistoric ut = new DetailHistoric(0,null, null, null, 0, 0, null, "", "", 0 , 0, "",0,"",0,"", 0 ,0);
        	ut.setId(c.getInt(NUM_COL_ID_DETAILS));
        	// The stored ordinal is mapped back to an enum constant: reordering an enum's
        	// constants changes the meaning of rows already stored, and an ordinal out of range
        	// throws ArrayIndexOutOfBoundsException.
        	ut.setState(State.values()[c.getInt(NUM_COL_STATE)]);
        	ut.setProtocol(Protocol.values()[c.getInt(NUM_COL_PROTOCOL)]);
        	ut.setUrl(c.getString(NUM_COL_URL));
        	ut.setElapsedTime(c.getLong(NUM_COL_ELAPSED_TIME));
        	ut.setDataTransfered(c.getInt(NUM_COL_DATA_TRANSFERED));
        	ut.setTechno(Techno.values()[c.getInt(NUM_COL_TECHNO)]);
        	ut.setPostalCode(c.getString(NUM_COL_POSTAL_CODE));
        	ut.setCountry(c.getString(NUM_COL_COUNTRY));
        	ut.setGpsLong(c.getDouble(NUM_COL_GPS_LONG));
        	ut.setGpsLat(c.getDouble(NUM_COL_GPS_LAT));
        	ut.setSsid(c.getString(NUM_COL_SSID));
        	ut.setIdCycle(c.getInt(NUM_COL_ID_CYCLE));
        	ut.setExtension(c.getString(NUM_COL_EXTENSION));
        	ut.setCellId(c.getInt(NUM_COL_CELLID));
        	ut.setMisc(c.getString(NUM_COL_MISC));
        	ut.setGpsSpeed(c.getDouble(NUM_COL_GPS_SPEED));
        	ut.setGpsAccuracy(c.getDouble(NUM_COL_GPS_ACCURACY));
        	alUt.add(ut);                	
        }
        c.close();
        return alUt;
    }
    
    /**
     * Filters on _idCycle, not _id, so the result is all details of one cycle; the id is bound as
     * a string parameter, for example 7 becomes "7".
     */
    public ArrayList<DetailHistoric> getTestFromBDDById(int _idCycle){
            //on sÃ©lectionne la ligne qui a l'id choisie
    	Cursor c = bdd.query(TABLE_DETAILS, null, " _idCycle=?", new String[] {""+_idCycle},null,null,null);
        return cursorToTests(c);
    }

    /**
     * Returns the highest _id, or -1000 when the table has no rows.
     */
    public long getLastInsertId(){
    	String query = "SELECT _id from details order by _id DESC limit 1";
    	Cursor c = bdd.rawQuery(query, null); 
    	long lastId = -1000;
    	if (c != null ) 
    	{
    	 if  (c.moveToFirst()) lastId = c.getLong(0);
    	 c.close();
    	}
    	return lastId;
    }
    
}
