/*
 * Collects WHERE conditions for one DAO and renders them as SQL plus bound values. addConditions
 * checks each condition and stores it. appendConditions writes the stored conditions in insertion
 * order and adds each one's values to the same list, so placeholders and values stay aligned.
 * combine builds one new StringCondition from two or more conditions joined by a caller-supplied
 * glue, without storing it. Property conditions must use a property of this DAO.
 */
package do_.do_.do_.query;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import app.crypto.codec.text.strings.StringDecoder;

public class WhereBuilder<T> {
    public final AbstractDao<T, ?> dao;
    public final List<WhereCondition> conditions;
    public final String tableAlias;

    public WhereBuilder(AbstractDao<T, ?> dao, String tableAlias) {
        this.dao = dao;
        this.tableAlias = tableAlias;
        this.conditions = new ArrayList<>();
    }

    /**
     * The glue is inserted verbatim, so it must carry its own spacing. The text ends with ')', and
     * the values follow the order in which the conditions are given.
     */
    public WhereCondition combine(String glue, WhereCondition cond1, WhereCondition cond2, WhereCondition... moreConditions) {
        StringBuilder builder = new StringBuilder(StringDecoder.decodeString(new byte[]{97}, 73));
        List<Object> combinedValues = new ArrayList<>();
        appendCondition(builder, combinedValues, cond1);
        builder.append(glue);
        appendCondition(builder, combinedValues, cond2);
        for (WhereCondition condition : moreConditions) {
            builder.append(glue);
            appendCondition(builder, combinedValues, condition);
        }
        builder.append(')');
        return new WhereCondition.StringCondition(builder.toString(), combinedValues.toArray());
    }

    public void checkProperty(Property property) {
        // With a null dao, no property check is done.
        if (this.dao != null) {
            boolean found = false;
            for (Property p : this.dao.getProperties()) {
                // Matches by reference, so an equal but distinct Property object is still
                // rejected.
                if (property == p) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new DaoException(StringDecoder.decodeString(new byte[0], 107) + property.name + StringDecoder.decodeString(new byte[0], 10) + this.dao);
            }
        }
    }

    public void checkCondition(WhereCondition whereCondition) {
        // Only a PropertyCondition carries a property to check; other conditions pass unchecked.
        if (whereCondition instanceof WhereCondition.PropertyCondition) {
            checkProperty(((WhereCondition.PropertyCondition) whereCondition).property);
        }
    }

    public void addConditions(WhereCondition condition, WhereCondition... additionalConditions) {
        checkCondition(condition);
        this.conditions.add(condition);
        for (WhereCondition additional : additionalConditions) {
            checkCondition(additional);
            this.conditions.add(additional);
        }
    }

    public void appendConditions(StringBuilder builder, String tableAlias, List<Object> values) {
        ListIterator<WhereCondition> iterator = this.conditions.listIterator();
        while (iterator.hasNext()) {
            // hasPrevious is false only before the first next(), so the separator goes between
            // conditions and never before the first one.
            if (iterator.hasPrevious()) {
                builder.append(StringDecoder.decodeString(new byte[0], 199));
            }
            WhereCondition condition = iterator.next();
            condition.appendTo(builder, tableAlias);
            // Values are appended in the same order as their SQL text, which keeps positional
            // placeholders matched.
            condition.appendValuesTo(values);
        }
    }

    public void appendCondition(StringBuilder outBuilder, List<Object> values, WhereCondition condition) {
        checkCondition(condition);
        // Uses the builder's own alias, while appendConditions uses the alias its caller passes
        // in.
        condition.appendTo(outBuilder, this.tableAlias);
        condition.appendValuesTo(values);
    }

    public boolean isEmpty() {
        return this.conditions.isEmpty();
    }
}
