/*
 * Holds the settings for running tests: YouTube quality, trace and update rates, social
 * credentials, a default URL and the server list. It also picks the server a test should use. It
 * must be built with an Application context, which two setters use to persist the test update rate
 * and the server choice policy; all other values live only in this object. chooseServer and
 * chooseVideoServer switch on serverChoicePolicy, which starts as none. Any case that lacks a
 * usable server falls back to a new QSServer built from QOSI's default test server URL.
 */
package melnenix.Webservices;

import android.app.Application;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import melnenix.Database.room.Entities.QSServer;
import melnenix.QOSI;
import melnenix.TestModule.Model.Exceptions.QSGenericError;
import melnenix.TestModule.Model.Exceptions.QSGenericException;
import melnenix.TestModule.Model.QSFbCredentials;
import melnenix.TestModule.Model.QSServerChoicePolicy;
import melnenix.TestModule.Model.QSTwitterCredentials;
import melnenix.Utils.MyUtils;
import melnenix.Webservices.Managers.QSServerManager;

public class QSTestConfiguration {

    private int youtubeDefaultQuality;
    private int traceRate;
    private int testUpdateRate;
    private QSServerChoicePolicy serverChoicePolicy = QSServerChoicePolicy.none;
    private ArrayList<QSServer> servers;
    private QSTwitterCredentials twitterCredentials;
    private QSFbCredentials fb_credentials;
    private URL defaultServerUrl;
    private Context appContext;


    /**
     * Any context that is not an Application instance, such as an Activity, is rejected with a
     * wrongContext error.
     */
    public QSTestConfiguration(Context context) throws QSGenericException{
        //test context
        if(!(context instanceof Application))
            throw new QSGenericException(QSGenericError.wrongContext,"context must be application context");
        appContext = context;
    }

    public int getYoutubeDefaultQuality() {
        return youtubeDefaultQuality;
    }

    public void setYoutubeDefaultQuality(int youtubeDefaultQuality) {
        this.youtubeDefaultQuality = youtubeDefaultQuality;
    }

    public int getTraceRate() {
        return traceRate;
    }

    public void setTraceRate(int traceRate) {
        this.traceRate = traceRate;
    }

    public int getTestUpdateRate() {
        return testUpdateRate;
    }

    public void setTestUpdateRate(int testUpdateRate) {
        this.testUpdateRate = testUpdateRate;
        // The value is saved under "test_update_rate" right after the field changes, so it
        // outlives this object.
        MyUtils.savePreference(appContext, "test_update_rate", testUpdateRate);
    }

    public QSTwitterCredentials getTwitterCredentials() {
        return twitterCredentials;
    }

    public void setTwitterCredentials(QSTwitterCredentials twitterCredentials) {
        this.twitterCredentials = twitterCredentials;
    }

    public QSFbCredentials getFb_credentials() {
        return fb_credentials;
    }

    public void setFb_credentials(QSFbCredentials fb_credentials) {
        this.fb_credentials = fb_credentials;
    }

    public QSServerChoicePolicy getServerChoicePolicy() {
        return serverChoicePolicy;
    }

    public void setServerChoicePolicy(QSServerChoicePolicy serverChoicePolicy) {
        this.serverChoicePolicy = serverChoicePolicy;
        // The policy is stored by its code rather than its name.
        MyUtils.savePreference(appContext, "server_choice_policy", serverChoicePolicy.getCode());
    }

    public ArrayList<QSServer> getServers() {
        // The first call loads the list from local storage and caches it. If storage returns null,
        // the next call loads again, and setServers replaces the cache.
        if(servers!= null) return servers;
        servers = QSServerManager.newInstance().getServersFromLocalStorage();
        return servers;
    }

    public void setServers(ArrayList<QSServer> servers) {
        this.servers = servers;
    }

    public URL getDefaultServerUrl() {
        return defaultServerUrl;
    }

    public void setDefaultServerUrl(URL defaultServerUrl) {
        this.defaultServerUrl = defaultServerUrl;
    }


    /**
     * The none and closest policies, and any policy not listed, all give the default test server's
     * URL; only random draws from the stored servers.
     */
    public QSServer chooseServer(){
        QSServer server=null;

        switch(serverChoicePolicy) {
            case none:
                // sets default server
                server = new QSServer(QOSI.getDefaultTestServer().getUrl());
                break;
            case random:
                //all servers
                server = getRandomServer(getServers());
                break;

            case closest:
                //all servers
                server = getClosestServer(servers);
                break;
            default:
                // unknown policy: fall back to the default server
                server = new QSServer(QOSI.getDefaultTestServer().getUrl());
        }

        return server;
    }

    /**
     * Works like chooseServer, except that the random policy picks only among servers whose
     * getVideo returns true.
     */
    public QSServer chooseVideoServer(){
        QSServer server=null;

        switch(serverChoicePolicy) {
            case none:
                // sets default server
                server = new QSServer(QOSI.getDefaultTestServer().getUrl());
                break;
            case random:
                //only video servers
                server = getRandomVideoServer(getServers());
                break;

            case closest:
                //all servers
                server = getClosestServer(servers);
                break;
            default:
                // unknown policy: fall back to the default server
                server = new QSServer(QOSI.getDefaultTestServer().getUrl());
        }

        return server;
    }

    private QSServer getRandomServer(ArrayList<QSServer> servers){
        QSServer server;
        // A null or empty list gives the default server. Otherwise each server has an equal
        // chance; for example, three servers give nextInt(3), an index from 0 to 2.
        if(servers == null || servers.isEmpty()) return new QSServer(QOSI.getDefaultTestServer().getUrl());
        Random rand = new Random();
        int randomNum = rand.nextInt(servers.size());

        server = servers.get(randomNum);
        return server;
    }

    private QSServer getRandomVideoServer(ArrayList<QSServer> servers){
        QSServer server;
        ArrayList<QSServer> videoServers = new ArrayList<>();
        if(servers == null || servers.isEmpty()) return new QSServer(QOSI.getDefaultTestServer().getUrl());

        // For servers [A video, B, C video] the candidates are [A, C] and nextInt(2) chooses
        // between them; if no server is a video server, the default is returned.
        for(QSServer s : servers)
            if(s.getVideo())
                videoServers.add(s);
        if(videoServers.isEmpty()) return new QSServer(QOSI.getDefaultTestServer().getUrl());

        Random rand = new Random();
        int randomNum = rand.nextInt(videoServers.size());

        server = videoServers.get(randomNum);
        return server;
    }

    /**
     * Every call returns a new QSServer for the default test server URL, whatever list is passed
     * in.
     */
    private QSServer getClosestServer(ArrayList<QSServer> servers){
        // TODO Get closest server functionality
        return new QSServer(QOSI.getDefaultTestServer().getUrl());
    }
}
