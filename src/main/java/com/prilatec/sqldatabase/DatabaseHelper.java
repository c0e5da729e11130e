/*
 * Defines the schema of the local SQLite database TeddyDatabase at version 1 and creates its eight
 * tables through SQLiteOpenHelper. Each table is held as a CREATE TABLE string. onCreate and
 * onUpgrade both run these strings through CreateTabel. onUpgrade first drops every table, so an
 * upgrade discards all stored rows. The promotion, province and series table helpers each build
 * their own instance of this class to reach the database.
 */
package com.prilatec.sqldatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "TeddyDatabase";
	

	/**
	 * No table declares id as a primary key or as unique, so the only guard against duplicate ids
	 * is the FindOne check that the helpers run before inserting. SQLite applies these MySQL-style
	 * types by affinity and does not enforce the lengths in parentheses, so varchar(20) accepts
	 * longer text.
	 */
	private static final String KEY_ID = "id";
	//促销表
	
	private static final String promotion="CREATE TABLE promotion("+KEY_ID+" int(11),company_id int(11), title varchar(255),content longtext,start_time date,end_time date)";

	//Company表	
	private static final String CompanyTable="CREATE TABLE company("+KEY_ID+" int(11)," +
	        "name varchar(60),brief_intro varchar(255),is_decoration tinyint(1), charger varchar(30)," +
			"city_id int(11),address varchar(255),tel1 varchar(60)," +
			"tel2 varchar(60), mobile1 varchar(20),mobile2  varchar(20) ,mobile1_surname varchar(20),"+
			" mobile2_surname varchar(20),qq1 varchar(20),qq2  varchar(20),weixin  varchar(30),"+
			"fax varchar(60),website  varchar(255),business_area longtext,"+
			"is_checked tinyint(1),brands varchar(255), series longtext,components varchar(255),collect tingint(1))";
	
	
	//城市表字段
	private static final String CityTable="CREATE TABLE  city( "+KEY_ID+" int(11)," +
			"name varchar(20),province_id int(11),is_online tinyint(1)) ";
	
	
	
	//省份表字段
	private static final String ProvinceTable="CREATE TABLE province("+KEY_ID+" int(11),name varchar(20))";
	
	
	//系列表字段
	private static final String SeriesTable="CREATE TABLE series("+KEY_ID+" int(11),name varchar(20),brand_id int(11))";
	
	//品牌表字段 
	private static final String BrandsTable="CREATE TABLE brands("+KEY_ID+" int(11),name varchar(20),logo varchar(255),"+
			               "category_id int(11),letter varchar(2),is_homepage tinyint(1))";
	
	//分类品牌 表字段
	private static final String Category_brandsTable="CREATE TABLE category_brands("+KEY_ID+" int(11),name varchar(20))";
	
	//分类组件表字段
	private static final String Category_componentsTable="CREATE TABLE category_components("+KEY_ID+" int(11),name varchar(60))";
	
	
	/**
	 * SQLiteOpenHelper opens or creates the TeddyDatabase file only on the first
	 * getReadableDatabase or getWritableDatabase call, not here.
	 */
	public DatabaseHelper(Context context) {
		
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet. It shares table creation with
		// onUpgrade.
		CreateTabel(db);
	}
	
	/**
	 * Executes the eight CREATE TABLE statements in this order. None of them uses IF NOT EXISTS,
	 * so running this while any of these tables exists throws an SQLException. That is why
	 * onUpgrade drops them all first.
	 */
	public void  CreateTabel(SQLiteDatabase db){
		
		//创建城市表
		db.execSQL(CityTable);
		//创建省份表
		db.execSQL(ProvinceTable);
		//创建系列表
		db.execSQL(SeriesTable);
		//创建品牌表
		db.execSQL(BrandsTable);
		//创建分类品牌表
		db.execSQL(Category_brandsTable);
		//创建分类组件表
		db.execSQL(Category_componentsTable);
		//创建促销 表
		db.execSQL(promotion);
		//创建公司表
		db.execSQL(CompanyTable);
		
		
		
	}
	

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS city");
		// Every drop uses IF EXISTS, so a table that is already missing does not stop the upgrade
		// before CreateTabel runs.
		db.execSQL("DROP TABLE IF EXISTS province");
		db.execSQL("DROP TABLE IF EXISTS series");
		db.execSQL("DROP TABLE IF EXISTS brands");
		db.execSQL("DROP TABLE IF EXISTS category_brands");
		db.execSQL("DROP TABLE IF EXISTS  category_components");
		db.execSQL("DROP TABLE IF EXISTS company");
		db.execSQL("DROP TABLE IF EXISTS promotion");


		// Create tables again
		CreateTabel(db);
	}

	
}
