/*
 * Hands out one query object per thread. getQuery looks up the thread's query in a SparseArray of
 * weak references, keyed by the OS thread id. It makes a new query with createQuery when none is
 * still alive; otherwise it resets the existing query's parameters to the pool's initial values.
 * queryForCurrentThread reuses the passed query only on the thread that created it. Every access
 * to the map is synchronized on the map itself.
 */
package do_.do_.do_.query;

import android.os.Process;
import android.util.SparseArray;

import org.greenrobot.greendao.AbstractDao;

import java.lang.ref.WeakReference;

import app.crypto.codec.text.strings.StringDecoder;

public abstract class QueryPool<T, Q extends AbstractQuery<T>> {
    public final AbstractDao<T, ?> dao;
    public final String daoName;
    public final String[] parameters;
    public final SparseArray<WeakReference<Q>> queries;

    public QueryPool(AbstractDao<T, ?> abstractDao, String daoName, String[] parameters) {
        this.dao = abstractDao;
        this.daoName = daoName;
        this.parameters = parameters;
        this.queries = new SparseArray<>();
    }

    public Q queryForCurrentThread(Q query) {
        if (Thread.currentThread() == query.thread) {
            // Copies this.parameters.length entries, so the query's array must be at least that
            // long; any slots past that keep their current values.
            System.arraycopy(this.parameters, 0, query.parameters, 0, this.parameters.length);
            return query;
        }
        return getQuery();
    }

    public abstract Q createQuery();

    public Q getQuery() {
        // A tid of zero falls back to the Java thread id, which must fit in an int to be used as
        // the key.
        int tid = Process.myTid();
        if (tid == 0) {
            long threadId = Thread.currentThread().getId();
            // For example, an id of 2147483648 is above Integer.MAX_VALUE and throws rather than
            // being truncated into a colliding key.
            if (threadId < 0L || threadId > Integer.MAX_VALUE) {
                throw new RuntimeException(StringDecoder.decodeString(new byte[0], 42) + threadId);
            }
            tid = (int) threadId;
        }
        Q query;
        synchronized (this.queries) {
            query = null;
            WeakReference<Q> queryRef = this.queries.get(tid);
            if (queryRef != null) {
                query = queryRef.get();
            }
            if (query == null) {
                // Purging before each insert stops entries whose queries were garbage-collected
                // from piling up as new threads arrive.
                purgeStaleQueries();
                query = createQuery();
                this.queries.put(tid, new WeakReference<>(query));
            } else {
                System.arraycopy(this.parameters, 0, query.parameters, 0, this.parameters.length);
            }
        }
        return query;
    }

    public void purgeStaleQueries() {
        synchronized (this.queries) {
            // Walks backward so that each removal does not shift the indices still to be visited.
            for (int i = this.queries.size() - 1; i >= 0; i--) {
                if (this.queries.valueAt(i).get() == null) {
                    this.queries.remove(this.queries.keyAt(i));
                }
            }
        }
    }
}
