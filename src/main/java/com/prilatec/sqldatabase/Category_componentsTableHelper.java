/*
 * Stores and reads component rows (id and name) in the category_components table through a
 * DatabaseHelper created per instance. Each write method opens a writable database, runs one
 * statement and closes it. AddAll turns FindOne, AddOne and UpdateOne into an insert-or-update
 * keyed on id, and FindAll returns every row. FindComponentsidAll resolves a comma-separated id
 * string into the matching rows, in the string's order.
 */
package com.prilatec.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prilatec.baseview.CategoryComponents;

import java.util.ArrayList;

public class Category_componentsTableHelper {	
	private DatabaseHelper db;
	public Category_componentsTableHelper(Context context) {
		db = new DatabaseHelper(context);	
	}
	/**
	 * 增加数据表一行
	 * @param category_componentsitem
	 */
	public Boolean AddOne(CategoryComponents category_componentsitem){
		// FindOne gates the insert. An existing id returns false and leaves the row untouched, and
		// AddAll reads that as a cue to update instead.
		if (FindOne(category_componentsitem)) {
			return false;
		}
		else {
			SQLiteDatabase writebase = db.getWritableDatabase();
			writebase.execSQL(
							"insert into category_components (id,name) values (?,?)",
							new Object[] { category_componentsitem.getId(),
									category_componentsitem.getName()});
			writebase.close();
			return true;
		}
	}
	/**
	 * 增加数据表多行
	 * @param category_componentslist
	 */
	public void AddAll(ArrayList<CategoryComponents> category_componentslist){
		for (int i = 0; i < category_componentslist.size(); i++) {
			Boolean isaddsucceed = AddOne(category_componentslist.get(i));
			// Example: with id 5 stored as "old", an item {5, "new"} fails AddOne and is then
			// renamed to "new" here.
			if (isaddsucceed==false) {
				UpdateOne(category_componentslist.get(i));
			}
		}
	}
	/**
	 * 更新数据表一行
	 * @param category_componentsitem
	 */
	public void UpdateOne(CategoryComponents category_componentsitem){
		SQLiteDatabase writebase = db.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("name", category_componentsitem.getName());
		String[] id = { String.valueOf(category_componentsitem.getId()) };
		// Only name is written, and the WHERE clause binds the id as text. Zero matched rows
		// leaves the table unchanged.
		writebase.update("category_components", cv, "id=?", id);
		writebase.close();
	}
	/**
	 * 更新数据表多行
	 * @param category_componentslist
	 */
	public void UpdateAll(ArrayList<CategoryComponents> category_componentslist){
		for (int i = 0; i < category_componentslist.size(); i++) {
			UpdateOne(category_componentslist.get(i));
		}
	}
	/**
	 * 删除数据表一行
	 * @param category_componentsitem
	 */
	public void DeleteOne(CategoryComponents category_componentsitem){
		SQLiteDatabase writebase = db.getWritableDatabase();
		writebase.execSQL(
				"delete  from category_components where id=?", new String[] { category_componentsitem.getId() });
		writebase.close();
	}
	/**
	 * 删除数据表所有行
	 */
	public void DeleteAll(){
		SQLiteDatabase writebase = db.getWritableDatabase();
		writebase.execSQL("delete  from category_components");
		writebase.close();
	}
	/**
	 * 查询数据表是否有某行
	 * @param category_componentsitem
	 */
	public boolean  FindOne(CategoryComponents category_componentsitem){
		SQLiteDatabase readbase = db.getReadableDatabase();
		if (readbase.isOpen()){
			String sql = "select id from category_components where id=?";
			Cursor cursor = readbase.rawQuery(sql, new String[] { category_componentsitem.getId() });
			try {
				// Returns on the first row found, so duplicate rows make no difference. A database
				// that is not open yields false.
				while (cursor.moveToNext()){
					return true;
				}
			} finally {
				cursor.close();
			}
		}
		return false;	
	}
	/**
	 * 查询数据表所有行
	 * @return
	 */
	public ArrayList<CategoryComponents> FindAll(){
		
        ArrayList<CategoryComponents> datalist = new ArrayList<CategoryComponents>();
        
		SQLiteDatabase readbase = db.getReadableDatabase();
        if (readbase.isOpen()) {
            String sql = "select * from category_components";
            Cursor cursor = readbase.rawQuery(sql, null);
	            try {
	                while (cursor.moveToNext()) {
	                	CategoryComponents category_componentsitem = new CategoryComponents();
	                	category_componentsitem.setId(cursor.getString(cursor.getColumnIndex("id")));
	                	category_componentsitem.setName(cursor.getString(cursor.getColumnIndex("name")));
	                    datalist.add(category_componentsitem);
	                }
	            } finally {
	                cursor.close();
	            }
        }

		return datalist;
	}
	/**
	 * 根据逗号分隔的id查询多行
	 * @param componentstr
	 * @return
	 */
	public ArrayList<CategoryComponents> FindComponentsidAll(String componentstr){
		
        ArrayList<CategoryComponents> datalist = new ArrayList<CategoryComponents>();
        
        SQLiteDatabase readbase = db.getReadableDatabase();
        // An empty string returns the empty list before any query is run. A null string would
        // throw a NullPointerException at this call.
        if (componentstr.equals("")) {
			return datalist;
		}
        // split drops trailing empty pieces and does not trim. So "3,7," gives ["3","7"], while
        // "3, 7" queries "3" and " 7" exactly as written.
        String[] componentslist = componentstr.split(",");
        for (int i = 0; i < componentslist.length; i++) {
       
	        if (readbase.isOpen()) {
	            String sql = "select * from category_components where id=?";
	            // One query runs per id, and its rows are appended in input order. For example,
	            // "7,3,7" yields row 7, row 3, then row 7 again, and an id with no row adds
	            // nothing.
	            Cursor cursor = readbase.rawQuery(sql, new String[] { componentslist[i] });
		            try {
		                while (cursor.moveToNext()) {
		                	CategoryComponents category_componentsitem = new CategoryComponents();
		                	category_componentsitem.setId(cursor.getString(cursor.getColumnIndex("id")));
		                	category_componentsitem.setName(cursor.getString(cursor.getColumnIndex("name")));
		                    datalist.add(category_componentsitem);
		                }
		            } finally {
		            	
		                cursor.close();
		            }
	        }
        }
		return datalist;
	}
}
