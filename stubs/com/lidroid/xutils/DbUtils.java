// Stand-in for xUtils' DbUtils: a small ORM over SQLite in the file xUtils.db.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

	private final Context context;

	private DbUtils(Context context) {
		this.context = context;
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context);
	}

	private SQLiteDatabase open() {
		return context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null);
	}

	private static String table(Class<?> type) {
		return type.getAnnotation(Table.class).name();
	}

	private static boolean isId(Field f) {
		return f.getName().equals("id") && (f.getType() == long.class || f.getType() == int.class);
	}

	/**
	 * Only non-static String fields, and an int or long field named id, become columns here.
	 * xUtils also maps other field types, such as numbers and booleans.
	 */
	private static List<Field> fields(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) && (isId(f) || f.getType() == String.class)) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	public void saveBindingId(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(type) + " (");
		ContentValues values = new ContentValues();
		Field idField = null;
		try (SQLiteDatabase db = open()) {
			for (Field f : fields(type)) {
				if (isId(f)) {
					idField = f;
					sql.append(f.getName()).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
				} else {
					sql.append(f.getName()).append(" TEXT,");
					values.put(f.getName(), (String) f.get(entity));
				}
			}
			sql.setCharAt(sql.length() - 1, ')');
			db.execSQL(sql.toString());
			long rowId = db.insertOrThrow(table(type), null, values);
			if (idField != null) {
				if (idField.getType() == long.class) {
					idField.setLong(entity, rowId);
				} else {
					idField.setInt(entity, (int) rowId);
				}
			}
		} catch (SQLException | IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	public <T> List<T> findAll(Class<T> type) throws DbException {
		try (SQLiteDatabase db = open()) {
			try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] { table(type) })) {
				if (!c.moveToFirst()) {
					return null;
				}
			}
			List<T> list = new ArrayList<T>();
			List<Field> fields = fields(type);
			try (Cursor c = db.query(table(type), null, null, null, null, null, null)) {
				while (c.moveToNext()) {
					T item = type.getDeclaredConstructor().newInstance();
					for (Field f : fields) {
						int i = c.getColumnIndex(f.getName());
						if (i < 0) {
							continue;
						}
						if (f.getType() == long.class) {
							f.setLong(item, c.getLong(i));
						} else if (f.getType() == int.class) {
							f.setInt(item, c.getInt(i));
						} else {
							f.set(item, c.getString(i));
						}
					}
					list.add(item);
				}
			}
			return list;
		} catch (SQLException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> type) throws DbException {
		try (SQLiteDatabase db = open()) {
			db.delete(table(type), null, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void dropTable(Class<?> type) throws DbException {
		try (SQLiteDatabase db = open()) {
			db.execSQL("DROP TABLE IF EXISTS " + table(type));
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}
}
