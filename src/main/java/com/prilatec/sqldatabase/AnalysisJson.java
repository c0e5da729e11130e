/*
 * Turns JSON text into lists of model objects: getJson reads an asset file fully into a string,
 * and each get...Array method parses an object holding a named array with one record per element.
 * Fields are copied with optString, so a missing key gives "" instead of an error, and a number
 * comes through as its text, e.g. id 7 becomes "7". On a JSONException the method prints the trace
 * and returns whatever the list held so far, which is empty when the text itself is malformed.
 * ProvincesChild and getCitylist then attach to each province the matching rows from the local
 * city table.
 */
package com.prilatec.sqldatabase;

import android.content.res.AssetManager;

import com.prilatec.baseview.Brands;
import com.prilatec.baseview.CategoryBrands;
import com.prilatec.baseview.CategoryComponents;
import com.prilatec.baseview.City;
import com.prilatec.baseview.Company;
import com.prilatec.baseview.Promotion;
import com.prilatec.baseview.Province;
import com.prilatec.baseview.Series;
import com.prilatec.teddy.SwitchCityActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisJson  {
	
	
	/**
	 * 得到json字符串
	 * @param mAssetManager
	 * @param path
	 * @return
	 */
	public String getJson(AssetManager mAssetManager, String path) {
		// Stays null if opening or reading the asset throws, so callers get null rather than an
		// empty string.
		String result = null;
		try {
			InputStream mInputstream = mAssetManager.open(path);
			ByteArrayOutputStream buffreader = new ByteArrayOutputStream();
			// Reads in 1024-byte chunks; a 2500-byte file takes reads of 1024, 1024 and 452 bytes,
			// then -1.
			byte[] arrayOfByte = new byte[1024];
			while (true) {
				int i = mInputstream.read(arrayOfByte);
				if (i == -1) {
					mInputstream.close();
					buffreader.close();
					// toString() decodes the collected bytes with the platform default charset.
					result = buffreader.toString();
					break;
				}
				// Only the i bytes just read are copied, since the last read usually fills part of
				// the buffer.
				buffreader.write(arrayOfByte, 0, i);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 配件分类
	 * @param json
	 * @return
	 */
	public ArrayList<CategoryComponents> getCategoryComponentsArray(String json){
		ArrayList<CategoryComponents> CategoryComponentslist =new ArrayList<CategoryComponents>();
		try {
			// Malformed text throws here, so the method returns an empty list.
			JSONObject Categorycomponents=new JSONObject(json);
			JSONArray 	CategoryComponentsArray=Categorycomponents.optJSONArray("category_components");
			for (int i = 0; i < CategoryComponentsArray.length(); i++) {
				// Each array element must be a JSON object for this cast to succeed.
				JSONObject childobject =(JSONObject)CategoryComponentsArray.get(i);
				CategoryComponents myCategoryComponents =new CategoryComponents();
				myCategoryComponents.setId(childobject.optString("id"));
				myCategoryComponents.setName(childobject.optString("name"));
				CategoryComponentslist.add(myCategoryComponents);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return CategoryComponentslist;
	}
	
	/**
	 * 品牌分类
	 * @param json
	 * @return
	 */
	public ArrayList<CategoryBrands> getCategoryBrandsArray(String json){
		ArrayList<CategoryBrands> CategoryBrandslist =new ArrayList<CategoryBrands>();
		try {
			JSONObject CategoryBrands=new JSONObject(json);
			// The key must be "category_brands"; any other top-level name is not read.
			JSONArray 	CategoryBrandsArray=CategoryBrands.optJSONArray("category_brands");
			for (int i = 0; i < CategoryBrandsArray.length(); i++) {
				JSONObject childobject =(JSONObject)CategoryBrandsArray.get(i);
				CategoryBrands mycategorybrands =new CategoryBrands();
				mycategorybrands.setId(childobject.optString("id"));
				mycategorybrands.setName(childobject.optString("name"));
				CategoryBrandslist.add(mycategorybrands);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return CategoryBrandslist;
	}

	/**
	 * 品牌
	 * @param json
	 * @return
	 */
	public ArrayList<Brands> getBrandsArray(String json) {
		ArrayList<Brands> Brandslist =new ArrayList<Brands>();
		try {
			JSONObject Brands=new JSONObject(json);
			JSONArray 	BrandsArray=Brands.optJSONArray("brands");

			for (int i = 0; i < BrandsArray.length(); i++) {
				JSONObject childobject =(JSONObject)BrandsArray.get(i);
				Brands mybrand =new Brands();
				mybrand.setId(childobject.optString("id"));
				mybrand.setName(childobject.optString("name"));
				mybrand.setLogo(childobject.optString("logo"));
				// category_id is the value BrandTableHelper.FindAll and FindRandomAll filter on.
				mybrand.setCategory_id(childobject.optString("category_id"));
				mybrand.setLetter(childobject.optString("letter"));
				// Kept as text; BrandTableHelper.FindRandomAll selects rows where this equals "1".
				mybrand.setIs_homepage(childobject.optString("is_homepage"));
				Brandslist.add(mybrand);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Brandslist;
	}

	/**
	 * 车系
	 * @param json
	 * @return
	 */
	public ArrayList<Series> getSeriesArray(String json) {
		ArrayList<Series> Serieslist =new ArrayList<Series>();
		try {
			JSONObject Series=new JSONObject(json);
			JSONArray 	SeriesArray=Series.optJSONArray("series");

			for (int i = 0; i < SeriesArray.length(); i++) {
				JSONObject childobject =(JSONObject)SeriesArray.get(i);
				Series mySeries =new Series();
				mySeries.setId(childobject.optString("id"));
				mySeries.setName(childobject.optString("name"));
				// brand_id ties each series to its brand, again as a string.
				mySeries.setBrand_id(childobject.optString("brand_id"));
				Serieslist.add(mySeries);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Serieslist;
	}
	
	
	/**
	 * 省级
	 * @param json
	 * @return
	 */
	public ArrayList<Province> getProvinceArray(String json) {
		ArrayList<Province> Provincelist =new ArrayList<Province>();
		try {
			JSONObject Province=new JSONObject(json);
			JSONArray 	ProvinceArray=Province.optJSONArray("province");

			for (int i = 0; i < ProvinceArray.length(); i++) {
				JSONObject childobject =(JSONObject)ProvinceArray.get(i);
				Province myProvince =new Province();
				myProvince.setId(childobject.optString("id"));
				myProvince.setName(childobject.optString("name"));
				Provincelist.add(myProvince);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Provincelist;
	}
	
	/**
	 * 城市级
	 * @param json
	 * @return
	 */
	public ArrayList<City> getCityArray(String json) {
		ArrayList<City> Citylist =new ArrayList<City>();
		try {
			JSONObject City=new JSONObject(json);
			JSONArray 	CityArray=City.optJSONArray("city");

			for (int i = 0; i < CityArray.length(); i++) {
				JSONObject childobject =(JSONObject)CityArray.get(i);
				City myCity =new City();
				myCity.setId(childobject.optString("id"));
				myCity.setName(childobject.optString("name"));
				myCity.setIs_online(childobject.optString("is_online"));
				// province_id is the value getCitylist matches against Province.getId().
				myCity.setProvince_id(childobject.optString("province_id"));
				Citylist.add(myCity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Citylist;
	}
	
	/**
	 * 优惠信息数据
	 * @param json
	 * @return
	 */
	public ArrayList<Promotion> getPromotionArray(String json) {
		ArrayList<Promotion> Promotionlist =new ArrayList<Promotion>();
		try {
			JSONObject Promotion=new JSONObject(json);
			JSONArray 	PromotionArray=Promotion.optJSONArray("promotion");

			for (int i = 0; i < PromotionArray.length(); i++) {
				JSONObject childobject =(JSONObject)PromotionArray.get(i);
				Promotion myPromotion =new Promotion();
				myPromotion.setId(childobject.optString("id"));
				myPromotion.setCompany_id(childobject.optString("company_id"));
				myPromotion.setTitle(childobject.optString("title"));
				myPromotion.setContent(childobject.optString("content"));
				// Start and end times are stored as the raw text from the JSON, without being
				// parsed.
				myPromotion.setStart_time(childobject.optString("start_time"));
				myPromotion.setEnd_time(childobject.optString("end_time"));
				Promotionlist.add(myPromotion);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Promotionlist;
	}
	
	
	
	
	
	/**
	 * 公司数据
	 * @param json
	 * @return
	 */
	public ArrayList<Company> getCompanyArray(String json) {
		ArrayList<Company> Companylist =new ArrayList<Company>();
		try {
			JSONObject Company=new JSONObject(json);
			JSONArray 	CompanyArray=Company.optJSONArray("company");
			for (int i = 0; i < CompanyArray.length(); i++) {
				JSONObject childobject =(JSONObject)CompanyArray.get(i);
				Company myCompany =new Company();
				myCompany.setId(childobject.optString("id"));
				myCompany.setName(childobject.optString("name"));
				myCompany.setBrief_intro(childobject.optString("brief_intro"));
				myCompany.setIs_decoration(childobject.optString("is_decoration"));
				myCompany.setCharger(childobject.optString("charger"));
				myCompany.setCity_id(childobject.optString("city_id"));
				myCompany.setAddress(childobject.optString("address"));
				myCompany.setTel1(childobject.optString("tel1"));
				myCompany.setTel2(childobject.optString("tel2"));
				myCompany.setMobile1(childobject.optString("mobile1"));
				myCompany.setMobile2(childobject.optString("mobile2"));
				myCompany.setMobile1_surname(childobject.optString("mobile1_surname"));
				myCompany.setMobile2_surname(childobject.optString("mobile2_surname"));
				myCompany.setQq1(childobject.optString("qq1"));
				myCompany.setQq2(childobject.optString("qq2"));
				myCompany.setWeixin(childobject.optString("weixin"));
				myCompany.setFax(childobject.optString("fax"));
				myCompany.setWebsite(childobject.optString("website"));
				myCompany.setBusiness_area(childobject.optString("business_area"));
				myCompany.setIs_checked(childobject.optString("is_checked"));
				// brands, series and components are each kept as one string, not split into a
				// list.
				myCompany.setBrands(childobject.optString("brands"));
				myCompany.setSeries(childobject.optString("series"));
				myCompany.setComponents(childobject.optString("components"));
				myCompany.setCollect(childobject.optString("collect"));
				Companylist.add(myCompany);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Prints the current time in milliseconds to standard output after parsing ends.
		System.out.println("get1="+System.currentTimeMillis());
		return Companylist;
	}
	
	
	
	/**
	 * 为每个省填入其子城市
	 * @param context
	 * @param Provinces
	 * @return
	 */
	public ArrayList<Province> ProvincesChild(SwitchCityActivity context,ArrayList<Province> Provinces){
		// Fills the given list in place and returns that same list.
		for (int i = 0; i <Provinces.size(); i++) {
			// Each call rereads the whole city table, so 34 provinces mean 34 full FindAll reads.
			ArrayList<City> mycity = getCitylist(context, Provinces.get(i));
			Provinces.get(i).setCitylist(mycity);
		}
		return Provinces;
	}
	
	/**
	 * 查询出省的子城市
	 * @param context
	 * @param province
	 * @return
	 */
	public ArrayList<City> getCitylist(SwitchCityActivity context,Province province){
		ArrayList<City> Citylist =new ArrayList<City>();
		// The city table helper is built from the given activity as its context.
		CityTableHelper citytable =new CityTableHelper(context);
		ArrayList<City> AllCity = citytable.FindAll();
		for (int i = 0; i <AllCity.size(); i++) {
			// Exact string match on the province id; for each city the province's getId() must be
			// non-null, since equals is called on it.
			if(province.getId().equals(AllCity.get(i).getProvince_id())){
				Citylist.add(AllCity.get(i));
			}
		}
		
		return Citylist;
	}
	
	
	
	
}
