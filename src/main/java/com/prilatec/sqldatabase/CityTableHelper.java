/*
 * Stores and reads city rows (id, name, province_id, is_online) in the city table through a
 * DatabaseHelper created per instance. AddAll layers FindOne, AddOne and UpdateOne into an
 * insert-or-update keyed on id, and each write opens and closes its own writable database. FindOne
 * looks a row up by id, FindOneName looks one up by name, and FindAll returns every row as City
 * objects.
 */
package com.prilatec.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prilatec.baseview.City;

import java.util.ArrayList;

public class CityTableHelper {	
	private DatabaseHelper db;
	public CityTableHelper(Context context) {
		db = new DatabaseHelper(context);	
	}
	/**
	 * 增加城市表一行
	 * @param cityitem
	 */
	public Boolean AddOne(City cityitem){
		// FindOne takes the id string itself. An existing id makes AddOne return false with
		// nothing written.
		if (FindOne(cityitem.getId())) {
			return false;
		}
		else {
			SQLiteDatabase writebase = db.getWritableDatabase();
			writebase.execSQL(
							"insert into city (id,name,province_id,is_online) values (?,?,?,?)",
							new Object[] { cityitem.getId(),
									cityitem.getName(),
									cityitem.getProvince_id(),
									cityitem.getIs_online()});
			writebase.close();
			return true;
		}
	}
	/**
	 * 增加城市表多行
	 * @param citylist
	 */
	public void AddAll(ArrayList<City> citylist){
		for (int i = 0; i < citylist.size(); i++) {
			Boolean isaddsucceed = AddOne(citylist.get(i));
			if (isaddsucceed==false) {
				UpdateOne(citylist.get(i));
			}
		}
	}
	/**
	 * 更新城市表一行
	 * @param cityitem
	 */
	public void UpdateOne(City cityitem){
		SQLiteDatabase writebase = db.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// All three non-key columns are overwritten from the item, so a null field in the item is
		// written as NULL rather than kept.
		cv.put("name", cityitem.getName());
		cv.put("province_id", cityitem.getProvince_id());
		cv.put("is_online", cityitem.getIs_online());
		String[] id = { String.valueOf(cityitem.getId()) };
		writebase.update("city", cv, "id=?", id);
		writebase.close();
	}
	/**
	 * 更新城市表多行
	 * @param citylist
	 */
	public void UpdateAll(ArrayList<City> citylist){
		for (int i = 0; i < citylist.size(); i++) {
			UpdateOne(citylist.get(i));
		}
	}
	/**
	 * 删除城市表一行
	 * @param cityitem
	 */
	public void DeleteOne(City cityitem){
		SQLiteDatabase writebase = db.getWritableDatabase();
		writebase.execSQL(
				"delete  from city where id=?", new String[] { cityitem.getId() });
		writebase.close();
	}
	/**
	 * 删除城市表所有行
	 */
	public void DeleteAll(){
		SQLiteDatabase writebase = db.getWritableDatabase();
		writebase.execSQL("delete  from city");
		writebase.close();
	}
	/**
	 * 查询城市表是否有某行
	 * @param cityid
	 */
	public boolean  FindOne(String cityid){
		SQLiteDatabase readbase = db.getReadableDatabase();
		if (readbase.isOpen()){
			String sql = "select id from city where id=?";
			Cursor cursor = readbase.rawQuery(sql, new String[] { cityid });
			try {
				// The first row returns true. No row, or a database that is not open, returns
				// false.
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
	 * 根据名称取id
	 * @param cityname
	 * @return
	 */
	public String  FindOneName(String cityname){
		SQLiteDatabase readbase = db.getReadableDatabase();
		// This default is returned when the database is not open or when no city has this name.
		String cityid = "1";
		if (readbase.isOpen()){
			String sql = "select id from city where name=?";
			Cursor cursor = readbase.rawQuery(sql, new String[] { cityname });
			try {
				// This is an if, not a while, so only the first matching row's id is read. If two
				// cities share a name, which one comes back depends on SQLite's row order.
				if (cursor.moveToNext()){
					cityid = cursor.getString(cursor.getColumnIndex("id"));
				}
			} finally {
				cursor.close();
			}
		}
		return cityid;	
	}
	/**
	 * 查询城市表所有行
	 * @return
	 */
	public ArrayList<City> FindAll(){
		
        ArrayList<City> datalist = new ArrayList<City>();
        
		SQLiteDatabase readbase = db.getReadableDatabase();
        if (readbase.isOpen()) {
            String sql = "select * from city";
            Cursor cursor = readbase.rawQuery(sql, null);
	            try {
	                while (cursor.moveToNext()) {
	                	City cityitem = new City();
	                	// Each column is read by name as a string, including province_id and
	                	// is_online.
	                	cityitem.setId(cursor.getString(cursor.getColumnIndex("id")));
	                	cityitem.setIs_online(cursor.getString(cursor.getColumnIndex("is_online")));
	                	cityitem.setProvince_id(cursor.getString(cursor.getColumnIndex("province_id")));
	                	cityitem.setName(cursor.getString(cursor.getColumnIndex("name")));
	                    datalist.add(cityitem);
	                }
	            } finally {
	                cursor.close();
	            }
        }

		return datalist;
	}
}
