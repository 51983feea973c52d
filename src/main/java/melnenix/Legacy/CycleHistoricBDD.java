/*
 * Stores CycleHistoric records in a SQLite "cycle" table and their step records in a "details"
 * table, linked by _idCycle. A caller must call open before any instance method that uses bdd, and
 * close afterwards. Location type, SIM code, provider name and network type have no columns of
 * their own. insertCycle joins them onto the scenario name with a "__location__" separator, and
 * cursorToCycles splits them back, accepting one to five parts. The static
 * updateCycleHistoricWithNewProperties rewrites existing rows in place: it fills the extra
 * bitrates and appends a network type to the name.
 */
package melnenix.Legacy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class CycleHistoricBDD{

    /**
     * These positions assume that SELECT * on the cycle table returns _id, absoluteTime,
     * scenarioType, mark, name, extraDlDebit, extraUlDebit, serverName, technoLevel, city in that
     * order.
     */
    private static final int NUM_COL_TECHNO_LEVEL = 8;
	private static final int NUM_COL_EXTRA_UL_DEBIT = 6;
	private static final int NUM_COL_EXTRA_DL_DEBIT = 5;
	private static final int NUM_COL_SERVER_NAME = 7;
	private static final int NUM_COL_CITY = 9;
	
	private static final int NUM_COL_SCENARIO_NAME = 4;
	private static final int NUM_COL_SCENARIO_TYPE = 2;
	private static final int NUM_COL_COL_MARK = 3;
	private static final int NUM_COL_ABSOLUTE_TIME = 1;
	private static final int NUM_COL_ID_CYCLE = 0;
	
	private static final String COL_TECHNO_LEVEL = "technoLevel";
	private static final String COL_SERVER_NAME = "serverName";
	private static final String COL_CITY = "city";
	private static final String COL_EXTRA_DL_DEBIT = "extraDlDebit";
	private static final String COL_EXTRA_UL_DEBIT = "extraUlDebit";
	private static final String COL_SCENARIO_TYPE = "scenarioType";
	  private static final String COL_ABSOLUTE_TIME = "absoluteTime";
	  private static final String COL_MARK = "mark";
	  private static final String COL_SCENARIO_NAME = "name";
	  private static final String COL_ID_CYCLE_T = "_idCycle";
	  private static final String COL_ID_CYCLE = "_id";
	  private static final String COL_ID_DETAILS = "_id";
	  private static final String TABLE_DETAILS = "details";
	  private static final String TABLE_CYCLE = "cycle";

	  /**
	   * Stays null until open() runs; each instance method except the constructors and open
	   * dereferences it.
	   */
	  private SQLiteDatabase bdd; 

	  private MySqLiteOpenHelperForHistoric maBaseSQLite; 

	  public CycleHistoricBDD(Context context){
	    //On crée la BDD et sa table
	    maBaseSQLite = new MySqLiteOpenHelperForHistoric(context);
	  }
	  
	  public CycleHistoricBDD(Context context,String alternativeTarget){
		    //On crée la BDD et sa table
		    maBaseSQLite = new MySqLiteOpenHelperForHistoric(context,alternativeTarget);
		  }

	  public void open(){
	    //on ouvre la BDD en écriture 
	    bdd = maBaseSQLite.getWritableDatabase();
	  }

	  public void close(){
	    //on ferme l'accès à la BDD
	    bdd.close();
	  }

	  public int deleteAllCycle(){
	    // Only the cycle table is cleared; rows in the details table are left as they are.
	    return bdd.delete(TABLE_CYCLE, null, null);
	  }
	  
	  public SQLiteDatabase getBDD(){
	    return bdd;
	  }

	  /**
	   * scenarioType and technoLevel must be non-null, because their ordinals are stored. The
	   * details list is not written. Returns the new row id, or -1 if SQLite rejects the insert.
	   */
	  public long insertCycle(CycleHistoric cycle){
				ContentValues values = new ContentValues();
				values.put(COL_ABSOLUTE_TIME,cycle.getAbsoluteTime());
				values.put(COL_SCENARIO_TYPE, cycle.getScenarioType().ordinal());
				values.put(COL_MARK, cycle.getMark());
				// Example: name "Quick", location NOTSPECIFIED, SIM "20801", provider "P", network
				// "wifi" gives
				// "Quick__location__NOTSPECIFIED__location__20801__location__P__location__wifi". A
				// null part is stored as the text "null".
				values.put(COL_SCENARIO_NAME,cycle.getScenarName()+
						"__location__"
						+cycle.getLocationType()+"__location__"
						+cycle.getSimMccMnc()+"__location__"
						+cycle.getServiceProviderName()+"__location__"
						+cycle.getNetworkTypeString());
				values.put(COL_EXTRA_DL_DEBIT,cycle.getExtraDlDebit());
				values.put(COL_EXTRA_UL_DEBIT,cycle.getExtraUlDebit());
				values.put(COL_SERVER_NAME,cycle.getServerName());
                values.put(COL_TECHNO_LEVEL, cycle.getTechnoLevel().ordinal());
                values.put(COL_CITY, cycle.getCity());
				return bdd.insert(TABLE_CYCLE, null, values);
	  }
	  
	  public int deleteCycle(int id){
		    // Only the cycle row with that _id is removed; its detail rows stay.
		    return bdd.delete(TABLE_CYCLE, COL_ID_CYCLE+"=?", new String[] { ""+id });
		    	  }

      public long getLastInsertId(){
          // -1000 is returned when the table has no rows. Otherwise the result is the largest _id
          // currently present.
          long lastId = -1000;
          String query = "SELECT _id from "+TABLE_CYCLE+" order by _id DESC limit 1";
          Cursor c = bdd.rawQuery(query,null);
          if (c != null && c.moveToFirst()) {
              lastId = c.getLong(0);
          }
          if (c != null) c.close();
          return lastId;
      }	
	  
	  
	  /**
	   * Sorts by mark, highest first, or by _id descending. The result is null when the table is
	   * empty, so callers must check for null.
	   */
	  public ArrayList<CycleHistoric> getCyclesFromBDD(boolean sortByScore){
		  
		  String query;
		  if(sortByScore)
		  {
		  query = "SELECT *  from "+TABLE_CYCLE+" order by "+COL_MARK+" DESC ";
		  }
		  else
		  {
		  query = "SELECT *  from "+TABLE_CYCLE+" order by "+COL_ID_CYCLE+" DESC ";  
		  }
			Cursor c = bdd.rawQuery(query,null);
		  return cursorToCycles(c);
	  }
	  
	  private ArrayList<CycleHistoric> cursorToCycles(Cursor c){
		    //si aucun élément n'a été retourné dans la requête, on renvoie null
		    if (c.getCount() == 0) {
		      c.close();
		      return null;
		    }
		    
		    ArrayList<CycleHistoric> alC=new ArrayList<>(0);
		    //Sinon on parcourt chaque élément
		    while (c.moveToNext()) {
		    	// The defaults set just below stay in place when the name column is null, when the
		    	// split gives more than five parts, or when parsing throws.
		    	CycleHistoric cycle=new CycleHistoric(0,0,null,0, null,LocationType.NOTSPECIFIED,null,null,null,null);
		    	cycle.setId(c.getInt(NUM_COL_ID_CYCLE));
		    	// absoluteTime is read as text and parsed. A non-numeric value throws
		    	// NumberFormatException, which ends the whole read with the cursor still open.
		    	cycle.setAbsoluteTime(Long.parseLong(c.getString(NUM_COL_ABSOLUTE_TIME)));
		    	cycle.setScenarioType(ScenarioType.values()[c.getInt(NUM_COL_SCENARIO_TYPE)]);
		    	cycle.setMark(c.getInt(NUM_COL_COL_MARK));
				cycle.setSimMccMnc("0");
				cycle.setServiceProviderName("");
				cycle.setNetworkTypeString("wifi");
				cycle.setLocationType(LocationType.NOTSPECIFIED);
				cycle.setScenarName("");
		    	    
		    	String scenarNameString; 
		    	scenarNameString = c.getString(NUM_COL_SCENARIO_NAME);
		    	if(scenarNameString!=null){
		    		// Any failure here, such as valueOf meeting an unknown location name, is
		    		// swallowed and leaves the defaults set above. Each case sets the scenario name
		    		// before the location type.
		    		try{
		    			// split drops trailing empty parts. For example,
		    			// "Quick__location__NOTSPECIFIED__location__20801" gives three parts, so
		    			// the provider keeps "" and the network type keeps "wifi"; a name whose
		    			// last part is empty loses that part in the count.
		    			String[] splitResult =  scenarNameString.split("__location__");
		    			switch (splitResult.length) {
		    			case 1:
		    				//oldVersion

		    				cycle.setLocationType(LocationType.NOTSPECIFIED);
		    				cycle.setScenarName(scenarNameString);

		    				break;
		    			case 2:
		    				cycle.setScenarName(splitResult[0]);
		    				// valueOf throws IllegalArgumentException on text that is not a
		    				// constant name, including "null". The catch below then keeps the
		    				// scenario name already set and leaves the location as NOTSPECIFIED.
		    				cycle.setLocationType(LocationType.valueOf(splitResult[1]));
		    				break;
		    			case 3:
		    				//intermediate version
		    				cycle.setScenarName(splitResult[0]);
		    				cycle.setLocationType(LocationType.valueOf(splitResult[1]));
		    				cycle.setSimMccMnc(splitResult[2]);
		    				break;
		    			case 4:
		    				cycle.setScenarName(splitResult[0]);
		    				cycle.setLocationType(LocationType.valueOf(splitResult[1]));
		    				cycle.setSimMccMnc(splitResult[2]);
		    				cycle.setServiceProviderName(splitResult[3]);	
		    				break;
		    			case 5:
		    				//final version
		    				cycle.setScenarName(splitResult[0]);
		    				cycle.setLocationType(LocationType.valueOf(splitResult[1]));
		    				cycle.setSimMccMnc(splitResult[2]);
		    				cycle.setServiceProviderName(splitResult[3]);
		    				cycle.setNetworkTypeString(splitResult[4]);
		    				break;

		    			// More than five parts keeps every default, including the empty scenario
		    			// name.
		    			default:
		    				break;
		    			}
		    		}
		    		catch(Exception e){}
		    	} 
		    	
		    	cycle.setExtraDlDebit(c.getFloat(NUM_COL_EXTRA_DL_DEBIT));
		    	cycle.setExtraUlDebit(c.getFloat(NUM_COL_EXTRA_UL_DEBIT));
		    	cycle.setServerName(c.getString(NUM_COL_SERVER_NAME));
                cycle.setTechnoLevel(TechnoLevel.values()[c.getInt(NUM_COL_TECHNO_LEVEL)]);
                cycle.setCity(c.getString(NUM_COL_CITY));
		    	//starting retrieving the details
		    	///////////////////////////////////
		    	
		    	 String queryDetail = "SELECT *  from "+TABLE_DETAILS+" where "+COL_ID_CYCLE_T+" = "+cycle.getId()+" order by "+COL_ID_DETAILS+" ASC ";
				     Cursor cursorDetail = bdd.rawQuery(queryDetail,null);
				     ArrayList<DetailHistoric> aldh=new ArrayList<>(0);
				     while (cursorDetail.moveToNext()) {
				    
				    	 aldh.add(new DetailHistoric(cursorDetail.getInt(0),Protocol.values()[cursorDetail.getInt(1)],cursorDetail.getString(2),State.values()[cursorDetail.getInt(3)],
				    			 cursorDetail.getLong(4),cursorDetail.getLong(5),Techno.values()[cursorDetail.getInt(6)],
				    			 cursorDetail.getString(7),cursorDetail.getString(8),cursorDetail.getDouble(9),
				    			 cursorDetail.getDouble(10),cursorDetail.getString(11),cycle.getId(),cursorDetail.getString(13)
				    			 ,cursorDetail.getInt(14), cursorDetail.getString(15), cursorDetail.getDouble(16), cursorDetail.getDouble(17)));
				     }
				     //on ferme le curseur
				     cursorDetail.close();
		    	////////////////////////////////////
		    	cycle.setDetails(aldh);
				alC.add(cycle);		
 			}
		    
		    //On ferme le curseur
		    c.close();

		    //On retourne les cycles
		    return alC;
		  }


      /**
       * Migrates existing cycle rows on the given database. For each row whose name lacks
       * "__location__cellular" and "__location__wifi", it loads the details and asks
       * ResultsManager for a network type. For QUICK, COMPLETE and FULL cycles with at least three
       * details, it computes the extra bitrates. It then writes the extras and the name with
       * "__location__" plus the network type appended. Always returns 0.
       */
      public static long updateCycleHistoricWithNewProperties(SQLiteDatabase aBdd){
          CycleHistoric cycle;
          String networkTypeString="";
          float extraDlDebit=0;
          float extraUlDebit=0;

          Cursor c,cursorDetail;
          // Shared across all rows and emptied after each row's update, so details never carry
          // from one cycle to the next.
          ArrayList<DetailHistoric> aldh=new ArrayList<>(0);

          ContentValues args;
          String strFilter;
          double extraDlDebitD=0;
          double extraUlDebitD=0;
          String scenarNameString;

          c = aBdd.rawQuery("SELECT *  from "+TABLE_CYCLE,null);
          while (c.moveToNext()) {
              // Reset for each row so that a row skipping the detail load does not inherit the
              // previous row's values.
              networkTypeString = "";
              extraDlDebit = 0;
              extraUlDebit = 0;
              cycle=new CycleHistoric(0,0,null,0, null,LocationType.NOTSPECIFIED,null,null,null,null);
              cycle.setId(c.getInt(NUM_COL_ID_CYCLE));
              cycle.setAbsoluteTime(Long.parseLong(c.getString(NUM_COL_ABSOLUTE_TIME)));
              cycle.setScenarioType(ScenarioType.values()[c.getInt(NUM_COL_SCENARIO_TYPE)]);
              cycle.setMark(c.getInt(NUM_COL_COL_MARK));
              scenarNameString = c.getString(NUM_COL_SCENARIO_NAME);
              if(scenarNameString!=null) {
                  try {
                      scenarNameString.split("__location__");
                      // When either marker is already present, details are not loaded, aldh stays
                      // empty, and the row is rewritten with both extras set to 0 and an empty
                      // network type appended.
                      if (scenarNameString.indexOf("__location__" + "cellular") < 0
                              && scenarNameString.indexOf("__location__" + "wifi") < 0) {//here we must retrieve from the older network techno...

                          String queryDetail = "SELECT *  from " + TABLE_DETAILS + " where " + COL_ID_CYCLE_T + " = " + cycle.getId() + " order by " + COL_ID_DETAILS + " ASC ";
                          cursorDetail = aBdd.rawQuery(queryDetail, null);
                          while (cursorDetail.moveToNext()) {

                              aldh.add(new DetailHistoric(cursorDetail.getInt(0), Protocol.values()[cursorDetail.getInt(1)], cursorDetail.getString(2), State.values()[cursorDetail.getInt(3)],
                                      cursorDetail.getLong(4), cursorDetail.getLong(5), Techno.values()[cursorDetail.getInt(6)],
                                      cursorDetail.getString(7), cursorDetail.getString(8), cursorDetail.getDouble(9),
                                      cursorDetail.getDouble(10), cursorDetail.getString(11),cycle.getId(), "", cursorDetail.getInt(14)
                                      , cursorDetail.getString(15), cursorDetail.getDouble(16),cursorDetail.getDouble(17)));
                          }
                          cursorDetail.close();
                          networkTypeString = ResultsManager.getTechnoFromDetails(aldh, cycle.getScenarioType());
                      }

                  } catch (Exception e) {
                  }
              }
                  // Both bitrates are computed in kbps.
                  Unit expectedUnit = Unit.KBPS;

                  // Uses the second detail for download and the third for upload. With fewer than
                  // three details, the extras stay 0.
                  if (aldh.size() >= 3) {
                      switch (cycle.getScenarioType()) {
                          case QUICK:
                              DetailHistoric dlDetails = aldh.get(1);
                              DetailHistoric ulDetails = aldh.get(2);
                              extraDlDebitD = MyUtils.getBitrateFromDelayAndTraffic(expectedUnit, dlDetails.getElapsedTime(), dlDetails.getDataTransfered());
                              extraUlDebitD = MyUtils.getBitrateFromDelayAndTraffic(expectedUnit, ulDetails.getElapsedTime(), ulDetails.getDataTransfered());

                              extraDlDebit = (float) extraDlDebitD;
                              extraUlDebit = (float) extraUlDebitD;
															 
															 break;
														case COMPLETE:
															 
															 dlDetails = aldh.get(1);
															 ulDetails = aldh.get(2);
															 extraDlDebitD = MyUtils.getBitrateFromDelayAndTraffic(expectedUnit, dlDetails.getElapsedTime(), dlDetails.getDataTransfered());
															 extraUlDebitD = MyUtils.getBitrateFromDelayAndTraffic(expectedUnit, ulDetails.getElapsedTime(), ulDetails.getDataTransfered());
														
															 extraDlDebit = (float) extraDlDebitD;
                              extraUlDebit = (float) extraUlDebitD;
												  break;
											 case FULL:
														
														dlDetails = aldh.get(1);
														ulDetails = aldh.get(2);
														extraDlDebitD = MyUtils.getBitrateFromDelayAndTraffic(expectedUnit, dlDetails.getElapsedTime(), dlDetails.getDataTransfered());
														extraUlDebitD = MyUtils.getBitrateFromDelayAndTraffic(expectedUnit, ulDetails.getElapsedTime(), ulDetails.getDataTransfered());
												 
														extraDlDebit = (float) extraDlDebitD;
                            extraUlDebit = (float) extraUlDebitD;
												 break;
											 case CUSTOM:
												 // Only the in-memory object changes; the update
												 // below writes no mark column.
												 cycle.setMark(0);
                              break;
											 default:
												 break;
										 }
									  }
                      else
                      {
                          if (cycle.getScenarioType() == ScenarioType.CUSTOM){
                              cycle.setMark(0);
                          }
                      }

                      // The filter is the row's integer _id joined into the text, so no selection
                      // arguments are needed.
                      strFilter = COL_ID_CYCLE + "=" + c.getInt(NUM_COL_ID_CYCLE);
                      args = new ContentValues();
                      args.put(COL_EXTRA_DL_DEBIT, extraDlDebit);
                      args.put(COL_EXTRA_UL_DEBIT, extraUlDebit);
                      // A null name becomes "". For example, name "X" and network type "N" are
                      // stored as "X__location__N".
                      args.put(COL_SCENARIO_NAME, (scenarNameString == null ? "" : scenarNameString) + "__location__"
                              + networkTypeString);
                      aBdd.update(TABLE_CYCLE, args, strFilter, null);
                      aldh.clear();

              }



          c.close();
          return 0;
      }

}
