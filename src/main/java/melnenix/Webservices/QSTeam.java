package melnenix.Webservices;

/**
 * One entry of the account's team list ("account/teams"); handed to the caller as it is.
 */
public class QSTeam {
}
