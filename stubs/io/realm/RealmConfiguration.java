package io.realm;

import java.io.File;

/**
 * Stand-in for Realm's RealmConfiguration: names the file that keeps one database.
 */
public class RealmConfiguration {
    final File file;

    public RealmConfiguration(File file) {
        this.file = file;
    }
}
