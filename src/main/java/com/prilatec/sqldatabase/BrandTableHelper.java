/*
 * Reads and writes the SQLite "brands" table through DatabaseHelper, one row per brand keyed by
 * its string id. AddAll works as an upsert: AddOne inserts only when FindOne finds no row with
 * that id, and otherwise UpdateOne rewrites the other columns for that id. Each write opens the
 * writable database and closes it after its one statement, while the queries open the readable
 * database and close each cursor in a finally block. Every query copies the same six columns into
 * a Brands object by column name.
 */
package com.prilatec.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prilatec.baseview.Brands;

import java.util.ArrayList;

/**
 * 品牌数据库操作类
 */
public class BrandTableHelper {
	/**
	 * Each helper builds its own DatabaseHelper from the context it was given.
	 */
	private DatabaseHelper db;

	public BrandTableHelper(Context context) {
		this.db = new DatabaseHelper(context);
	}
	/**
	 * 添加一条数据
	 * @param brandsitem
	 * @return
	 */
	public Boolean AddOne(Brands brandsitem) {
		Boolean item = false;
		// The existence check runs first, so each new record costs one query plus one insert.
		if (!FindOne(brandsitem)) {
			SQLiteDatabase readbase = db.getWritableDatabase();
			// Values are bound by position, so the array order must match the column list in the
			// statement.
			readbase.execSQL(
					"insert into brands (id,name,logo,category_id,letter,is_homepage) values (?,?,?,?,?,?)",
					new Object[] { brandsitem.getId(),
							brandsitem.getName(),
							brandsitem.getLogo(),
							brandsitem.getCategory_id(),
							brandsitem.getLetter(),
							brandsitem.getIs_homepage() });
			readbase.close();
			item = true;
		}
		// True only when a new row was inserted; false means a row with that id already existed.
		return item;
	}
	/**
	 * 一个表插入多条数据
	 * if 是否存在
	 * 	有 更新
	 *  没有 添加
	 * @param brandslist
	 */
	public void AddAll(ArrayList<Brands> brandslist) {
		// E.g. for ids "2", "5", "9" where only "5" is stored, "2" and "9" are inserted and "5" is
		// updated.
		for (int i = 0; i <brandslist.size(); i++) {
			Boolean isaddsucceed=AddOne(brandslist.get(i));
			if(!isaddsucceed){
				UpdateOne(brandslist.get(i));
			}
		}
	}

	/**
	 * 一条数据更新事件
	 * 
	 * @param brandsitem
	 */
	public void UpdateOne(Brands brandsitem) {
		SQLiteDatabase readbase = db.getWritableDatabase();
		ContentValues cv =new ContentValues();
		// id is left out of the values, so the row keeps its key and only these five columns
		// change.
		cv.put("name",brandsitem.getName());
		cv.put("logo", brandsitem.getLogo());
		cv.put("category_id", brandsitem.getCategory_id());
		cv.put("letter", brandsitem.getLetter());
		cv.put("is_homepage", brandsitem.getIs_homepage());
		 String[] id={String.valueOf(brandsitem.getId())};

		// When no row has that id, nothing changes and no error is raised.
		readbase.update("brands",
				cv,"id=?",id);
		readbase.close();
	}

	/**
	 * 一个表更新多条数据
	 * @param brandslist
	 */
	public void UpdateAll(ArrayList<Brands> brandslist) {
		for (int i = 0; i <brandslist.size(); i++) {
			UpdateOne(brandslist.get(i));
		}
	}
	/**
	 * 根据id删除一条数据
	 * @param brandsitem
	 */
	public void DeleteOne(Brands brandsitem) {
		SQLiteDatabase readbase = db.getWritableDatabase();
		// Removes every row whose id matches, leaving the table itself in place.
		readbase.execSQL("delete  from brands where id=?",
				new String[] { brandsitem.getId()});
		readbase.close();
	}

	/**
	 * 删除全部数据
	 */
	public void DeleteAll() {
		SQLiteDatabase readbase = db.getWritableDatabase();
		// Empties the table but keeps its structure.
		readbase.execSQL("delete  from brands");
		readbase.close();
	}
	/**
	 * 查询表里是否有一条相同的数据
	 * @param brandsitem
	 * @return
	 */
	public  boolean FindOne(Brands brandsitem) {
		boolean isadd=false;
		SQLiteDatabase readbase = db.getReadableDatabase();
		// When the database is not open, no query runs and the result stays false.
		if (readbase.isOpen()) {
			String sql = "select id from brands where id=?";
			Cursor cursor = readbase.rawQuery(sql,
					new String[] {brandsitem.getId()});
			try {
				// One matching row is enough to report the brand as present.
				if (cursor.moveToNext()) {
					isadd=true;
				}
			} finally {
				cursor.close();
			}
		}

		return isadd;
	}

