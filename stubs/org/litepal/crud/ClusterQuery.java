/*
 * Stands in for LitePal's ClusterQuery (org.litepal, which no registry serves): a query on one model
 * table built up by chained calls; where() replaces the conditions given before.
 */
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

    private String[] conditions;
    private String order;
    private int limit = -1;
    private int offset;

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        this.offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<String> args = args();
        StringBuilder sql = new StringBuilder("select * from ").append(modelClass.getSimpleName());
        appendWhere(sql);
        if (order != null) {
            sql.append(" order by ").append(order);
        }
        if (limit >= 0 || offset > 0) {
            sql.append(" limit ? offset ?");
            args.add(String.valueOf(limit));
            args.add(String.valueOf(offset));
        }
        List<T> list = new ArrayList<T>();
        Cursor c = DataSupport.db(modelClass).rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            while (c.moveToNext()) {
                list.add(DataSupport.read(c, modelClass));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public int count(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("select count(*) from ").append(modelClass.getSimpleName());
        appendWhere(sql);
        Cursor c = DataSupport.db(modelClass).rawQuery(sql.toString(), args().toArray(new String[0]));
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private void appendWhere(StringBuilder sql) {
        String where = DataSupport.first(conditions);
        if (where != null) {
            sql.append(" where ").append(where);
        }
    }

    private List<String> args() {
        String[] rest = DataSupport.rest(conditions);
        return rest == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(rest));
    }
}
