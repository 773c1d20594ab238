// Stand-in for LitePal (org.litepal): a query being built by chained calls, run by find.
package org.litepal;

import org.litepal.crud.LitePalEngine;

import java.util.List;

public class FluentQuery {
    String[] columns;
    String[] conditions;
    String orderBy;
    String limit;

    FluentQuery() {
    }

    /** Only these columns are read; the other fields keep their defaults. */
    public FluentQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    /** conditions[0] is the clause with '?' placeholders, the rest are its values. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /** Order clause, e.g. "CreateAt desc". */
    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalEngine.find(modelClass, columns, conditions, orderBy, limit);
    }
}
