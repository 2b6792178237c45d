package com.telratix.rilaevents;

public class Constant {
    /** The API server; the system property server.api.url points it elsewhere. */
    public static final String SERVER_API_URL = System.getProperty("server.api.url", "http://localhost:8089");
    /** The API account for uploads by users who are not logged in, kept out of the app: the system
     * properties server.api.user and server.api.password. */
    public static final String API_USER = System.getProperty("server.api.user");
    public static final String API_PASSWORD = System.getProperty("server.api.password");
}
