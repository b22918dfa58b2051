/*
 * Adds LIMIT and OFFSET slots to the parameter array, found through limitIndex and offsetIndex,
 * where -1 means the SQL has no such slot. setLimit and setOffset write those slots directly. All
 * positional parameters go through setUserParameter, which refuses the two reserved indices so
 * callers cannot overwrite them by position. setBoolean stores 1 or 0, and setDate stores epoch
 * milliseconds.
 */
package do_.do_.do_.query;

import org.greenrobot.greendao.AbstractDao;

import java.util.Date;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public abstract class TypedQuery<T> extends AbstractQuery<T> {
    public final int limitIndex;
    public final int offsetIndex;

    public TypedQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues, int limitIndex, int offsetIndex) {
        super(dao, sql, initialValues);
        this.limitIndex = limitIndex;
        this.offsetIndex = offsetIndex;
    }

    /**
     * Sends the inherited setter through the reserved-index guard as well.
     */
    @Override
    public AbstractQuery<T> setParameter(int index, Object parameter) {
        return setUserParameter(index, parameter);
    }

    public void setLimit(int limit) {
        checkThread();
        // -1 means the query was built without a limit placeholder, so there is no slot to write
        // and the call throws.
        if (this.limitIndex != -1) {
            this.parameters[this.limitIndex] = Integer.toString(limit);
            return;
        }
        throw new IllegalStateException(StringDecoder2.decodeString(new byte[0], 106));
    }

    public void setOffset(int offset) {
        checkThread();
        if (this.offsetIndex != -1) {
            this.parameters[this.offsetIndex] = Integer.toString(offset);
            return;
        }
        throw new IllegalStateException(StringDecoder2.decodeString(new byte[0], 177));
    }

    public TypedQuery<T> setBoolean(int index, Boolean parameter) {
        // true becomes 1 and false becomes 0, later stored as "1" or "0"; null stays null.
        return setUserParameter(index, parameter != null ? parameter.booleanValue() ? 1 : 0 : null);
    }

    public TypedQuery<T> setDate(int index, Date date) {
        return setUserParameter(index, date != null ? Long.valueOf(date.getTime()) : null);
    }

    public TypedQuery<T> setUserParameter(int index, Object parameter) {
        // The index >= 0 test keeps a negative index from matching an unused -1 slot. For example,
        // with limitIndex 2, setUserParameter(2, x) throws.
        if (index >= 0 && (index == this.limitIndex || index == this.offsetIndex)) {
            throw new IllegalArgumentException(StringDecoder.decodeString(new byte[0], 241) + index);
        }
        return (TypedQuery<T>) super.setParameter(index, parameter);
    }
}
