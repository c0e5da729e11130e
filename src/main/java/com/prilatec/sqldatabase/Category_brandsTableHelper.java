/*
 * Stores and reads brand rows (id and name) in the category_brands table through a DatabaseHelper
 * created per instance. Every write method opens a writable database, runs one statement and
 * closes it, so the batch methods reopen the database once per item. AddAll combines FindOne,
 * AddOne and UpdateOne into an insert-or-update keyed on id. FindAll maps every row back into
 * CategoryBrands objects.
 */
package com.prilatec.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prilatec.baseview.CategoryBrands;

import java.util.ArrayList;

public class Category_brandsTableHelper {	
	/**
	 * Source of the readable and writable database handles, and each method asks it for a fresh
	 * handle.
	 */
	private DatabaseHelper db;
	public Category_brandsTableHelper(Context context) {
		db = new DatabaseHelper(context);	
	}
	/**
	 * 增加品牌表一行
	 * @param category_brandsitem
	 */
	public Boolean AddOne(CategoryBrands category_brandsitem){
		// An id already in the table makes AddOne return false without writing, so this path never
		// inserts a second row with the same id.
		if (FindOne(category_brandsitem)) {
			return false;
		}
		else {
			SQLiteDatabase writebase = db.getWritableDatabase();
			writebase.execSQL(
							"insert into category_brands (id,name) values (?,?)",
							new Object[] { category_brandsitem.getId(),
									category_brandsitem.getName()});
			writebase.close();
			return true;
		}
	}
	/**
	 * 增加品牌表多行
	 * @param category_brandslist
	 */
	public void AddAll(ArrayList<CategoryBrands> category_brandslist){
		for (int i = 0; i < category_brandslist.size(); i++) {
			Boolean isaddsucceed = AddOne(category_brandslist.get(i));
			// A false result means the id already exists, so the item's name overwrites the stored
			// one. If the list holds the same id twice, the first is inserted and the later item's
			// name wins.
			if (isaddsucceed==false) {
				UpdateOne(category_brandslist.get(i));
			}
		}
	}
	/**
	 * 更新品牌表一行
	 * @param category_brandsitem
	 */
	public void UpdateOne(CategoryBrands category_brandsitem){
		SQLiteDatabase writebase = db.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("name", category_brandsitem.getName());
		String[] id = { String.valueOf(category_brandsitem.getId()) };
		// Only the name column is set, matched by id. An id with no row changes nothing and adds
		// no row.
		writebase.update("category_brands", cv, "id=?", id);
		writebase.close();
	}
	/**
	 * 更新品牌表多行
	 * @param category_brandslist
	 */
	public void UpdateAll(ArrayList<CategoryBrands> category_brandslist){
		for (int i = 0; i < category_brandslist.size(); i++) {
			UpdateOne(category_brandslist.get(i));
		}
	}
	/**
	 * 删除品牌表一行
	 * @param category_brandsitem
	 */
	public void DeleteOne(CategoryBrands category_brandsitem){
		SQLiteDatabase writebase = db.getWritableDatabase();
		writebase.execSQL(
				"delete from category_brands where id=?", new String[] { category_brandsitem.getId() });
		writebase.close();
	}
	/**
	 * 删除品牌表所有行
	 */
	public void DeleteAll(){
		SQLiteDatabase writebase = db.getWritableDatabase();
		writebase.execSQL("delete  from category_brands");
		writebase.close();
	}
	/**
	 * 查询品牌表是否有某行
	 * @param category_brandsitem
	 */
	public boolean  FindOne(CategoryBrands category_brandsitem){
		SQLiteDatabase readbase = db.getReadableDatabase();
		if (readbase.isOpen()){
			String sql = "select id from category_brands where id=?";
			Cursor cursor = readbase.rawQuery(sql, new String[] { category_brandsitem.getId() });
			try {
				// The loop returns on the first row, so one match or several gives true. An empty
				// cursor or a database that is not open gives false.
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
	 * 查询品牌表所有行
	 * @return
	 */
	public ArrayList<CategoryBrands> FindAll(){
		
        ArrayList<CategoryBrands> datalist = new ArrayList<CategoryBrands>();
        
		SQLiteDatabase readbase = db.getReadableDatabase();
        if (readbase.isOpen()) {
            String sql = "select * from category_brands";
            Cursor cursor = readbase.rawQuery(sql, null);
	            try {
	                while (cursor.moveToNext()) {
	                	CategoryBrands category_brandsitem = new CategoryBrands();
	                	// Columns are looked up by name, so the table's column order does not
	                	// matter. An empty table yields an empty list, not null.
	                	category_brandsitem.setId(cursor.getString(cursor.getColumnIndex("id")));
	                	category_brandsitem.setName(cursor.getString(cursor.getColumnIndex("name")));
	                    datalist.add(category_brandsitem);
	                }
	            } finally {
	                cursor.close();
	            }
        }

		return datalist;
	}
}
