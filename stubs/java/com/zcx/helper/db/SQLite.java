// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.db;

public abstract class SQLite {
    protected abstract SQLiteTable[] createSQLiteTables();
}
