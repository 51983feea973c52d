package melnenix.Webservices;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the account's team list ("account/teams"): the team's id and name.
 */
public class QSTeam {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
