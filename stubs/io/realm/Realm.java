/* Stand-in for Realm (in-memory Realm replacement, see RealmStore). */
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One thread's handle on a Realm file. As in Realm, each thread gets one instance per file, counted:
 * close() ends it when every getInstance on that thread has been matched.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Object DEFAULT_MODULE = new Object();
    private static final ThreadLocal<Map<String, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);
    private static ExecutorService asyncWorker;
    private static Context context;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private final RealmConfiguration configuration;
    private final Map<String, Realm> thread;
    private int references;

    private Realm(RealmStore store, RealmConfiguration configuration, Map<String, Realm> thread) {
        this.store = store;
        this.configuration = configuration;
        this.thread = thread;
    }

    public static synchronized void init(Context appContext) {
        context = appContext;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized File filesDir() {
        if (context == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return context.getFilesDir();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Object getDefaultModule() {
        return DEFAULT_MODULE;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> open = OPEN.get();
        Realm realm = open.get(configuration.path);
        if (realm == null) {
            realm = new Realm(RealmStore.get(configuration, false), configuration, open);
            open.put(configuration.path, realm);
            synchronized (realm.store) {
                realm.store.instances++;
            }
        }
        realm.references++;
        return realm;
    }

    /** Deletes the file's objects and schema; no instance may have it open. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration.path);
    }

    public void close() {
        if (references > 0 && --references == 0) {
            thread.remove(store.path, this);
            synchronized (store) {
                store.instances--;
            }
        }
    }

    public boolean isClosed() {
        return references == 0;
    }

    private void checkOpen() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, () -> store.all(clazz));
    }

    /** A new object with the class's default values; the class must have no primary key. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkOpen();
        store.checkInTransaction();
        if (RealmStore.primaryKey(clazz) != null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        return store.create(clazz, null);
    }

    /** A new object with this primary key value, which no stored object of the class may have. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        store.checkInTransaction();
        if (RealmStore.primaryKey(clazz) == null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has no primary key defined");
        }
        return store.create(clazz, primaryKeyValue);
    }

    /** Deletes every object of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        store.checkInTransaction();
        RealmStore.deleteAll(store.all(clazz));
    }

    /**
     * Stores a copy of an unmanaged object with all it links to and returns the copy; an object this
     * Realm already holds is returned as it is.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        store.checkInTransaction();
        return store.copy(object, new java.util.IdentityHashMap<>());
    }

    /**
     * Runs the transaction under the file's write lock; other threads' writes wait for it. When it
     * throws, its changes are undone and the exception is passed on.
     */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + store.path);
        }
        store.writeLock.lock();
        try {
            store.begin();
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                store.rollback();
                throw e;
            }
            store.commit();
        } finally {
            store.writeLock.unlock();
        }
    }

    /** Runs the transaction on the Realm worker thread with that thread's own instance. */
    public void executeTransactionAsync(Transaction transaction) {
        checkOpen();
        synchronized (Realm.class) {
            if (asyncWorker == null) {
                asyncWorker = Executors.newSingleThreadExecutor(r -> {
                    Thread t = new Thread(r, "RealmAsync");
                    t.setDaemon(true);
                    return t;
                });
            }
        }
        asyncWorker.execute(() -> {
            Realm background = getInstance(configuration);
            try {
                background.executeTransaction(transaction);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                background.close();
            }
        });
    }

    /** Writes the file's objects, under the given key, to a new file. */
    public void writeEncryptedCopyTo(File destination, byte[] key) {
        checkOpen();
        store.copyTo(destination.getAbsolutePath(), key);
    }
}
