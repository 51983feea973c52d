/*
 * Holds one scenario for a launch screen together with the user's input before the test starts.
 * The constructor copies the scenario's name and details and turns its configuration map into
 * key-value items for display. Setters collect the reference, comment, team name and location
 * type. canLaunchTest checks that input when the configuration asks for it, and
 * getUserObservations packs it, using the CFL location type when the team name contains "cfl" and
 * the plain one otherwise.
 */
package fr.sylevel.g5markPro.viewModels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import melnenix.Database.room.Entities.QSScenario;
import melnenix.TestModule.Model.LocationType;
import melnenix.TestModule.Model.LocationTypeCFL;
import melnenix.TestModule.Model.QSUserObservations;

public class ScenarioViewModel {

    private QSScenario scenario ;

    private ArrayList<KeyValueFormattedItem> scenarioKeyValues ;

    private QSUserObservations userObservations ;
    private String  reference = null ;
    private String  teamName = null ;
    private String  comment = null ;
    private String  scenarioDescription = "" ;
    private String  scenarioName = "" ;

    private LocationType     locationType ;
    private LocationTypeCFL  locationTypeCFL ;

    public ScenarioViewModel(QSScenario _scenario) {
        scenario = _scenario ;
        scenarioKeyValues = buildListFromMap(scenario.getConfiguration().getKeyValues()) ;
        scenarioDescription = scenario.getDetails() ;
        scenarioName = scenario.getName() ;


    }

    /**
     * Returns null for a null map. Otherwise it builds one item per entry, keyed by the key's
     * toString, in the map's iteration order, which HashMap does not fix.
     */
    private ArrayList<KeyValueFormattedItem> buildListFromMap(HashMap map) {
        if(map==null) return null ;

        ArrayList<KeyValueFormattedItem> list = new ArrayList<>(0) ;
        Iterator it = map.entrySet().iterator() ;
        while(it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next() ;
            list.add(new KeyValueFormattedItem(pair.getKey().toString(),pair.getValue())) ;
        }

        return list ;
    }

    /**
     * Indique si le launch peut être effectué.
     */
    public boolean canLaunchTest() {
        // Without a request for user input, any state passes. Otherwise a reference and a
        // specified location type are needed, from the family chosen by the team name. For
        // example, team "cfl-east" with reference "R1" and NotSpecified gives false. The match is
        // case-sensitive, so "CFL" uses the plain type.
        if(scenario.getConfiguration().getAskUserInput()) {
            if( teamName != null && teamName.contains("cfl")) {
                if (reference == null || locationTypeCFL == null || locationTypeCFL == LocationTypeCFL.NotSpecified) return false;
                return true ;
            } else {
                if (reference == null || locationType == null || locationType == LocationType.unspecified) return false;
                return true ;
            }
        }
        return true ;
    }


    public LocationType[] locationTypes() {
        return LocationType.values() ;
    }

    public LocationTypeCFL[] locationTypesCFL() {
        return LocationTypeCFL.values() ;
    }


    public void setReference(String reference) {
        this.reference = reference ;
    }

    public void setComment(String comment) {
        this.comment = comment ;
    }

    public void setLocationType(LocationType type) {
        locationType = type ;
    }

    /**
     * This overload takes the CFL type. Both types can be held at once, and the team name at check
     * time decides which one counts.
     */
    public void setLocationType(LocationTypeCFL type) {
        locationTypeCFL = type ;
    }


    public QSScenario getScenario() {
        return scenario;
    }

    public ArrayList<KeyValueFormattedItem> getScenarioKeyValues() {
        return scenarioKeyValues;
    }

    public String getReference() {
        return reference;
    }

    public String getComment() {
        return comment;
    }

    /**
     *
     * Doit être appelé après la saisie utilisateur.
     */
    public QSUserObservations getUserObservations() {
        // Must be called after the user's input. A null reference or comment becomes an empty
        // string, the location type is passed as held, and the last argument is always empty.
        if( teamName != null && teamName.contains("cfl"))
            return new QSUserObservations(locationTypeCFL,
                    reference==null ? "" : reference,
                    comment==null ? "" : comment,"");

        else return new QSUserObservations(locationType,
                reference==null ? "" : reference,
                comment==null ? "" : comment,"");
    }


    public String getScenarioDescription() {
        return scenarioDescription;
    }

    public String getScenarioName() {
        return scenarioName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String _teamName) {
        teamName = _teamName ;
    }
}
