/*
 * Checks rules of the data layer and the background tasks that the screens rely on. It covers a
 * company refresh keeping collected flags, cached JSON surviving a failed or cut fetch, company
 * matching by brand id and city, brand upserts with the 24-entry home list, the version
 * comparison, the failure message of the version check, and paths of launch-image saves. serve
 * starts a one-shot local HTTP server so a test can hand a task a body cut short. fetchCompanies
 * blocks until the fetch task's handler gets a message.
 */
package com.prilatec.teddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prilatec.asynctask.BigSplashScreenAsyncTask;
import com.prilatec.asynctask.GetUrLDataAsyncTask;
import com.prilatec.asynctask.LocalitySave;
import com.prilatec.asynctask.UpdataAsyncTask;
import com.prilatec.baseview.Brands;
import com.prilatec.baseview.Collect;
import com.prilatec.baseview.Company;
import com.prilatec.baseview.UpGrade;
import com.prilatec.config.TeddyConfig;
import com.prilatec.sqldatabase.AnalysisJson;
import com.prilatec.sqldatabase.BrandTableHelper;
import com.prilatec.sqldatabase.CityTableHelper;
import com.prilatec.sqldatabase.CompanyTableHelper;
import com.robinframe.common.utils.PreferenceHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class RulesTest extends AppTest {

	/**
	 * A sorted set gives assertions a fixed order such as "[2, 5]", whatever order the query
	 * returns rows in.
	 */
	private static TreeSet<String> ids(ArrayList<Company> companies) {
		TreeSet<String> ids = new TreeSet<String>();
		for (Company company : companies) {
			ids.add(company.getId());
		}
		return ids;
	}

	/**
	 * Only id, name and the home-page flag vary. Category "1", letter "Z" and an empty logo are
	 * fixed.
	 */
	private static Brands brand(String id, String name, String homepage) {
		Brands brand = new Brands();
		brand.setId(id);
		brand.setName(name);
		brand.setCategory_id("1");
		brand.setLetter("Z");
		brand.setLogo("");
		brand.setIs_homepage(homepage);
		return brand;
	}

	@Test
	public void companyRefreshKeepsCollectedFlagsAndNullTextLeavesTheTables() throws Exception {
		loadData();
		CompanyTableHelper companies = new CompanyTableHelper(app);
		Collect collect = new Collect();
		collect.setId("3");
		collect.setCollect("1");
		// Company 3 is marked collected before the refresh, and the refresh must not reset that
		// mark.
		companies.UpdateCollectOne(collect);
		LocalitySave save = new LocalitySave();
		// Writing the api/company JSON again is the refresh under test.
		save.writeFile("company", get("api/company"), app, save, new AnalysisJson());
		ArrayList<Collect> kept = companies.FindWheresCollectAll("collect", "1", app);
		assertEquals(1, kept.size());
		assertEquals("3", kept.get(0).getId());
		// The text "null" stands for a body with no list. After it both tables must still hold
		// their rows: 12 brands for "1" and 5 companies for "2".
		save.writeFile("brands", "null", app, save, new AnalysisJson());
		save.writeFile("company", "null", app, save, new AnalysisJson());
		assertEquals(12, new BrandTableHelper(app).FindAll("1").size());
		assertEquals(5, companies.FindAll("2").size());
	}

	/** A one-time server on this machine that answers with a 200 head and the given body part. */
	private static String serve(final byte[] body, final int length) throws Exception {
		// Port 0 lets the system choose a free port, and a backlog of 1 is enough for the single
		// accept. The port is read before the thread starts, so the URL can be returned at once.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			// Both sockets close after one exchange, so each call to serve answers exactly one
			// request.
			try (ServerSocket listening = server; Socket socket = listening.accept()) {
				BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				// Reads past the request line and headers up to the blank line that ends them. The
				// request itself is ignored.
				while (!request.readLine().isEmpty()) {
				}
				ByteArrayOutputStream response = new ByteArrayOutputStream();
				// Content-Length always announces the whole body, but only length bytes follow
				// before the socket closes. For a 100-byte body with length 50, the header
				// promises 100 bytes and the client gets 50: a cut response.
				response.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes("UTF-8"));
				response.write(body, 0, length);
				socket.getOutputStream().write(response.toByteArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		return "http://127.0.0.1:" + server.getLocalPort() + "/";
	}

	/**
	 * The one-element array lets the anonymous handler set a flag the lambda can read. Any message
	 * counts as done, so which outcome the task reported is not checked here.
	 */
	private void fetchCompanies(String url, boolean isupdata) throws Exception {
		final boolean[] done = new boolean[1];
		new GetUrLDataAsyncTask(url, "company", isupdata, app, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				done[0] = true;
			}
		}, 8).execute();
		waitFor(() -> done[0]);
	}

	@Test
	public void aFailedOrCutFetchKeepsTheCacheAndTheTablesAndAWholeBodyKeepsEveryCharacter() throws Exception {
		loadData();
		// The cached company JSON on external storage, named from TeddyConfig's folder and suffix.
		// Each failed fetch below must leave it unchanged.
		File cache = new File(Environment.getExternalStorageDirectory(), TeddyConfig.DirFile + "/company" + TeddyConfig.Suffix);
		String saved = Files.readString(cache.toPath());
		byte[] body = get("api/company").getBytes("UTF-8");
		// First a refused connection, then a body cut at half its announced length. Neither may
		// overwrite the cached text.
		fetchCompanies("http://127.0.0.1:1/api/company", true);
		assertEquals(saved, Files.readString(cache.toPath()));
		fetchCompanies(serve(body, body.length / 2), true);
		assertEquals(saved, Files.readString(cache.toPath()));
		// With no URL and isupdata false, the fetch must still leave five companies for "2".
		fetchCompanies(null, false);
		assertEquals(5, new CompanyTableHelper(app).FindAll("2").size());

		// 60,000 characters of three UTF-8 bytes each make 180,000 bytes. A reader that split a
		// character between reads, or stopped early, would not return the same text.
		String text = "汽配".repeat(30000);
		byte[] whole = text.getBytes("UTF-8");
		assertEquals(text, GetUrLDataAsyncTask.getResponseStringFromURL(serve(whole, whole.length), 20000));
	}

	@Test
	public void companiesMatchAWholeIdOfTheListAndOnlyInTheCity() throws Exception {
		loadData();
		CompanyTableHelper companies = new CompanyTableHelper(app);
		// A brand id must match a whole entry of a company's list: "1" finds only company 1, and
		// "21" finds 2 and 5. The last argument keeps out companies of other cities, as the "10"
		// query in "4" shows.
		assertEquals("[1]", ids(companies.FindWheresLikeAll("brands", "1", app, "2")).toString());
		assertEquals("[2, 5]", ids(companies.FindWheresLikeAll("brands", "21", app, "2")).toString());
		assertEquals("[6]", ids(companies.FindWheresLikeAll("brands", "10", app, "4")).toString());
		CityTableHelper cities = new CityTableHelper(app);
		// FindOneName maps a city name to its id. A name not in the table gives "1".
		assertEquals("4", cities.FindOneName("长沙"));
		assertEquals("1", cities.FindOneName("火星"));
	}

	@Test
	public void brandsAddAllUpdatesKnownIdsAndTheHomePageTakesAtMost24() throws Exception {
		BrandTableHelper brands = new BrandTableHelper(app);
		ArrayList<Brands> list = new ArrayList<Brands>();
		// AddAll with id 1 a second time must update that row, not add one. That leaves two rows,
		// with the newer name.
		list.add(brand("1", "甲", "1"));
		list.add(brand("2", "乙", "0"));
		brands.AddAll(list);
		list.set(0, brand("1", "丙", "1"));
		brands.AddAll(list);
		assertEquals(2, brands.FindAll("1").size());
		assertEquals("丙", brands.FindBrandsidAll("1").get(0).getName());
		// Only brand 1 carries home-page flag "1" so far, so the home list holds one brand.
		assertEquals(1, brands.FindRandomAll("1").size());
		// Thirty more flagged brands, ids 100 to 129, make 31 flagged in all, above the cap of 24.
		// Every brand returned must be flagged.
		for (int i = 100; i < 130; i++) {
			list.add(brand(String.valueOf(i), "品牌" + i, "1"));
		}
		brands.AddAll(list);
		ArrayList<Brands> home = brands.FindRandomAll("1");
		assertEquals(24, home.size());
		for (Brands brand : home) {
			assertEquals("1", brand.getIs_homepage());
		}
	}

	@Test
	public void onlyAStrictlyGreaterServerVersionOffersTheUpgrade() throws Exception {
		// The preference, the update flag and the offline state are set before MainActivity is
		// built, since building it runs its startup code.
		PreferenceHelper.write(app, "Teddy", "firststartapp", false);
		TeddyApp.isupdateData = true;
		online(false);
		Robolectric.buildActivity(MainActivity.class).setup();
		UpGrade same = new UpGrade();
		same.setVersion("10");
		same.setMessage("");
		// Message 0x1236 carries an UpGrade. Per the test's name, "10" is not greater than the
		// installed version and must offer nothing, while "11" must show the dialog.
		TeddyConfig.handler.obtainMessage(0x1236, same).sendToTarget();
		waitFor(() -> true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		UpGrade newer = new UpGrade();
		newer.setVersion("11");
		newer.setMessage("一;二");
		TeddyConfig.handler.obtainMessage(0x1236, newer).sendToTarget();
		waitFor(() -> true);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void aFailedVersionCheckSends4665() throws Exception {
		// Holds the msg.what the handler receives. 0 means no message has arrived yet.
		final int[] what = new int[1];
		new UpdataAsyncTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				what[0] = msg.what;
			}
		}, "http://127.0.0.1:1/api/version").execute();
		waitFor(() -> what[0] != 0);
		// 0x1239 is 4665 in decimal, the message the version task must send when its fetch fails.
		assertEquals(0x1239, what[0]);
	}

	@Test
	public void launchImagePathsLeavingTempImagesWriteNothing() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		// A path that climbs with "../../" must not lead the image save to create files outside
		// its folder. Neither "escape" under the storage root nor one level above it may appear.
		new BigSplashScreenAsyncTask(TeddyConfig.BigSplashUrl, app, "").GetBigImage("../../escape", "splash0.png");
		waitFor(() -> true);
		assertFalse(new File(root, "escape").exists());
		assertFalse(new File(root.getParentFile(), "escape").exists());
	}
}
