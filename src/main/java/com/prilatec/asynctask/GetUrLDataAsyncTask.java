/*
 * Loads one dataset's JSON into its local table and then notifies a Handler. When isupdata is
 * true, doInBackground POSTs to UrlPath and returns the body, or "null" if that throws. When
 * false, it returns the marker "localupdata". onPostExecute starts a plain Thread so that file and
 * database work stay off the main thread. A fetched body goes to LocalitySave.writeFile, which
 * saves it and rebuilds the table. The marker instead re-reads the saved file named by FilePath
 * and adds its parsed rows. handler.sendEmptyMessage(number) is sent at the end of every path,
 * including a failed fetch. getResponseStringFromURL is a static helper that the splash task also
 * calls.
 */
package com.prilatec.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.prilatec.baseview.Brands;
import com.prilatec.baseview.CategoryBrands;
import com.prilatec.baseview.CategoryComponents;
import com.prilatec.baseview.City;
import com.prilatec.baseview.Collect;
import com.prilatec.baseview.Company;
import com.prilatec.baseview.Promotion;
import com.prilatec.baseview.Province;
import com.prilatec.baseview.Series;
import com.prilatec.sqldatabase.AnalysisJson;
import com.prilatec.sqldatabase.BrandTableHelper;
import com.prilatec.sqldatabase.Category_brandsTableHelper;
import com.prilatec.sqldatabase.Category_componentsTableHelper;
import com.prilatec.sqldatabase.CityTableHelper;
import com.prilatec.sqldatabase.CompanyTableHelper;
import com.prilatec.sqldatabase.PromotionTableHelper;
import com.prilatec.sqldatabase.ProvinceTableHelper;
import com.prilatec.sqldatabase.SeriesTableHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * 异步获取并保存本地JSON数据
 * 
 */
public class GetUrLDataAsyncTask extends AsyncTask<String, Integer, String> {
	private String UrlPath;
	private String FilePath;
	/**
	 * Performs every file read and write, and is also passed to writeFile as the reader it uses.
	 */
	private LocalitySave localitysave;
	private Handler handler;
	private int number;
	private boolean isupdata;
	private AnalysisJson analysisjson;
	private Context context;
	/**
	 * Company rows marked collect "1", captured before the company table is cleared so their flags
	 * can be put back after the reload.
	 */
	private ArrayList<Collect> Collectlist;

	/**
	 * When isupdata is true the data is fetched from UrlPath; when false the cached file named
	 * FilePath is re-imported. number is the message code sent to handler when the work ends.
	 */
	public GetUrLDataAsyncTask(String UrlPath, String FilePath, boolean isupdata, Context context,
			Handler handler, int number) {
		this.UrlPath = UrlPath;
		this.FilePath = FilePath;
		this.localitysave = new LocalitySave();
		this.analysisjson = new AnalysisJson();
		this.isupdata = isupdata;
		this.context = context;
		this.handler = handler;
		this.number = number;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String s = "null";
		if(isupdata){
			try {
				s = getResponseStringFromURL(UrlPath, 20000);
			
				} catch (Exception e) {
					e.printStackTrace();
				}
		}else{
			// Marker telling onPostExecute to import the saved file instead of a fetched body.
			s = "localupdata";
		}
		
		return s;
	}
	
