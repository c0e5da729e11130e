/*
 * Holds the app's shared static settings: server endpoint URLs built from a base read from the
 * "teddy.server" system property, local file names and their suffix, SharedPreferences key names,
 * and a shared Handler. Every field is a public mutable static, so any assignment is seen by every
 * reader, and Teddy_prefs, isupdate and handler stay null until some other code sets them. Static
 * fields initialize in textual order, so TeddyUrl must stay declared above the fields that append
 * to it.
 */
package com.prilatec.config;

import android.os.Handler;

public class TeddyConfig {
	/**
	 * Nothing adds a slash after the base, so a base B set through the property must end in "/";
	 * then TeddyUrl is B + "api/" and ComponentsUrl below is B + "api/components".
	 */
	public static String TeddyUrl =System.getProperty("teddy.server", "http://parts.example/") + "api/";//服务器地址
	public static String ComponentsUrl = TeddyUrl +"components";//配件分类
	public static String Category_brandsUrl = TeddyUrl+"category_brands";//品牌分类
	public static String BrandsUrl = TeddyUrl+"brands";//品牌数据
	public static String SeriesUrl=TeddyUrl +"series";//车系
	public static String ProvinceUrl=TeddyUrl +"province";//省级数据
	public static String CityUrl=TeddyUrl +"city";//市级数据
	public static String PromotionUrl=TeddyUrl +"promotion";//优惠信息
	public static String CompanyUrl = TeddyUrl +"company";//公司数据
	public static String InFoUrl = TeddyUrl +"info";//资讯
	
	/*
	 * 本地存储文件地址
	 * Teddy 存储文件根文件夹
	 * Date 存储文件url
	 */
	public static String DirFile = "/Teddy/Date";
	/**
	 * Same as the other file name fields, this is a bare name that the storing code combines with
	 * DirFile and this suffix.
	 */
	public static String Suffix = ".teddy";
	public static String ComponentsFile =  "components";//配件分类文件
	public static String Category_brandsFile =  "category_brands";//品牌分类文件
	public static String BrandsFile =  "brands";//品牌文件
	public static String SeriesFile =  "series";//车系文件
	public static String ProvinceFile =  "province";//省级文件
	public static String CityFile =  "city";//城市级文件
	public static String PromotionFile =  "promotion";//优惠信息文件
	public static String CompanyFile =  "company";//公司信息文件
	public static String InFoFile =  "info";//资讯文件
	
	
	public static String ImgUrl = System.getProperty("teddy.server", "http://parts.example/") + "logo/";
	/**
	 * Reads the property again rather than reusing TeddyUrl, but yields the same text as TeddyUrl
	 * + "version".
	 */
	public static String Upgrade = System.getProperty("teddy.server", "http://parts.example/") + "api/version";
	
	
	
	
	public static String TotalUrl = System.getProperty("teddy.server", "http://parts.example/");//总的跳转地址
	
	public static String BigSplashUrl =TeddyUrl +"launch_image";//更新启动图图片地址
	
	public static String RECORD_CALL_PHONE=TeddyUrl +"call";// 记录打电话的次数
	
	/**
	 * Null until assigned; UpdateDataService passes it as the preferences file name when it reads
	 * the selected city.
	 */
	public static String Teddy_prefs;//sharedPreferences 名称
	
	public static String SelectCity="SELECTCITY";//sharedPreferences 切换城市表名
	public static String FIRSTSTARTAPP = "firststartapp";//sharedPreferences 开机启动应用表名
	public static String CONTACT = "contact";//是否有联系方式
	public static String MessAge = "message";//是否有公告
	public static String AllFinish = "allfinish";//所有数据是否下载完成
	public static String ImgPath = "IMGPATH";
	public static String isupdate;//更新启动图是否完成
	
	/**
	 * Null until some code assigns it; UpdateDataService hands it to TeddyApp.initdata as it
	 * stands.
	 */
	public static Handler  handler;
}
