/*
 * Saves each dataset's JSON text as a file under external storage and loads it into the matching
 * SQLite table. The file is named name + TeddyConfig.Suffix inside TeddyConfig.DirFile. writeFile
 * writes the text, reads it back with readFile, parses it with AnalysisJson, and replaces that
 * table's rows. For "company" it also carries collected rows over and clears the first-start
 * preference. For "info" it stores contact and message in preferences rather than a table.
 * GetFileName builds the path, creating the folder, and can empty an existing file. readFile
 * returns the file decoded as UTF-8, or "" when reading fails.
 */
package com.prilatec.asynctask;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.robinframe.common.utils.PreferenceHelper;
import com.prilatec.baseview.Brands;
import com.prilatec.baseview.CategoryBrands;
import com.prilatec.baseview.CategoryComponents;
import com.prilatec.baseview.City;
import com.prilatec.baseview.Collect;
import com.prilatec.baseview.Company;
import com.prilatec.baseview.Promotion;
import com.prilatec.baseview.Province;
import com.prilatec.baseview.Series;
import com.prilatec.config.TeddyConfig;
import com.prilatec.sqldatabase.AnalysisJson;
import com.prilatec.sqldatabase.BrandTableHelper;
import com.prilatec.sqldatabase.Category_brandsTableHelper;
import com.prilatec.sqldatabase.Category_componentsTableHelper;
import com.prilatec.sqldatabase.CityTableHelper;
import com.prilatec.sqldatabase.CompanyTableHelper;
import com.prilatec.sqldatabase.PromotionTableHelper;
import com.prilatec.sqldatabase.ProvinceTableHelper;
import com.prilatec.sqldatabase.SeriesTableHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalitySave {
	/**
	 * Company rows with collect "1", taken before the table is cleared and reapplied after AddAll.
	 */
	private ArrayList<Collect> Collectlist;

	/**
	 * Saves UrlData to the file for Name, then re-reads it and rebuilds the matching table. Text
	 * equal to "null", or a file that cannot be written, leaves the tables unchanged, and names not
	 * listed below are only saved.
	 */
	public void writeFile(String Name, String UrlData, Context context,
			LocalitySave localitysave, AnalysisJson analysisjson) {
		String fileName = GetFileName(Name, true);
		try {
			FileOutputStream fout = new FileOutputStream(fileName);
			// getBytes() uses the platform default charset, which is UTF-8 on Android and matches
			// the UTF-8 decode in readFile.
			byte[] bytes = UrlData.getBytes();
			fout.write(bytes);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		if (Name.equals("components")) {
			// The text checked is the file just written, so this skips only a body equal to
			// "null". A read failure returns "", which passes the check.
			String componentstr = localitysave.readFile(Name);
			if(!componentstr.equals("null")){
			ArrayList<CategoryComponents> jsoncomponent = analysisjson
					.getCategoryComponentsArray(componentstr);
			Category_componentsTableHelper componenttable = new Category_componentsTableHelper(
					context);
			// DeleteAll before AddAll makes each import a full replacement, so rows absent from
			// the new data are dropped.
			componenttable.DeleteAll();
			componenttable.AddAll(jsoncomponent);
			}
		} else if (Name.equals("category_brands")) {
			String category_brands = localitysave.readFile(Name);
			if(!category_brands.equals("null")){
			ArrayList<CategoryBrands> CategoryBrands = analysisjson
					.getCategoryBrandsArray(category_brands);
			Category_brandsTableHelper CategoryBrandstable = new Category_brandsTableHelper(
					context);
			CategoryBrandstable.DeleteAll();
			CategoryBrandstable.AddAll(CategoryBrands);
			}
		} else if (Name.equals("brands")) {
			String brands = localitysave.readFile(Name);
			if(!brands.equals("null")){
			ArrayList<Brands> Brands = analysisjson.getBrandsArray(brands);
			BrandTableHelper brandtable = new BrandTableHelper(context);
			brandtable.DeleteAll();
			brandtable.AddAll(Brands);
			}
		} else if (Name.equals("series")) {
			String seriesstr = localitysave.readFile(Name);
			if(!seriesstr.equals("null")){
			ArrayList<Series> Series = analysisjson.getSeriesArray(seriesstr);
			SeriesTableHelper seriestable = new SeriesTableHelper(context);
			seriestable.DeleteAll();
			seriestable.AddAll(Series);
			}
		} else if (Name.equals("province")) {
			String provincestr = localitysave.readFile(Name);
			if(!provincestr.equals("null")){
			ArrayList<Province> Provinces = analysisjson
					.getProvinceArray(provincestr);
			ProvinceTableHelper provincetable = new ProvinceTableHelper(context);
			provincetable.DeleteAll();
			provincetable.AddAll(Provinces);
			}
		} else if (Name.equals("city")) {
			String citystr = localitysave.readFile(Name);
			if(!citystr.equals("null")){
			ArrayList<City> Citys = analysisjson.getCityArray(citystr);
			CityTableHelper citytable = new CityTableHelper(context);
			citytable.DeleteAll();
			citytable.AddAll(Citys);
			}
		} else if (Name.equals("promotion")) {

			String promotionstr = localitysave.readFile(Name);
			if(!promotionstr.equals("null")){
			ArrayList<Promotion> Promotions = analysisjson
					.getPromotionArray(promotionstr);
			PromotionTableHelper promotiontable = new PromotionTableHelper(
					context);
			promotiontable.DeleteAll();
			promotiontable.AddAll(Promotions);
			}

		} else if (Name.equals("company")) {
			// The collected rows must be read before DeleteAll. Example: three rows with collect
			// "1" are captured here, the table is reloaded, and UpdateCollectAll marks those three
			// again.
			CompanyTableHelper companytable = new CompanyTableHelper(context);
			CityTableHelper citytable = new CityTableHelper(context);
			Collectlist = companytable.FindWheresCollectAll("collect", "1",
					context);
			System.out.println("Collectlist=======" + Collectlist.size());
			String companystr = localitysave.readFile(Name);
			if(!companystr.equals("null")){
				synchronized (this) {
					ArrayList<Company> Companys = analysisjson
							.getCompanyArray(companystr);
					System.out.println("get4 =Companys=" + Companys.size() + "  "
							+ System.currentTimeMillis());
					companytable.DeleteAll();
					System.out.println("get5=Companys=" + Companys.size() + "  "
							+ System.currentTimeMillis());
					companytable.AddAll(Companys);
					companytable.UpdateCollectAll(Collectlist);
					System.out.println("get6=Companys="
							+ companytable.FindWheresCollectAll("collect", "1",
									context).size() + "  "
							+ System.currentTimeMillis());

				}
				// Set to false only after a company import whose text is not "null".
				PreferenceHelper.write(context, TeddyConfig.Teddy_prefs,TeddyConfig.FIRSTSTARTAPP, false);
			
			}
		} else if(Name.equals("info")){
			String infostr = localitysave.readFile(Name);
			JSONObject infojson;
			// readFile returns "" rather than null when reading fails. "" fails to parse as JSON,
			// which is caught and leaves both preferences unchanged.
			if(infostr!=null){
				try {
					infojson = new JSONObject(infostr);
					String contact = infojson.optString("contact");
					String message = infojson.optString("message");
					// Only non-empty values overwrite, so a missing or empty key keeps the last
					// saved contact or message.
					if (!contact.equals("") && contact!=null) {
						PreferenceHelper.write(context, TeddyConfig.Teddy_prefs, TeddyConfig.CONTACT, contact);
					}
					if (!message.equals("") && message!=null) {
						PreferenceHelper.write(context, TeddyConfig.Teddy_prefs, TeddyConfig.MessAge, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
			}
			Log.v("Name", " "+infostr);
		}
	}
	

	/**
	 * Example: name "city" gives <external storage><DirFile>/city<Suffix>. With isClear true, an
	 * existing file at that path is first emptied. The folder is created when absent.
	 */
	private String GetFileName(String name, Boolean isClear) {
		File root = Environment.getExternalStorageDirectory();
		File dir = new File(root.getAbsolutePath() + TeddyConfig.DirFile);

		if (!dir.exists()) {
			dir.mkdirs();
		}
		String filepath = dir.getAbsolutePath() + "/" + name + TeddyConfig.Suffix;
		File fileurl = new File(filepath);
		if (fileurl.exists() && isClear) {

			try {
				FileWriter fw = new FileWriter(fileurl);
				fw.write("");
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return filepath;

	}

	public String readFile(String name) {
		String fileName = GetFileName(name, false);
		String res = "";
		try {
			FileInputStream fin = new FileInputStream(fileName);
			// The file is read in a single call sized by available(). A missing file throws
			// FileNotFoundException and an empty file gives a zero-length buffer, so both return
			// "".
			int length = fin.available();

			byte[] buffer = new byte[length];
			fin.read(buffer);

			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
}
