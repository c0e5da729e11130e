/*
 * Stores and loads series rows, each an id, a name and a brand_id, through a private
 * DatabaseHelper. Writes follow the existence check used by the other table helpers: AddOne
 * inserts only ids that FindOne misses, and AddAll updates the rest through UpdateOne. FindAll
 * returns the whole table. FindSeriesidAll turns a comma-separated id string into Series objects
 * with one query per id. Write methods open and close the writable database on each call.
 */
package com.prilatec.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prilatec.baseview.Series;

import java.util.ArrayList;

public class SeriesTableHelper {
	
private    DatabaseHelper  db = null;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public SeriesTableHelper(Context context) {this.db=new DatabaseHelper(context);}
	
	/**
	 * 增加一条信息
	 * @param seriesitem  系列实体类
	 * @return 已存在时返回false
	 */
	public  Boolean    AddOne(Series   seriesitem){

		// Returns false without writing when the id is already present. The table itself allows
		// duplicates, so this check is what stops them.
		if(FindOne(seriesitem)){return false;}
		else {

			SQLiteDatabase writebase= db.getWritableDatabase();
			// The array order must match the column list id, name, brand_id.
			writebase.execSQL("insert into series (id,name,brand_id) values (?,?,?)",
					new Object[]{seriesitem.getId(),seriesitem.getName(),seriesitem.getBrand_id()});
			writebase.close();
			return     true;
		}
	}
	/**
	 * 增加一组信息，已存在的则更新
	 * @param serieslist  系列ArrayList
	 */
	public void     AddAll(ArrayList<Series>   serieslist ) {

		// Example: ids 3 and 4 with only 4 stored inserts 3 and updates 4.
		for(int i=0;i<serieslist.size();i++){
			Boolean      isaddsucceed=AddOne(serieslist.get(i));
			if(!isaddsucceed){
				UpdateOne(serieslist.get(i));
			}

		}
	}
	public  void      UpdateOne(Series seriesitem){
		SQLiteDatabase writebase=db.getWritableDatabase();
		ContentValues cv=new ContentValues();
		// id is written back with the same value it is matched on, so it stays unchanged. name and
		// brand_id are the fields actually refreshed.
		cv.put("id", seriesitem.getId());
		cv.put("name", seriesitem.getName());
		cv.put("brand_id",seriesitem.getBrand_id());
		String[] id={String.valueOf(seriesitem.getId())};
		writebase.update("series",//表名
				cv,//要更新的数据
				"id=?",//更新条件
				id);//更新条件字符串的实际值
		writebase.close();
	}

	public void   UpdateAll(ArrayList<Series> serieslist){
		for(int i=0;i<serieslist.size();i++){
			UpdateOne(serieslist.get(i));
		}
	}
	/**
	 * 删除一条信息
	 * @param seriesitem
	 */
	public void        DeleteOne(Series   seriesitem){
		SQLiteDatabase writebase=db.getWritableDatabase();
	
		// Deletes all rows with this id. A missing id deletes nothing.
		writebase.execSQL("delete  from series where id=?", new String[]{seriesitem.getId()});
		writebase.close();
	   }
   public     void    DeleteAll(){
	   SQLiteDatabase writebase=db.getWritableDatabase();
	   writebase.execSQL("delete from series");
	   writebase.close();
   }
	/**
	 * Returns false when the readable database is not open. Otherwise it reports whether any row
	 * has this id.
	 */
	public boolean       FindOne(Series    seriesitem) {
		boolean      result = false;
		SQLiteDatabase readbase = db.getReadableDatabase();
		if (readbase.isOpen()) {
			String sql = "select id from series where id=?";
			Cursor cursor = readbase.rawQuery(sql, new String[]{seriesitem.getId()});
			if (cursor.moveToNext()) {
				result = true;
			}
			cursor.close();

		}
		return result;
	}
	public    ArrayList<Series>	FindAll(){

		ArrayList<Series>  datalist = new ArrayList<Series>();


		SQLiteDatabase     readbase = db.getReadableDatabase();
		if (readbase.isOpen()) {
			Cursor cursor = readbase.rawQuery("select * from series", null);

			
				while (cursor.moveToNext()) {

					Series      seriesitem = new Series();
					seriesitem.setId(cursor.getString(cursor.getColumnIndex("id")));
					seriesitem.setBrand_id(cursor.getString(cursor.getColumnIndex("brand_id")));
					seriesitem.setName(cursor.getString(cursor.getColumnIndex("name")));
					datalist.add(seriesitem);

				}
				cursor.close();
		}
		// FindAll closes the readable database once the list is built, so the next read reopens it
		// through getReadableDatabase.
		readbase.close();
		return datalist;
	}
	/**
	 * Returns one Series for each id in the string that has a row, following the order of the
	 * string.
	 */
	public     ArrayList<Series>   FindSeriesidAll(String seriesstr){

		ArrayList<Series> datalist = new ArrayList<Series>();
		SQLiteDatabase    readbase = db.getReadableDatabase();
		// An empty string returns an empty list without querying. A null argument throws
		// NullPointerException here.
		if(!seriesstr.equals("")) {
			// Example: "3,7" runs two queries, for id 3 and then id 7. An id with no row adds
			// nothing, and a repeated id such as "3,3" adds that series twice.
			String[] serieslist = seriesstr.split(",");
			for (int i = 0; i < serieslist.length; i++) {
				// Checked before each query; if the database is not open, that id is skipped and
				// not an error.
				if (readbase.isOpen()) {

					Cursor cursor = readbase.rawQuery("select * from series where id=?", new String[]{serieslist[i]});

					while (cursor.moveToNext()) {
						Series seriesitem = new Series();
						seriesitem.setId(cursor.getString(cursor.getColumnIndex("id")));
						seriesitem.setBrand_id(cursor.getString(cursor.getColumnIndex("brand_id")));
						seriesitem.setName(cursor.getString(cursor.getColumnIndex("name")));
						datalist.add(seriesitem);
					}
					cursor.close();
				}
			}
		
		// Closed only on this non-empty path, after all per-id queries have finished with the same
		// handle.
		readbase.close();
		return   datalist;
		}
		else {return   datalist;}
	}
}
