/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.queries.Query. The library is not served
 * here. The app's table classes build one per table with builder().table(..).build(), and
 * PanelRepository reads the device table through it; a query of all rows is all they ask for.
 */
package com.pushtorio.storio.sqlite.queries;

public final class Query {

    /**
     * Only the table; StorIO's Query also has columns, where, order and limit.
     */
    private final String table;

    private Query(String table) {
        this.table = table;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String table() {
        return table;
    }

    public static final class Builder {

        private String table;

        Builder() {
        }

        public Builder table(String table) {
            this.table = table;
            return this;
        }

        public Query build() {
            return new Query(table);
        }
    }
}
