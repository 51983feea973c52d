package melnenix.Legacy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Class that manages stored result data (database interaction)
 *
 */
public class ResultsManager {
	JSONObject resultFromServer;
	boolean sendingResultsInProgress=true;
	String login ="test";
	String pwd = "test";
	Thread t=null;
	Context context;
	ArrayList<CycleHistoric> alcH;
	CycleHistoricBDD cycleHBdd;
	DetailsHistoricBDD detailsHBdd;
	SQLiteDatabase sqlDb;
	
	public ResultsManager(Context _c) {
		context=_c;
	}

	/**
	 * Determine the techno from an array of details (result tests)
	 * @param aDetails the array of detailed test results
	 * @param aScenarioType a scenario type
	 * @return the value for the techno 
	 */
	public static String getTechnoFromDetails(ArrayList<DetailHistoric> aDetails, ScenarioType aScenarioType)
	{
		int detailsSize = 0;
		
		if (aDetails!=null)
		{
			detailsSize = aDetails.size();
		}
		
		if (detailsSize==0) 
		{
			// Null or empty input defaults to "wifi".
			return "wifi";
		}
	
		// Find appropriate bounds
		int startIndex =0;
		int endIndex = 0;

		switch(aScenarioType)
		{
		case QUICK:
		{
			// Three QUICK details use indexes 1 and 2. Any other count uses every index.
			if (detailsSize==3)
			{
				// Bounds are index 1 to 2
				startIndex =1;
				endIndex = 2;
			}
			else
			{
				// Bounds are index 0 to (detailsSize-1) 
				endIndex = detailsSize-1;
			}
		}
			break;
		case COMPLETE:
		case FULL:
		{
			// Ignoring index 0
			if (detailsSize>=2)
			{
				// Bounds are from index 1 to detailsSize-1
				startIndex = 1;
				endIndex = detailsSize-1; 
			}
			// Else bounds remain to 0
		}
			break;
		// Other scenario types examine only index 0.
		default: break;
			
		}
		
		boolean firstTimeInLoop = true;
		Techno techno = Techno.NOTAVAILABLE, finalTechno =  Techno.NOTAVAILABLE;
		
		// endIndex is inclusive.
		for (int i=startIndex ; i<=endIndex ; i++)
		{
			techno = aDetails.get(i).getTechno();
			
			if (firstTimeInLoop)
			{
				finalTechno = techno;
				firstTimeInLoop = false;
			}
			else
			{
				finalTechno = finalTechno==techno?techno:Techno.ISHO;
			}
			
		}
		
		if (finalTechno==Techno.WIFI)
			return "wifi";
		
		return "cellular";
	}
	
	/**
	 * Delete a cycle from the historic
	 * @param idCycle id of the cycle to delete
	 */
	public void deleteCycleFromHistoric(int idCycle) {
        // Each call opens and closes its own connection. The details rows reference cycle with ON
        // DELETE CASCADE, so they go away with their cycle row while foreign keys are on.
        cycleHBdd = new CycleHistoricBDD(context);
    	cycleHBdd.open();
    	cycleHBdd.deleteCycle(idCycle);
    	cycleHBdd.close();
	}
	
	/** 
	 * Delete all cycles from historic
	 */
	public void deleteAllCyclesFromHistoric(){
		cycleHBdd = new CycleHistoricBDD(context);
    	cycleHBdd.open();
    	cycleHBdd.deleteAllCycle();
    	cycleHBdd.close();
	}
	
	/**
	 * Get a historic from sorting parameter
	 * @param sortByScore if true, sort results by score
	 * @return an array containing all results corresponding to parameters
	 */
	public ArrayList<CycleHistoric> getHistoric(boolean sortByScore){
		cycleHBdd = new CycleHistoricBDD(context);
    	cycleHBdd.open();
    	alcH = cycleHBdd.getCyclesFromBDD(sortByScore);
    	cycleHBdd.close();
		return alcH;
	}
	
	/**
	 * Get historic from aBddName (not default) and sort parameter
	 * @param sortByScore if true, sort results by score
	 * @param aBddName name of the database
	 * @return an array containing all results corresponding to parameters
	 */
	public ArrayList<CycleHistoric> getHistoric(boolean sortByScore, String aBddName){
		cycleHBdd = new CycleHistoricBDD(context,aBddName);
    	cycleHBdd.open();
    	alcH = cycleHBdd.getCyclesFromBDD(sortByScore);
    	cycleHBdd.close();
		return alcH;
	}

}
