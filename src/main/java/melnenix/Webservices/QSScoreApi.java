package melnenix.Webservices;

import com.google.gson.annotations.SerializedName;

/**
 * Content of the score reply for a cycle ("cycle/{id}/score"): the cycle's score.
 */
public class QSScoreApi {

    @SerializedName("score")
    private double score;

    public double getScore() {
        return score;
    }
}
