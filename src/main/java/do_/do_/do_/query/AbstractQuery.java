/*
 * Holds a query's SQL text, its DAO and a string parameter array, all tied to the thread that
 * built the query. setParameter first calls checkThread, which throws a DaoException on any other
 * thread, then stores the value's toString form, or null for null. toStringArray applies the same
 * conversion to a whole array and returns a new array of the same length.
 */
package do_.do_.do_.query;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.InternalQueryDaoAccess;

import app.crypto.codec.text.strings.StringDecoder;

public abstract class AbstractQuery<T> {
    public final AbstractDao<T, ?> dao;
    public final InternalQueryDaoAccess<T> daoAccess;
    public final String sql;
    public final String[] parameters;
    /**
     * Captured in the constructor; checkThread compares the calling thread against it by identity.
     */
    public final Thread thread;

    public static String[] toStringArray(Object[] values) {
        int length = values.length;
        String[] strings = new String[length];
        for (int i = 0; i < length; i++) {
            Object object = values[i];
            if (object != null) {
                strings[i] = object.toString();
            } else {
                strings[i] = null;
            }
        }
        return strings;
    }

    public AbstractQuery(AbstractDao<T, ?> abstractDao, String sql, String[] initialValues) {
        this.dao = abstractDao;
        this.daoAccess = new InternalQueryDaoAccess<>(abstractDao);
        this.sql = sql;
        // The given array is stored, not copied, so setParameter writes into the caller's array.
        this.parameters = initialValues;
        this.thread = Thread.currentThread();
    }

    public AbstractQuery<T> setParameter(int index, Object parameter) {
        checkThread();
        if (parameter != null) {
            this.parameters[index] = parameter.toString();
        } else {
            this.parameters[index] = null;
        }
        return this;
    }

    public void checkThread() {
        if (Thread.currentThread() != this.thread) {
            throw new DaoException(StringDecoder.decodeString(new byte[0], 138));
        }
    }
}
