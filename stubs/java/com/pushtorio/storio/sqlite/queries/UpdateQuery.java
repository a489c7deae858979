/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.queries.UpdateQuery. The library is not
 * served here. The app's put resolvers name the row to update with builder().table(..).where(..)
 * .whereArgs(..).build(); put runs it before falling back to an insert.
 * whereArgs are bound as strings, as SQLiteDatabase takes them.
 */
package com.pushtorio.storio.sqlite.queries;

public final class UpdateQuery {

    private final String table;
    private final String where;
    private final String[] whereArgs;

    private UpdateQuery(String table, String where, String[] whereArgs) {
        this.table = table;
        this.where = where;
        this.whereArgs = whereArgs;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String table() {
        return table;
    }

    public String where() {
        return where;
    }

    public String[] whereArgs() {
        return whereArgs;
    }

    public static final class Builder {

        private String table;
        private String where;
        private String[] whereArgs;

        Builder() {
        }

        public Builder table(String table) {
            this.table = table;
            return this;
        }

        public Builder where(String where) {
            this.where = where;
            return this;
        }

        public Builder whereArgs(Object... whereArgs) {
            this.whereArgs = new String[whereArgs.length];
            for (int i = 0; i < whereArgs.length; i++) {
                this.whereArgs[i] = String.valueOf(whereArgs[i]);
            }
            return this;
        }

        /**
         * Unlike StorIO, which refuses whereArgs without a where clause, this build accepts any
         * combination and checks nothing.
         */
        public UpdateQuery build() {
            return new UpdateQuery(table, where, whereArgs);
        }
    }
}
