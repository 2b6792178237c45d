package com.telratix.rilaevents;

public class Constant {
    /** The API server; the system property server.api.url points it elsewhere. */
    public static final String SERVER_API_URL = System.getProperty("server.api.url", "http://localhost:8089");
}
