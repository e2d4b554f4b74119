/*
 * Provides the shared GsonBuilder, set up to write null fields instead of leaving them out.
 */
package com.torderel.omega.http;

import com.google.gson.GsonBuilder;

/**
 * The Gson set-up of the clients built on Torderel.
 */
public class TorderelHelper {

    public static GsonBuilder getGsonBuilder() {
        return new GsonBuilder().serializeNulls();
    }
}
