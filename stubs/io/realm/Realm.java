/*
 * Unlike real Realm, allObjects here returns a copied list rather than live results, and
 * copyToRealm stores the given objects themselves rather than managed copies.
 */
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Stand-in for Realm, which does not run on the JVM: one instance per database file, its tables
 * held in memory and written back to the file as JSON on each commit, and each commit announced
 * through {@link #asObservable()}.
 */
public class Realm {
    private static final Gson GSON = new Gson();
    private static final Map<String, Realm> INSTANCES = new HashMap<>();

    private final File file;
    private final Map<String, List<RealmObject>> tables = new LinkedHashMap<>();
    private final BehaviorSubject<Realm> changes = BehaviorSubject.create(this);

    private Realm(File file) throws IOException, ClassNotFoundException {
        this.file = file;
        if (file.exists()) {
            JsonObject saved = GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JsonObject.class);
            for (Map.Entry<String, JsonElement> table : saved.entrySet()) {
                List<RealmObject> rows = new ArrayList<>();
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows.add((RealmObject) GSON.fromJson(row, Class.forName(table.getKey())));
                }
                tables.put(table.getKey(), rows);
            }
        }
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        String path = configuration.file.getAbsolutePath();
        if (!INSTANCES.containsKey(path)) {
            try {
                INSTANCES.put(path, new Realm(configuration.file));
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot open " + path, e);
            }
        }
        return INSTANCES.get(path);
    }

    @SuppressWarnings("unchecked")
    public synchronized <E extends RealmObject> List<E> allObjects(Class<E> clazz) {
        List<RealmObject> rows = tables.get(clazz.getName());
        return rows == null ? new ArrayList<E>() : new ArrayList<>((List<E>) rows);
    }

    /**
     * Here the body is empty, whereas Realm opens a write transaction and throws on a nested one;
     * commitTransaction in this stub also writes whether or not a transaction was begun.
     */
    public void beginTransaction() {
    }

    public synchronized <E extends RealmObject> void clear(Class<E> clazz) {
        List<RealmObject> rows = tables.remove(clazz.getName());
        if (rows != null) {
            for (RealmObject row : rows) {
                row.removed = true;
            }
        }
    }

    public synchronized <E extends RealmObject> void copyToRealm(Iterable<E> objects) {
        for (E object : objects) {
            List<RealmObject> rows = tables.get(object.getClass().getName());
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(object.getClass().getName(), rows);
            }
            rows.add(object);
        }
    }

    public void commitTransaction() {
        synchronized (this) {
            file.getParentFile().mkdirs();
            try {
                Files.write(file.toPath(), GSON.toJson(tables).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
        }
        changes.onNext(this);
    }

    /** Emits this Realm at once and again after each commit. */
    public Observable<Realm> asObservable() {
        return changes;
    }
}
