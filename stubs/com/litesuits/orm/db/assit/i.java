// Stand-in for LiteOrm (com.litesuits.orm, not served by Maven Central): a WHERE clause on one class's table, under the name the app's code uses
// for it; r(where, args) sets the clause and its bound values.
package com.litesuits.orm.db.assit;

public class i {
    private final Class<?> tableClass;
    private String where;
    private Object[] args;

    public i(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public i r(String where, Object[] args) {
        this.where = where;
        this.args = args;
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where;
    }

    public String[] getArgs() {
        if (args == null) {
            return null;
        }
        String[] out = new String[args.length];
        for (int k = 0; k < args.length; k++) {
            out[k] = String.valueOf(args[k]);
        }
        return out;
    }
}
