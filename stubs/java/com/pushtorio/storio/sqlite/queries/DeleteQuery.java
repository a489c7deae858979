/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.queries.DeleteQuery. The library is not
 * served here. PanelRepository clears the device table with builder().table(..).build(), and the
 * app's delete resolvers name one row with .where(..).whereArgs(..). A null where deletes every row.
 * whereArgs are bound as strings, as SQLiteDatabase takes them.
 */
package com.pushtorio.storio.sqlite.queries;

public final class DeleteQuery {

    private final String table;
    private final String where;
    private final String[] whereArgs;

    private DeleteQuery(String table, String where, String[] whereArgs) {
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
        public DeleteQuery build() {
            return new DeleteQuery(table, where, whereArgs);
        }
    }
}