	/**
	 * 按分类查询全部数据
	 * @return
	 */
	public ArrayList<Brands> FindAll(String category_id) {
		ArrayList<Brands> datalist = new ArrayList<Brands>();
		SQLiteDatabase readbase = db.getReadableDatabase();
		if (readbase.isOpen()) {
			// Matches category_id exactly as text and returns an empty list when nothing matches.
			String sql = "select * from brands where category_id=? ";
			Cursor cursor = readbase.rawQuery(sql, new String[] {category_id});

			try {
				while (cursor.moveToNext()) {
					Brands brandsitem = new Brands();
					// Columns are looked up by name, so the result does not depend on the table's
					// column order.
					brandsitem.setId(cursor.getString(cursor
							.getColumnIndex("id")));
					brandsitem.setCategory_id(cursor.getString(cursor
							.getColumnIndex("category_id")));
					brandsitem.setLetter(cursor.getString(cursor
							.getColumnIndex("letter")));	
					brandsitem.setLogo(cursor.getString(cursor
							.getColumnIndex("logo")));	
					brandsitem.setName(cursor.getString(cursor
							.getColumnIndex("name")));
					brandsitem.setIs_homepage(cursor.getString(cursor
							.getColumnIndex("is_homepage")));
					datalist.add(brandsitem);
				}
			} finally {
				cursor.close();
			}
		}

		return datalist;
	}
	/**
	 * 查询本地首页热门品牌数据（最多24条）
	 * @param category_id
	 * @return
	 */
	public ArrayList<Brands> FindRandomAll(String category_id) {
		ArrayList<Brands> datalist = new ArrayList<Brands>();
		SQLiteDatabase readbase = db.getReadableDatabase();
		if (readbase.isOpen()) {
			// limit 24 caps the count; with no ORDER BY, which rows come back is left to SQLite.
			String sql = "select * from brands where category_id= ? and is_homepage = ? limit 24";
			// is_homepage is compared with the text "1".
			Cursor cursor = readbase.rawQuery(sql, new String[] {category_id,"1"});

			try {
				while (cursor.moveToNext()) {
					Brands brandsitem = new Brands();
					brandsitem.setId(cursor.getString(cursor
							.getColumnIndex("id")));
					brandsitem.setCategory_id(cursor.getString(cursor
							.getColumnIndex("category_id")));
					brandsitem.setLetter(cursor.getString(cursor
							.getColumnIndex("letter")));	
					brandsitem.setLogo(cursor.getString(cursor
							.getColumnIndex("logo")));	
					brandsitem.setName(cursor.getString(cursor
							.getColumnIndex("name")));
					brandsitem.setIs_homepage(cursor.getString(cursor
							.getColumnIndex("is_homepage")));
					datalist.add(brandsitem);
				}
			} finally {
				cursor.close();
			}
		}

		return datalist;
	}
	/**
	 * 查询逗号分隔的id列表对应的本地品牌
	 * @return
	 */
	public ArrayList<Brands> FindBrandsidAll(String brandliststr) {
		ArrayList<Brands> datalist = new ArrayList<Brands>();
		// An empty string skips the lookup entirely and returns an empty list.
		if(!brandliststr.equals("")){//当品牌id为空的话就不进行查询
			// "3,8,3" gives three lookups, so brand 3 appears twice; an id with no row adds
			// nothing, and the results follow the order of the ids in the string.
			String [] brandslist=brandliststr.split(",");
			for (int i = 0; i <brandslist.length; i++) {
				
				// The readable database is fetched again for each id in the loop.
				SQLiteDatabase readbase = db.getReadableDatabase();
				if (readbase.isOpen()) {
					String sql = "select * from brands where id=?";
					Cursor cursor = readbase.rawQuery(sql, new String[] {brandslist[i]});
					try {
						while (cursor.moveToNext()) {
							Brands brandsitem = new Brands();
							brandsitem.setId(cursor.getString(cursor
									.getColumnIndex("id")));
							brandsitem.setCategory_id(cursor.getString(cursor
									.getColumnIndex("category_id")));
							brandsitem.setLetter(cursor.getString(cursor
									.getColumnIndex("letter")));	
							brandsitem.setLogo(cursor.getString(cursor
									.getColumnIndex("logo")));	
							brandsitem.setName(cursor.getString(cursor
									.getColumnIndex("name")));
							brandsitem.setIs_homepage(cursor.getString(cursor
									.getColumnIndex("is_homepage")));
							datalist.add(brandsitem);
						}
					} finally {
						cursor.close();
					}
				}
			}
		}
		return datalist;
	}
}
