// Stand-in for LitePal's where(...) query: hands its clause and args to SQLite as given.
package org.litepal;

import java.util.List;

public class FluentQuery {
    private final String clause;
    private final String[] args;

    FluentQuery(String clause, String[] args) {
        this.clause = clause;
        this.args = args;
    }

    public <T> List<T> find(Class<T> type) {
        return LitePal.query(type, clause, args, null);
    }

    public <T> T findFirst(Class<T> type) {
        List<T> rows = LitePal.query(type, clause, args, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
