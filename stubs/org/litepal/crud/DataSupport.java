/*
 * Stands in for LitePal's DataSupport (org.litepal, which no registry serves): a small ORM on
 * android.database.sqlite. A model's table is its class's simple name, its columns are its primitive
 * and String fields, and the column id is the row id (the model's own id field, if it has one, mirrors
 * it). A table, or a column it lacks, is made when the class is first used on a database.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DataSupport {

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<Class<?>, List<Field>>();
    /** The tables made to fit their classes, for each database opened. */
    private static final Map<SQLiteDatabase, Set<String>> MADE = new WeakHashMap<SQLiteDatabase, Set<String>>();

    /** Row id of a model that has no id field of its own. */
    private long baseObjId;

    // ---------------------------------------------------------------- instance

    /** Inserts the model, or replaces the row with its id if it has one; false if that fails. */
    public boolean save() {
        try {
            ContentValues values = values(this);
            long id = getRowId();
            if (id > 0) {
                values.put("id", id);
            }
            long row = db(getClass()).insertWithOnConflict(getClass().getSimpleName(), null, values,
                    id > 0 ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_NONE);
            if (row == -1) {
                return false;
            }
            setRowId(row);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /** Writes every column of the model into the row with the given id. */
    public int update(long id) {
        return update(getClass(), values(this), id);
    }

    // ---------------------------------------------------------------- static

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery offset(int value) {
        return new ClusterQuery().offset(value);
    }

    public static int count(Class<?> modelClass) {
        return new ClusterQuery().count(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = new ClusterQuery().order("id desc").limit(1).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    /** sql[0] is the statement, the rest its arguments. A table never made has no rows. */
    public static Cursor findBySQL(String... sql) {
        try {
            return Connector.getDatabase().rawQuery(sql[0], rest(sql));
        } catch (SQLException e) {
            if (String.valueOf(e.getMessage()).contains("no such table")) {
                return new MatrixCursor(new String[0]);
            }
            throw e;
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(modelClass.getSimpleName(), first(conditions), rest(conditions));
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        if (values.size() == 0) {
            return 0;
        }
        return db(modelClass).update(modelClass.getSimpleName(), values, "id = ?",
                new String[] { String.valueOf(id) });
    }

    /** Writes the values into the rows that meet the conditions; no values change no row. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        if (values.size() == 0) {
            return 0;
        }
        return db(modelClass).update(modelClass.getSimpleName(), values, first(conditions), rest(conditions));
    }

    public static void saveAll(Collection<? extends DataSupport> models) {
        if (models.isEmpty()) {
            return;
        }
        SQLiteDatabase db = db(models.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (DataSupport model : models) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- mapping

    static String first(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] rest(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The open database of the current user, with the model's table made to fit the class. */
    static SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        String table = modelClass.getSimpleName();
        synchronized (MADE) {
            Set<String> made = MADE.get(db);
            if (made != null && made.contains(table)) {
                return db;
            }
        }
        // A table is made holding the connection before MADE, the order of a thread that saves in a
        // transaction, so no thread waits for the connection while holding MADE.
        db.beginTransaction();
        try {
            synchronized (MADE) {
                Set<String> made = MADE.get(db);
                if (made == null) {
                    made = new HashSet<String>();
                    MADE.put(db, made);
                }
                if (made.add(table)) {
                    Set<String> have = new HashSet<String>();
                    Cursor c = db.rawQuery("pragma table_info(" + table + ")", null);
                    while (c.moveToNext()) {
                        have.add(c.getString(c.getColumnIndex("name")).toLowerCase());
                    }
                    c.close();
                    if (have.isEmpty()) {
                        db.execSQL("create table " + table + " (id integer primary key autoincrement)");
                        have.add("id");
                    }
                    for (Field f : fields(modelClass)) {
                        if (!have.contains(f.getName().toLowerCase())) {
                            db.execSQL("alter table " + table + " add column " + f.getName() + " " + sqlType(f));
                        }
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return db;
    }

    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == String.class || t == char.class) {
            return "text";
        }
        return t == float.class || t == double.class ? "real" : "integer";
    }

    /** The primitive and String fields of the model class and its superclasses below DataSupport. */
    static List<Field> fields(Class<?> modelClass) {
        List<Field> list = FIELDS.get(modelClass);
        if (list == null) {
            list = new ArrayList<Field>();
            Set<String> names = new HashSet<String>();
            for (Class<?> k = modelClass; k != null && k != DataSupport.class && k != Object.class;
                    k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || !(f.getType().isPrimitive() || f.getType() == String.class)
                            || !names.add(f.getName().toLowerCase())) {
                        continue;
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            FIELDS.put(modelClass, list);
        }
        return list;
    }

    private static Field idField(Class<?> modelClass) {
        for (Field f : fields(modelClass)) {
            if (f.getName().equals("id")) {
                return f;
            }
        }
        return null;
    }

    static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                if (f.getName().equals("id")) {
                    continue;
                }
                Object v = f.get(model);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Character) {
                    values.put(f.getName(), v.toString());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(f.getName(), ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), (String) v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Builds one model of the class from the cursor's current row. */
    static <T> T read(Cursor c, Class<T> modelClass) {
        try {
            java.lang.reflect.Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            T model = ctor.newInstance();
            for (Field f : fields(modelClass)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == String.class) {
                    f.set(model, c.getString(i));
                } else if (t == char.class) {
                    String s = c.getString(i);
                    f.setChar(model, s.isEmpty() ? 0 : s.charAt(0));
                } else if (t == boolean.class) {
                    f.setBoolean(model, c.getLong(i) != 0);
                } else if (t == long.class) {
                    f.setLong(model, c.getLong(i));
                } else if (t == int.class) {
                    f.setInt(model, c.getInt(i));
                } else if (t == short.class) {
                    f.setShort(model, c.getShort(i));
                } else if (t == byte.class) {
                    f.setByte(model, (byte) c.getInt(i));
                } else if (t == double.class) {
                    f.setDouble(model, c.getDouble(i));
                } else if (t == float.class) {
                    f.setFloat(model, c.getFloat(i));
                }
            }
            if (model instanceof DataSupport) {
                ((DataSupport) model).baseObjId = c.getLong(c.getColumnIndex("id"));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
    }

    private long getRowId() {
        Field f = idField(getClass());
        try {
            return f == null ? baseObjId : ((Number) f.get(this)).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setRowId(long id) {
        baseObjId = id;
        Field f = idField(getClass());
        try {
            if (f != null && f.getType() == int.class) {
                f.setInt(this, (int) id);
            } else if (f != null && f.getType() == long.class) {
                f.setLong(this, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
