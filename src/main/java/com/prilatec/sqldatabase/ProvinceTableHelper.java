/*
 * Reads and writes rows of the province table, each an id and a name, through a private
 * DatabaseHelper. AddOne inserts only ids that FindOne does not find, and AddAll pairs it with
 * UpdateOne so each listed province is either inserted or has its name refreshed. Write methods
 * open and close the writable database on each call. FindAll returns every row as a Province, in
 * the order the query yields them.
 */
package com.prilatec.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prilatec.baseview.Province;

import java.util.ArrayList;

public class ProvinceTableHelper {
	
private    DatabaseHelper  db = null;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public ProvinceTableHelper(Context context) {this.db=new DatabaseHelper(context);}
	
	/**
	 * 增加一条信息
	 * @param provinceitem  省份实体类
	 * @return 已存在时返回false
	 */
	public  Boolean    AddOne(Province    provinceitem){

		// Returns false without writing when the id is already stored. The table has no key
		// constraint, so this check alone prevents duplicates.
		if(FindOne(provinceitem)){return false;}
		else {

			SQLiteDatabase writebase= db.getWritableDatabase();
			// Both values bind as strings. Under the id column's integer affinity, an id such as
			// "12" is stored as the number 12.
			writebase.execSQL("insert into province (id,name) values (?,?)",
					new String[]{provinceitem.getId(),provinceitem.getName()});
			writebase.close();
			return     true;
		}
	}
	/**
	 * 增加一组信息，已存在的则更新
	 * @param provincelist  省份ArrayList
	 */
	public void     AddAll(ArrayList<Province>   provincelist ) {

		// Example: ids 1 and 2 where 2 already exists inserts 1 and renames 2. Each item costs one
		// lookup and one write.
		for(int i=0;i<provincelist.size();i++){
			Boolean      isaddsucceed=AddOne(provincelist.get(i));
			if(!isaddsucceed){
				UpdateOne(provincelist.get(i));
			}

		}
	}
	/**
	 * Only name is rewritten. The id selects the row and stays the same, and an unknown id updates
	 * nothing.
	 */
	public  void      UpdateOne(Province   provinceitem ){
		SQLiteDatabase writebase=db.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("name",provinceitem.getName());
		String[] id={String.valueOf(provinceitem.getId())};
		writebase.update("province",//表名
				cv,//要更新的数据
				"id=?",//更新条件
				id);//更新条件字符串的实际值
		writebase.close();
	}

	public void   UpdateAll(ArrayList<Province > provincelist){
		for(int i=0;i< provincelist.size();i++){
			UpdateOne(provincelist.get(i));
		}
	}
	/**
	 * 删除一条信息
	 * @param provinceitem
	 */
	public void        DeleteOne(Province   provinceitem){
		SQLiteDatabase writebase=db.getWritableDatabase();

		// Deletes all rows with this id. An id with no row is not an error.
		writebase.execSQL("delete  from province where id=?", new String[]{provinceitem.getId()});
		writebase.close();
	}
public     void    DeleteAll(){
	   SQLiteDatabase writebase=db.getWritableDatabase();
	   writebase.execSQL("delete  from province");
	   writebase.close();
   }
	/**
	 * The id binds as a string. The column's numeric affinity still lets "12" match a stored 12.
	 */
	public boolean       FindOne(Province    provinceitem) {
		boolean      result = false;
		SQLiteDatabase readbase = db.getReadableDatabase();
		if (readbase.isOpen()) {
			String sql = "select id from province where id=?";
			Cursor cursor = readbase.rawQuery(sql, new String[]{provinceitem.getId()});
			if (cursor.moveToNext()) {
				result = true;
			}
			cursor.close();

		}
		return result;
	}
	/**
	 * Returns an empty list, never null, when the table is empty or the database is not open.
	 */
	public    ArrayList<Province>	FindAll(){

		ArrayList<Province>  datalist = new ArrayList<Province>();


		SQLiteDatabase     readbase = db.getReadableDatabase();
		if (readbase.isOpen()) {
			Cursor cursor = readbase.rawQuery("select * from province", null);


				while (cursor.moveToNext()) {

					Province      provinceitem = new Province();
					provinceitem.setId(cursor.getString(cursor.getColumnIndex("id")));
					provinceitem.setName(cursor.getString(cursor.getColumnIndex("name")));
					datalist.add(provinceitem);
				}
				cursor.close();

			return datalist;
		}
		return datalist;

	}
}
