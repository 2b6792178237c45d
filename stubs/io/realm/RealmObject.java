package io.realm;

/**
 * Stand-in for Realm's RealmObject (Realm does not run on the JVM). An object stays valid until
 * its table is cleared.
 */
public class RealmObject {
    transient boolean removed;

    public boolean isValid() {
        return !removed;
    }
}