	@Override
	protected void onPostExecute(final String result) {
		// onPostExecute runs on the main thread. Parsing and database writes run on this new
		// thread, and the Handler delivers the message on its own looper.
		new Thread(){
			@Override
			public void run() {
				if (result.equals("localupdata")) {
					// Unlike writeFile, these branches add the parsed rows without clearing the
					// table first.
					if (FilePath.equals("components")) {
						String componentstr = localitysave.readFile(FilePath);
						ArrayList<CategoryComponents> jsoncomponent = analysisjson
								.getCategoryComponentsArray(componentstr);
						Category_componentsTableHelper componenttable = new Category_componentsTableHelper(
								context);
						componenttable.AddAll(jsoncomponent);
					} else if (FilePath.equals("category_brands")) {
						String category_brands = localitysave.readFile(FilePath);
						ArrayList<CategoryBrands> CategoryBrands = analysisjson
								.getCategoryBrandsArray(category_brands);
						Category_brandsTableHelper CategoryBrandstable = new Category_brandsTableHelper(
								context);
						CategoryBrandstable.AddAll(CategoryBrands);
					} else if (FilePath.equals("brands")) {
						String brands = localitysave.readFile(FilePath);
						ArrayList<Brands> Brands = analysisjson.getBrandsArray(brands);
						BrandTableHelper brandtable = new BrandTableHelper(context);
						brandtable.AddAll(Brands);
					} else if (FilePath.equals("series")) {
						String seriesstr = localitysave.readFile(FilePath);
						ArrayList<Series> Series = analysisjson.getSeriesArray(seriesstr);
						SeriesTableHelper seriestable = new SeriesTableHelper(context);
						seriestable.AddAll(Series);
					} else if (FilePath.equals("province")) {
						String provincestr = localitysave.readFile(FilePath);
						ArrayList<Province> Provinces = analysisjson
								.getProvinceArray(provincestr);
						ProvinceTableHelper provincetable = new ProvinceTableHelper(context);
						provincetable.AddAll(Provinces);
					} else if (FilePath.equals("city")) {
						String citystr = localitysave.readFile(FilePath);
						ArrayList<City> Citys = analysisjson.getCityArray(citystr);
						CityTableHelper citytable = new CityTableHelper(context);
						citytable.AddAll(Citys);

					} else if (FilePath.equals("promotion")) {

						String promotionstr = localitysave.readFile(FilePath);
						ArrayList<Promotion> Promotions = analysisjson
								.getPromotionArray(promotionstr);
						PromotionTableHelper promotiontable = new PromotionTableHelper(
								context);
						promotiontable.AddAll(Promotions);

					} else if (FilePath.equals("company")) {
						// Order matters: the collected rows are read before DeleteAll, because
						// clearing the table would lose them. After AddAll, UpdateCollectAll marks
						// them collected again.
						CompanyTableHelper companytable = new CompanyTableHelper(context);
						CityTableHelper citytable = new CityTableHelper(context);
						Collectlist = companytable.FindWheresCollectAll("collect", "1",
								context);
						String companystr = localitysave.readFile(FilePath);
							synchronized (this) {
								ArrayList<Company> Companys = analysisjson
										.getCompanyArray(companystr);
								System.out.println("get2=" + System.currentTimeMillis());
								companytable.DeleteAll();
								System.out.println("get3=" + System.currentTimeMillis());
								companytable.AddAll(Companys);
								companytable.UpdateCollectAll(Collectlist);
							}
					} else if (FilePath.equals("info")) {

					}
				} else if (!result.equals("null")) {
					// A failed fetch arrives here as "null" and is not saved, so the cached file
					// and the tables keep their last good data.
					localitysave.writeFile(FilePath, result, context,
							localitysave, analysisjson);
				}
				// number tells the receiver which dataset finished. It is sent whether or not any
				// data changed.
				handler.sendEmptyMessage(number);
			
			}
			}.start();

		super.onPostExecute(result);
	}

	// 根据地址访问服务器，并获取到服务器的返回值
	public static String getResponseStringFromURL(String url, int timeOut) throws IOException {
		// Sends a POST with no body to url and returns the whole response body as text, whatever
		// the status code. timeOut milliseconds bound both the connection and each socket read.
		StringBuilder result = new StringBuilder();
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeOut);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeOut);
		HttpPost request = new HttpPost(url);
		HttpResponse response = null;
		try {
			response = httpClient.execute(request);
		} catch (ClientProtocolException e3) {
			e3.printStackTrace();
		} catch (IOException e3) {
			e3.printStackTrace();
		}
		// If execute threw above, response is still null and this call throws
		// NullPointerException. Both callers catch Exception and keep their "null" result.
		response.getEntity();
		Reader input = null;
		// InputStreamReader with no charset argument decodes using the platform default charset.
		try {
			// The reader decodes across reads, so a character split between two reads stays whole.
			input = new InputStreamReader(new BufferedInputStream(response.getEntity().getContent()));
		} catch (IllegalStateException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		// The 40000-char size limits each read, not the total; longer bodies are appended chunk by
		// chunk.
		char[] data = new char[40000];
		int currentByteReadCount = 0;
		try {
			while ((currentByteReadCount = input.read(data)) != -1) {
				String readData = new String(data, 0, currentByteReadCount);
				result.append(readData);
			}
		} catch (IOException e1) {
			// A body cut off while reading is a failed fetch, not a complete one.
			e1.printStackTrace();
			input.close();
			// Callers catch this rethrow and keep "null", so a partial body is never saved.
			throw e1;
		}
		try {
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty body returns "" rather than "null", so writeFile still saves it.
		return result.toString();
	}
}
