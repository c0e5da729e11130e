/*
 * Reads and writes rows of the company table through the DatabaseHelper built in the constructor,
 * copying each row into a Company or Collect one column at a time. Writes are keyed on the id
 * column. AddOne inserts only when FindOne finds no row with that id, and AddAll falls back to
 * UpdateOne when the id is already there, so a batch works as insert-or-overwrite. The collect
 * column can also be updated on its own through UpdateCollectOne and UpdateCollectAll. Most
 * finders also turn the brands, series and components strings into lists through the brand, series
 * and category-components helpers. Each write method closes the database it opened, and each read
 * method closes its cursor in a finally block.
 */
package com.prilatec.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prilatec.baseview.Brands;
import com.prilatec.baseview.CategoryComponents;
import com.prilatec.baseview.Collect;
import com.prilatec.baseview.Company;
import com.prilatec.baseview.Series;

import java.util.ArrayList;

public class CompanyTableHelper {
    /**
     * One helper per instance; every method asks it for a readable or writable database on each
     * call instead of keeping one open between calls.
     */
    private DatabaseHelper db;
    public CompanyTableHelper(Context context){
        db=new DatabaseHelper(context);
    }
	
  /**
   * Returns true only when a new row was inserted; an existing id gives false and leaves the table
   * untouched, and AddAll treats that as its cue to call UpdateOne. The existence check runs on a
   * readable database before the writable one is opened.
   */
  public Boolean AddOne(Company companyitem) {
	  Boolean isaddsucceed = false;
     if (FindOne(companyitem)) {//如果ID已经存在则返回false更新字段
		 isaddsucceed = false;
     } else {
	 
        SQLiteDatabase writebase = db.getWritableDatabase();
		// The 24 column names and the 24 values in the Object array match by position, so adding
		// or reordering a column means changing both lists together. The id comes from the Company
		// and is not generated by the database.
		writebase.execSQL("insert into company (id,name,brief_intro,is_decoration,charger,city_id,address,tel1,tel2,mobile1,mobile2,mobile1_surname,mobile2_surname,qq1,qq2,weixin,fax,website,business_area,is_checked,brands,series,components,collect) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[]{companyitem.getId(), companyitem.getName(),companyitem.getBrief_intro(),companyitem.getIs_decoration(),companyitem.getCharger(),companyitem.getCity_id(),companyitem.getAddress(),companyitem.getTel1(),companyitem.getTel2(),companyitem.getMobile1(),companyitem.getMobile2(),companyitem.getMobile1_surname(),companyitem.getMobile2_surname(),companyitem.getQq1(),companyitem.getQq2(),companyitem.getWeixin(),companyitem.getFax(),companyitem.getWebsite(),companyitem.getBusiness_area(),companyitem.getIs_checked(),companyitem.getBrands(),companyitem.getSeries(),companyitem.getComponents(),companyitem.getCollect()});
		isaddsucceed = true;
		// Closed only in this branch, because the writable database is opened only here.
		writebase.close();
    }
	return isaddsucceed;
  }
  /**
   * Upserts each item in list order. For example, with ids A (absent) and B (present), A is
   * inserted and B's columns are overwritten by UpdateOne. Each item opens and closes the database
   * on its own with no surrounding transaction, so an exception partway leaves the earlier items
   * written. An empty list does nothing.
   */
  public void AddAll(ArrayList<Company> companylist){
      
	 for(int i=0;i<companylist.size();i++){
		   Boolean isaddsucceed=AddOne(companylist.get(i));
		   if(!isaddsucceed){
		       UpdateOne(companylist.get(i));
		   }
	 }
  
  }
  
  
  
    /**
     * Writes only the collect column of the row whose id equals collect.getId(), leaving every
     * other column as it is. If no row has that id, the update matches nothing and no row is
     * created.
     */
    public void UpdateCollectOne(Collect collect){
        //对应更新到数据库
        SQLiteDatabase writebase=db.getWritableDatabase();
        ContentValues cv = new ContentValues();                    //实例化ContentValues
		cv.put("collect", collect.getCollect());
        
        
        String[] id = {String.valueOf(collect.getId())};                 //条件
  
        writebase.update("company", cv, "id=?",id);        
        writebase.close();                                         //释放资源
    }

  /**
   * Overwrites every column except id with the Company's current values, for the row with the same
   * id; a null field becomes NULL in that row. It never inserts, so a Company not yet in the table
   * changes nothing. AddAll covers that case by trying AddOne first.
   */
  public void UpdateOne(Company companyitem){
        //对应更新到数据库
        SQLiteDatabase writebase=db.getWritableDatabase();
        ContentValues cv = new ContentValues();                    //实例化ContentValues
		cv.put("name", companyitem.getName());
        cv.put("brief_intro", companyitem.getBrief_intro());
		cv.put("is_decoration", companyitem.getIs_decoration());
        cv.put("charger", companyitem.getCharger());
		cv.put("city_id", companyitem.getCity_id());
		cv.put("address", companyitem.getAddress());
        cv.put("tel1", companyitem.getTel1());
        cv.put("tel2", companyitem.getTel2());
		cv.put("mobile1", companyitem.getMobile1());
		cv.put("mobile2", companyitem.getMobile2());
        cv.put("mobile1_surname", companyitem.getMobile1_surname());
        cv.put("mobile2_surname", companyitem.getMobile2_surname());
		cv.put("qq1", companyitem.getQq1());
		cv.put("qq2", companyitem.getQq2());
        cv.put("weixin", companyitem.getWeixin());
        cv.put("fax", companyitem.getFax());
		cv.put("website", companyitem.getWebsite());
		cv.put("business_area", companyitem.getBusiness_area());
        cv.put("is_checked", companyitem.getIs_checked());
        cv.put("brands", companyitem.getBrands());
		cv.put("series", companyitem.getSeries());
		cv.put("components", companyitem.getComponents());
		cv.put("collect", companyitem.getCollect());
        
        // The id only selects the row; it is not part of cv, so a row's id is never changed here.
        String[] id = {String.valueOf(companyitem.getId())};                 //条件
  
        writebase.update("company", cv, "id=?",id);        
        writebase.close();                                         //释放资源
    }

  /**
   * Unlike AddAll, this changes only rows that already exist; items whose id is absent are passed
   * over, because UpdateOne never inserts.
   */
  public void UpdateAll(ArrayList<Company> companylist){
  
      for(int i=0;i<companylist.size();i++){
	       UpdateOne(companylist.get(i));
	  }
  
  }


  /**
   * Each Collect is checked with FindCollectOne first and updated only when its id is already a
   * company row, so collect data for unknown ids never adds rows.
   */
  public void UpdateCollectAll(ArrayList<Collect> collectlist){
      for(int i=0;i<collectlist.size();i++){
          boolean idexist=FindCollectOne(collectlist.get(i).getId());
		  if(idexist){
	        UpdateCollectOne(collectlist.get(i));
		  }
	  }
  
  }
  
  /**
   * Only the Company's id is used; every row with that id is removed, and nothing happens when
   * none matches.
   */
  public void DeleteOne(Company companyitem){
	
	SQLiteDatabase writebase = db.getWritableDatabase();
	writebase.execSQL("delete  from company where id=?",new String[]{companyitem.getId()});
	writebase.close();
  
  }

  /**
   * Empties the whole company table across all cities; the table itself stays.
   */
  public void DeleteAll(){
       SQLiteDatabase writebase = db.getWritableDatabase();
       writebase.execSQL("delete from company");
	   writebase.close();
  }
  /**
   * True when at least one row has the Company's id. If the readable database is not open, the
   * query is skipped and false is returned, which AddOne reads as absent and then tries to insert.
   */
  public boolean FindOne(Company companyitem){
	boolean doesItemExist = false;
	SQLiteDatabase readbase = db.getReadableDatabase();
	if(readbase.isOpen()){
		 String sql = "select id from company where id=?";
		 Cursor cursor = readbase.rawQuery(sql, new String[]{companyitem.getId()});
		
		 try{
			if(cursor.moveToNext()){
			   doesItemExist = true;
			}		
		} finally{
			cursor.close();
		}
	}

	return doesItemExist;
  }
 
   /**
    * Same lookup as FindOne, but it takes the id string directly, because UpdateCollectAll holds a
    * Collect rather than a Company.
    */
   public boolean FindCollectOne(String id){
	boolean doesItemExist = false;
	SQLiteDatabase readbase = db.getReadableDatabase();
	if(readbase.isOpen()){
		 String sql = "select id from company where id=?";
		 Cursor cursor = readbase.rawQuery(sql, new String[]{id});
		
		 try{
			if(cursor.moveToNext()){
			   doesItemExist = true;
			}		
		} finally{
			cursor.close();
		}
	}

	return doesItemExist;
  }
  
  /**
   * Returns every row whose city_id equals cityid, with no ORDER BY, and sets only the plain
   * columns. brands, series and components stay raw strings, and setBrandslist, setSerieslist and
   * setComponentslist are never called, unlike in the search methods below. An unknown city gives
   * an empty list.
   */
  public ArrayList<Company>  FindAll(String  cityid){
	 ArrayList<Company> datalist = new ArrayList<Company>();
	SQLiteDatabase  readbase = db.getReadableDatabase();
	if(readbase.isOpen()){
		 String sql = "select * from company where city_id=?";
		 Cursor cursor = readbase.rawQuery(sql, new String[]{cityid});
		 try{
			while(cursor.moveToNext()){
				Company companyitem = new Company();
				companyitem.setId(cursor.getString(cursor.getColumnIndex("id")));
				companyitem.setName(cursor.getString(cursor.getColumnIndex("name")));
				companyitem.setBrief_intro(cursor.getString(cursor.getColumnIndex("brief_intro")));
				companyitem.setIs_decoration(cursor.getString(cursor.getColumnIndex("is_decoration")));
				companyitem.setCharger(cursor.getString(cursor.getColumnIndex("charger")));
				companyitem.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
				companyitem.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				companyitem.setTel1(cursor.getString(cursor.getColumnIndex("tel1")));
				companyitem.setTel2(cursor.getString(cursor.getColumnIndex("tel2")));
				companyitem.setMobile1(cursor.getString(cursor.getColumnIndex("mobile1")));
				companyitem.setMobile2(cursor.getString(cursor.getColumnIndex("mobile2")));
				companyitem.setMobile1_surname(cursor.getString(cursor.getColumnIndex("mobile1_surname")));
				companyitem.setMobile2_surname(cursor.getString(cursor.getColumnIndex("mobile2_surname")));
				companyitem.setQq1(cursor.getString(cursor.getColumnIndex("qq1")));
				companyitem.setQq2(cursor.getString(cursor.getColumnIndex("qq2")));
				companyitem.setWeixin(cursor.getString(cursor.getColumnIndex("weixin")));
				companyitem.setFax(cursor.getString(cursor.getColumnIndex("fax")));
				companyitem.setWebsite(cursor.getString(cursor.getColumnIndex("website")));
				companyitem.setBusiness_area(cursor.getString(cursor.getColumnIndex("business_area")));
				companyitem.setIs_checked(cursor.getString(cursor.getColumnIndex("is_checked")));
				companyitem.setBrands(cursor.getString(cursor.getColumnIndex("brands")));
				companyitem.setSeries(cursor.getString(cursor.getColumnIndex("series")));
				companyitem.setComponents(cursor.getString(cursor.getColumnIndex("components")));
				companyitem.setCollect(cursor.getString(cursor.getColumnIndex("collect")));
				datalist.add(companyitem);
			}
		}finally{
		cursor.close();
		}

	
	}
	return datalist;
  }

    //在逗号分隔的字段中匹配datavalue，搜索相关公司，只保留当前城市的结果
  public ArrayList<Company>  FindWheresLikeAll(String datakey,String datavalue,Context context,String cityid){
     // Results come back in random order. The city check happens in Java after each row is fully
     // built, so rows from other cities still trigger three lookups in other tables before they
     // are dropped. Any exception while reading rows is logged and swallowed, and whatever the
     // list holds at that point is returned.
     ArrayList<Company> datalist = new ArrayList<Company>();
     SQLiteDatabase  readbase = db.getReadableDatabase();
	 if(readbase.isOpen()){
		 // datakey is spliced into the SQL text, not bound, so it must be a column name of
		 // company. Only datavalue goes through the placeholders.
		 String current_sql_sel="SELECT  * FROM " + "company" + " where "+datakey+" like ?" + " or " +datakey+" like ? or "+datakey+" like ? "+" or " +datakey+" like ? ORDER BY RANDOM()";
		 // The four patterns cover the value in the middle, at the start, at the end, and as the
		 // whole field. For a column holding 3,12,7: datavalue 12 matches the first, 3 the second
		 // and 7 the third, and a column holding just 12 matches the fourth. datavalue 1 matches
		 // none, because each pattern needs a comma or a field edge next to the value.
		 Cursor cursor = readbase.rawQuery(current_sql_sel,new String[]{"%,"+datavalue+",%",datavalue+",%","%,"+datavalue,String.valueOf(datavalue)});
		   try{
			   while(cursor.moveToNext()){
			        Company companyitem = new Company();
					companyitem.setId(cursor.getString(cursor.getColumnIndex("id")));
					companyitem.setName(cursor.getString(cursor.getColumnIndex("name")));
					companyitem.setBrief_intro(cursor.getString(cursor.getColumnIndex("brief_intro")));
					companyitem.setIs_decoration(cursor.getString(cursor.getColumnIndex("is_decoration")));
					companyitem.setCharger(cursor.getString(cursor.getColumnIndex("charger")));
					companyitem.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
					companyitem.setAddress(cursor.getString(cursor.getColumnIndex("address")));
					companyitem.setTel1(cursor.getString(cursor.getColumnIndex("tel1")));
					companyitem.setTel2(cursor.getString(cursor.getColumnIndex("tel2")));
					companyitem.setMobile1(cursor.getString(cursor.getColumnIndex("mobile1")));
					companyitem.setMobile2(cursor.getString(cursor.getColumnIndex("mobile2")));
					companyitem.setMobile1_surname(cursor.getString(cursor.getColumnIndex("mobile1_surname")));
					companyitem.setMobile2_surname(cursor.getString(cursor.getColumnIndex("mobile2_surname")));
					companyitem.setQq1(cursor.getString(cursor.getColumnIndex("qq1")));
					companyitem.setQq2(cursor.getString(cursor.getColumnIndex("qq2")));
					companyitem.setWeixin(cursor.getString(cursor.getColumnIndex("weixin")));
					companyitem.setFax(cursor.getString(cursor.getColumnIndex("fax")));
					companyitem.setWebsite(cursor.getString(cursor.getColumnIndex("website")));
					companyitem.setBusiness_area(cursor.getString(cursor.getColumnIndex("business_area")));
					companyitem.setIs_checked(cursor.getString(cursor.getColumnIndex("is_checked")));
					
					// The raw brands string stays on the Company and is also passed to the brand
					// helper, whose result becomes the Brands list. Series and components below
					// follow the same pattern with their own helpers, and a new helper of each
					// kind is created for every row.
					BrandTableHelper brandtable=new BrandTableHelper(context);
					String brands=cursor.getString(cursor.getColumnIndex("brands"));
					ArrayList<Brands> Brandslist=brandtable.FindBrandsidAll(brands);
					companyitem.setBrands(brands);
					companyitem.setBrandslist(Brandslist);
						
					String seriesstr=cursor.getString(cursor.getColumnIndex("series"));
					SeriesTableHelper seriestable=new SeriesTableHelper(context);
					ArrayList<Series> Serieslist=seriestable.FindSeriesidAll(seriesstr);
					companyitem.setSeries(seriesstr);
					companyitem.setSerieslist(Serieslist);
												
					String componentsstr=cursor.getString(cursor.getColumnIndex("components"));
					Category_componentsTableHelper Category_componentstable=new Category_componentsTableHelper(context);
					ArrayList<CategoryComponents> Componentlist=Category_componentstable.FindComponentsidAll(componentsstr);
					companyitem.setComponents(componentsstr);
					companyitem.setComponentslist(Componentlist);
												
					companyitem.setCollect(cursor.getString(cursor.getColumnIndex("collect")));
                       // Rows whose city_id differs from cityid are dropped here, after all the
                       // lookups above have already run for them.
                       if(cityid.equals(cursor.getString(cursor.getColumnIndex("city_id")))){
					       datalist.add(companyitem);
					   }
				}
                           
			}catch(Exception e){
			     // Logged at verbose level only, so a read that fails partway returns the same
			     // shape of result as one that simply matched fewer rows.
			     Log.v("FindWheresLikeAll", e.toString());
			}finally{
				cursor.close();
			   
			}
     }
	 return datalist;
 
  }
  
   /**
    * Exact match of the datakey column against datavalue within one city, in random order, with
    * the brand, series and component lists resolved per row as in FindWheresLikeAll.
    */
   public ArrayList<Company>  FindWheresAll(String datakey,String datavalue,Context context,String cityid){

	 ArrayList<Company> datalist = new ArrayList<Company>();
	 SQLiteDatabase  readbase = db.getReadableDatabase();
	 if(readbase.isOpen()){
		 // Unlike FindWheresLikeAll, the city is filtered in SQL here, and exceptions are not
		 // caught but reach the caller. The same datakey column-name rule applies.
		 String current_sql_sel="SELECT  * FROM " + "company" + " where "+datakey+"=?"+" and city_id = ? ORDER BY RANDOM()";
		 // Bind order follows the placeholders: datavalue fills the datakey test and cityid fills
		 // the city_id test.
		 Cursor cursor = readbase.rawQuery(current_sql_sel,new String[]{datavalue,cityid});
		   try{
			   while(cursor.moveToNext()){
			        Company companyitem = new Company();
					companyitem.setId(cursor.getString(cursor.getColumnIndex("id")));
					companyitem.setName(cursor.getString(cursor.getColumnIndex("name")));
					companyitem.setBrief_intro(cursor.getString(cursor.getColumnIndex("brief_intro")));
					companyitem.setIs_decoration(cursor.getString(cursor.getColumnIndex("is_decoration")));
					companyitem.setCharger(cursor.getString(cursor.getColumnIndex("charger")));
					companyitem.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
					companyitem.setAddress(cursor.getString(cursor.getColumnIndex("address")));
					companyitem.setTel1(cursor.getString(cursor.getColumnIndex("tel1")));
					companyitem.setTel2(cursor.getString(cursor.getColumnIndex("tel2")));
					companyitem.setMobile1(cursor.getString(cursor.getColumnIndex("mobile1")));
					companyitem.setMobile2(cursor.getString(cursor.getColumnIndex("mobile2")));
					companyitem.setMobile1_surname(cursor.getString(cursor.getColumnIndex("mobile1_surname")));
					companyitem.setMobile2_surname(cursor.getString(cursor.getColumnIndex("mobile2_surname")));
					companyitem.setQq1(cursor.getString(cursor.getColumnIndex("qq1")));
					companyitem.setQq2(cursor.getString(cursor.getColumnIndex("qq2")));
					companyitem.setWeixin(cursor.getString(cursor.getColumnIndex("weixin")));
					companyitem.setFax(cursor.getString(cursor.getColumnIndex("fax")));
					companyitem.setWebsite(cursor.getString(cursor.getColumnIndex("website")));
					companyitem.setBusiness_area(cursor.getString(cursor.getColumnIndex("business_area")));
					companyitem.setIs_checked(cursor.getString(cursor.getColumnIndex("is_checked")));
					
					BrandTableHelper brandtable=new BrandTableHelper(context);
					String brands=cursor.getString(cursor.getColumnIndex("brands"));
					ArrayList<Brands> Brandslist=brandtable.FindBrandsidAll(brands);
					companyitem.setBrands(brands);
					companyitem.setBrandslist(Brandslist);
						
					String seriesstr=cursor.getString(cursor.getColumnIndex("series"));
					SeriesTableHelper seriestable=new SeriesTableHelper(context);
					ArrayList<Series> Serieslist=seriestable.FindSeriesidAll(seriesstr);
					companyitem.setSeries(seriesstr);
					companyitem.setSerieslist(Serieslist);
												
					String componentsstr=cursor.getString(cursor.getColumnIndex("components"));
					Category_componentsTableHelper Category_componentstable=new Category_componentsTableHelper(context);
					ArrayList<CategoryComponents> Componentlist=Category_componentstable.FindComponentsidAll(componentsstr);
					companyitem.setComponents(componentsstr);
					companyitem.setComponentslist(Componentlist);
												
					companyitem.setCollect(cursor.getString(cursor.getColumnIndex("collect")));
				    // Every matching row is kept, since the query has already limited the rows to
				    // cityid.
				    datalist.add(companyitem);
				}
            }finally{
				cursor.close();
			}
     }
	 return datalist;
 
  }
  
   /**
    * Only id and collect are read into each Collect, whatever other columns the row has. datakey
    * must name a column, as in the other search methods.
    */
   public ArrayList<Collect>  FindWheresCollectAll(String datakey,String datavalue,Context context){

	    // There is no city filter and no ORDER BY, so rows from every city come back in whatever
	    // order SQLite returns them; an empty list means no row matched.
	    ArrayList<Collect> datalist = new ArrayList<Collect>();
	    SQLiteDatabase  readbase = db.getReadableDatabase();
	    if(readbase.isOpen()){
		   String current_sql_sel="SELECT  * FROM " + "company" + " where "+datakey+"=? ";
		   Cursor cursor = readbase.rawQuery(current_sql_sel,new String[]{datavalue});
		   try{
			   while(cursor.moveToNext()){
			        Collect companyitem = new Collect();
					companyitem.setId(cursor.getString(cursor.getColumnIndex("id")));
					companyitem.setCollect(cursor.getString(cursor.getColumnIndex("collect")));
				    datalist.add(companyitem);
				}
            }finally{
				cursor.close();
			}
     }
	 return datalist;
 
  }
  
  
  /**
   * Returns null when no row has both this id and this city_id, so callers must check for null. A
   * company stored under a different city is not found even when the id exists.
   */
  public Company FindOneCompany(String id,Context context,String cityid){
	Company companyitem=null;
	SQLiteDatabase  readbase = db.getReadableDatabase();
	if(readbase.isOpen()){
		 Cursor cursor = readbase.rawQuery("select * from company where id= ? and city_id = ?", new String[]{id,cityid});
		 try{
			// If several rows match, each pass replaces companyitem, and the last row read is the
			// one returned.
			while(cursor.moveToNext()){
			      companyitem = new Company();
			      companyitem.setId(cursor.getString(cursor.getColumnIndex("id")));
				    companyitem.setName(cursor.getString(cursor.getColumnIndex("name")));
				    companyitem.setBrief_intro(cursor.getString(cursor.getColumnIndex("brief_intro")));
				    companyitem.setIs_decoration(cursor.getString(cursor.getColumnIndex("is_decoration")));
					companyitem.setCharger(cursor.getString(cursor.getColumnIndex("charger")));
					companyitem.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
				    companyitem.setAddress(cursor.getString(cursor.getColumnIndex("address")));
					companyitem.setTel1(cursor.getString(cursor.getColumnIndex("tel1")));
					companyitem.setTel2(cursor.getString(cursor.getColumnIndex("tel2")));
					companyitem.setMobile1(cursor.getString(cursor.getColumnIndex("mobile1")));
					companyitem.setMobile2(cursor.getString(cursor.getColumnIndex("mobile2")));
                    companyitem.setMobile1_surname(cursor.getString(cursor.getColumnIndex("mobile1_surname")));
					companyitem.setMobile2_surname(cursor.getString(cursor.getColumnIndex("mobile2_surname")));
				    companyitem.setQq1(cursor.getString(cursor.getColumnIndex("qq1")));
					companyitem.setQq2(cursor.getString(cursor.getColumnIndex("qq2")));
                    companyitem.setWeixin(cursor.getString(cursor.getColumnIndex("weixin")));
                    companyitem.setFax(cursor.getString(cursor.getColumnIndex("fax")));
					companyitem.setWebsite(cursor.getString(cursor.getColumnIndex("website")));
					companyitem.setBusiness_area(cursor.getString(cursor.getColumnIndex("business_area")));
                    companyitem.setIs_checked(cursor.getString(cursor.getColumnIndex("is_checked")));
                    
					// Same per-row resolution of brands, series and components as the search
					// methods, each through a newly created helper.
					BrandTableHelper brandtable=new BrandTableHelper(context);
					String brands=cursor.getString(cursor.getColumnIndex("brands"));
					ArrayList<Brands> Brandslist=brandtable.FindBrandsidAll(brands);
					companyitem.setBrands(brands);
					companyitem.setBrandslist(Brandslist);
						
					String seriesstr=cursor.getString(cursor.getColumnIndex("series"));
					SeriesTableHelper seriestable=new SeriesTableHelper(context);
					ArrayList<Series> Serieslist=seriestable.FindSeriesidAll(seriesstr);
					companyitem.setSeries(seriesstr);
					companyitem.setSerieslist(Serieslist);
												
					String componentsstr=cursor.getString(cursor.getColumnIndex("components"));
					Category_componentsTableHelper Category_componentstable=new Category_componentsTableHelper(context);
					ArrayList<CategoryComponents> Componentlist=Category_componentstable.FindComponentsidAll(componentsstr);
					companyitem.setComponents(componentsstr);
					companyitem.setComponentslist(Componentlist);
					companyitem.setCollect(cursor.getString(cursor.getColumnIndex("collect")));
				}
				} finally{
		          cursor.close();
	            } 
     
	 }
   return companyitem;
  }
  
  
}
