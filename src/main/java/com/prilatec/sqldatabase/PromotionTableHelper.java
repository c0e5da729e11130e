/*
 * Reads and writes rows of the promotion table through a private DatabaseHelper. Writes follow an
 * existence check: AddOne inserts only ids that FindOne does not find, and AddAll sends the rest
 * to UpdateOne, which gives insert-or-update for each item. Every write method opens the writable
 * database and closes it when it is done. FindAll builds a Promotion for each row and attaches its
 * company through CompanyTableHelper, using a value derived from the selected-city preference.
 * Promotions whose company lookup yields null are dropped.
 */
package com.prilatec.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.robinframe.common.utils.PreferenceHelper;
import com.prilatec.baseview.Company;
import com.prilatec.baseview.Promotion;
import com.prilatec.config.TeddyConfig;

import java.util.ArrayList;

public class PromotionTableHelper {
	
/**
 * One DatabaseHelper per helper instance. Each method asks it for a database handle on every call
 * instead of keeping one open.
 */
private    DatabaseHelper  db = null;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public PromotionTableHelper(Context context) {this.db=new DatabaseHelper(context);}
	
	/**
	 * 增加一条信息
	 * @param promotionitem  促销实体类
	 * @return 已存在时返回false
	 */
	public  Boolean    AddOne(Promotion   promotionitem){

		// Returns false without writing when a row with this id already exists. Since the table
		// has no key constraint, this check is what keeps ids unique.
		if(FindOne(promotionitem)){return false;}
		else {

			SQLiteDatabase writebase= db.getWritableDatabase();
			// The six values bind in order to the six placeholders, so the array order must follow
			// the column list.
			writebase.execSQL("insert into promotion (id,company_id,title,content,start_time,end_time) values (?,?,?,?,?,?)",
					new Object[] { promotionitem.getId(),promotionitem.getCompany_id(), promotionitem.getTitle(),
							promotionitem.getContent(),promotionitem.getStart_time(),promotionitem.getEnd_time()});
			writebase.close();
			return     true;
		}
	}
	/**
	 * 增加一组信息，已存在的则更新
	 * @param promotionlist  促销ArrayList
	 */
	public void     AddAll(ArrayList<Promotion>   promotionlist ) {

		// Example: a list with ids 5 and 9 where only 9 is stored inserts 5 and updates 9. Each
		// item costs one lookup plus one write.
		for(int i=0;i<promotionlist.size();i++){
			Boolean      isaddsucceed=AddOne(promotionlist.get(i));
			if(!isaddsucceed){
				UpdateOne(promotionlist.get(i));
			}

		}
	}
	/**
	 * Overwrites company_id, title, content, start_time and end_time for rows whose id matches. If
	 * no row matches, nothing changes and nothing is inserted.
	 */
	public  void      UpdateOne(Promotion  promotionitem  ){
		SQLiteDatabase writebase=db.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("company_id",promotionitem.getCompany_id());
		cv.put("title",promotionitem.getTitle());
		cv.put("content",promotionitem.getContent());
		cv.put("start_time", promotionitem.getStart_time());
		cv.put("end_time",promotionitem.getEnd_time());
		String[] id={String.valueOf(promotionitem.getId())};
		writebase.update("promotion",//表名
				cv,//要更新的数据
				"id=?",//更新条件
				id);//更新条件字符串的实际值
		writebase.close();
	}

	public void   UpdateAll(ArrayList<Promotion> promotionlist){
		for(int i=0;i<promotionlist.size();i++){
			UpdateOne(promotionlist.get(i));
		}
	}
	/**
	 * 删除一条信息
	 * @param promotionitem
	 */
	public void        DeleteOne(Promotion   promotionitem){
		SQLiteDatabase writebase=db.getWritableDatabase();
	
		// Removes all rows with this id. An id with no row deletes nothing and raises no error.
		writebase.execSQL("delete  from promotion where id=?", new String[]{promotionitem.getId()});
		writebase.close();
	   }
   /**
    * Empties the table but keeps its schema.
    */
   public     void    DeleteAll(){
	   SQLiteDatabase writebase=db.getWritableDatabase();
	   writebase.execSQL("delete  from promotion");
	   writebase.close();
   }
	/**
	 * Returns false without querying when the readable database is not open. Otherwise it only
	 * checks whether at least one row carries this id.
	 */
	public boolean       FindOne(Promotion    promotionitem) {
		boolean      result = false;
		SQLiteDatabase readbase = db.getReadableDatabase();
		if (readbase.isOpen()) {
			String sql = "select id from promotion where id=?";
			Cursor cursor = readbase.rawQuery(sql, new String[]{promotionitem.getId()});
			if (cursor.moveToNext()) {
				result = true;
			}
			cursor.close();

		}
		return result;
	}
	/**
	 * context is used only for the company and city lookups made for each row.
	 */
	public    ArrayList<Promotion>	FindAll(Context  context){

		ArrayList<Promotion>  datalist = new ArrayList<Promotion>();


		SQLiteDatabase     readbase = db.getReadableDatabase();
		if (readbase.isOpen()) {
			Cursor cursor = readbase.rawQuery("select * from promotion", null);

			try {
				while (cursor.moveToNext()) {

					Promotion      promotionitem = new Promotion();
					promotionitem.setId(cursor.getString(cursor.getColumnIndex("id")));
					
					CompanyTableHelper      companytable=new CompanyTableHelper(context);
					promotionitem.setCompany_id(cursor.getString(cursor.getColumnIndex("company_id")));
					
					// For every row, the selected city is read from the Teddy_prefs preferences,
					// with an empty default. That value passes through FindOneName, and the result
					// goes to FindOneCompany together with the row's company_id.
					CityTableHelper    city=new CityTableHelper(context);
					String cityid=city.FindOneName(PreferenceHelper.readString(context, TeddyConfig.Teddy_prefs,
							TeddyConfig.SelectCity, ""));
					Company  onecompany=companytable.FindOneCompany(cursor.getString(cursor.getColumnIndex("company_id")), context,cityid);
					promotionitem.setCompany(onecompany);
					
					promotionitem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					promotionitem.setContent(cursor.getString(cursor.getColumnIndex("content")));
					promotionitem.setStart_time(cursor.getString(cursor.getColumnIndex("start_time")));
					promotionitem.setEnd_time(cursor.getString(cursor.getColumnIndex("end_time")));
					// A promotion whose company lookup returns null is left out, so the list can
					// be shorter than the table.
					if(onecompany != null){
					datalist.add(promotionitem);
					}
				}
			} finally {
				// The finally block closes the cursor even when building a row throws.
				cursor.close();
			}
			}
		return datalist;
		}
	}
