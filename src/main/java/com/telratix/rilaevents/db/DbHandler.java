package com.telratix.rilaevents.db;

import com.telratix.rilaevents.TelratixApplication;

import java.io.File;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;

/**
 * The two databases: the default one holds the event's data, the user one the user's.
 */
public class DbHandler {
    private static final DbHandler INSTANCE = new DbHandler();

    public static DbHandler getInstance() {
        return INSTANCE;
    }

    public RealmConfiguration getDefaultConfig() {
        return new RealmConfiguration(new File(TelratixApplication.getAppContext().getFilesDir(), "default.realm"));
    }

    public RealmConfiguration getUserConfig() {
        return new RealmConfiguration(new File(TelratixApplication.getAppContext().getFilesDir(), "user.realm"));
    }

    public Realm getDefaultRealm() {
        return Realm.getInstance(getDefaultConfig());
    }

    public Realm getUserRealm() {
        return Realm.getInstance(getUserConfig());
    }

    /** Replaces the whole table of the class with the list, in one transaction. */
    public <E extends RealmObject> void clearAndSave(RealmConfiguration config, Class<E> clazz, List<E> list) {
        Realm realm = Realm.getInstance(config);
        realm.beginTransaction();
        realm.clear(clazz);
        realm.copyToRealm(list);
        realm.commitTransaction();
    }
}
