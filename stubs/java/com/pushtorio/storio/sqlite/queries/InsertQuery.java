/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.queries.InsertQuery. The library is not
 * served here. The app's put resolvers name the table to insert into with
 * builder().table(..).build().
 */
package com.pushtorio.storio.sqlite.queries;

public final class InsertQuery {

    /**
     * Only the table; StorIO's InsertQuery also carries a nullColumnHack.
     */
    private final String table;

    private InsertQuery(String table) {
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

        public InsertQuery build() {
            return new InsertQuery(table);
        }
    }
}
