/*
 * Installed as a thread's uncaught-exception handler, it turns a crash into a log file and a short
 * notice, then ends the process. uncaughtException calls saveCrashInfoToFile. That method collects
 * the stack traces and calls collectCrashDeviceInfo to append package, phone and Build details to
 * the shared buffer sb. It then adds the time and trace and writes sb to a file under external
 * storage. handleException next shows a Toast from a helper thread, and after a three-second pause
 * the top activity is closed and the process killed.
 */
package com.prilatec.teddy;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义异常处理
 */
@SuppressLint("SimpleDateFormat")
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Application whose context is used for the package lookup, the telephony service and the
	 * Toast.
	 */
	private Application softApp;
	/**
	 * Report text filled by collectCrashDeviceInfo and then saveCrashInfoToFile; both append to
	 * this one field, and the file receives whatever it holds at write time.
	 */
	private StringBuffer sb = new StringBuffer();
	private static final String VERSION_NAME = "versionName";
	private static final String VERSION_CODE = "versionCode";
	private static final String PET_NAME = "petName";
	private static final String CRASH_TIME = "crashTime";
	private static final String CRASH_REPORTER_EXTENSION = ".log";

	/** 构造函数 */
	public AppExceptionHandler(Application application) {
		softApp = application;
	}

	/**
	 * 程序发生Uncaught异常时由该类接管：保存错误日志，提示后结束当前进程.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// 保存错误日志
		saveCrashInfoToFile(ex, 1);

		// 使用Toast来显示异常信息
		handleException("程序运行异常,即将退回上一界面！", ex);
		// The pause gives the Toast thread time to show its message before the process is killed
		// below; an interrupt only cuts the wait short.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}

		// The top activity is finished first, then this process's own id is killed, so nothing in
		// the app runs after this.
		AppManager.getInstance().killTopActivity();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 保存错误信息到文件
	 * 
	 * @return 文件名，保存失败时返回null
	 */
	public String saveCrashInfoToFile(Throwable ex, int exceptionmode) {
		// The trace of ex and then of each nested cause is printed into this in-memory writer, so
		// result holds the whole chain as one string; ex is also printed to standard error.
		Writer info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		// 输出异常信息和堆栈
		ex.printStackTrace(printWriter);
		ex.printStackTrace();
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		String result = info.toString();
		printWriter.close();
		LogUtils.e("Crash错误信息:" + result);
		// 收集设备参数信息
		collectCrashDeviceInfo(softApp.getApplicationContext());
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		sb.append("crashTime").append("=").append(df.format(new Date()))
				.append("\n");
		sb.append("STACK_TRACE").append("=").append(result);
		// 保存文件
		String time = null;
		String fileName = null;
		try {
			// Mode 1, which uncaughtException passes, names the file crash- plus the formatted
			// time plus .log; any other mode uses the error- prefix with the same pattern.
			if (exceptionmode == 1) {
				time = df.format(new Date());
				fileName = "crash-" + time + CRASH_REPORTER_EXTENSION;
			} else {
				time = df.format(new Date());
				fileName = "error-" + time + CRASH_REPORTER_EXTENSION;
			}
			File crashlogpath = null;
			// The folder is teddy/CrashLog under the external storage root, and the path is set
			// only when that storage reports MEDIA_MOUNTED.
			File root = Environment.getExternalStorageDirectory();
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				crashlogpath = new File(root.getAbsolutePath() + File.separator
						+ "teddy/" + "CrashLog");
			}
			if (!crashlogpath.exists()) {
				crashlogpath.mkdirs();
			}
			if (crashlogpath != null && !crashlogpath.exists()) {
				crashlogpath.mkdirs();
			}
			File file = new File(crashlogpath, fileName);
			// The buffer is written as UTF-8 and the stream is closed in finally even when the
			// write throws; any exception in naming, folder or file steps reaches the catch, is
			// logged, and the method returns null instead of the file name.
			FileOutputStream trace = new FileOutputStream(file);
			try {
				trace.write(sb.toString().getBytes("utf-8"));
				trace.flush();
			} finally {
				trace.close();
			}
			return fileName;
		} catch (Exception e) {
			LogUtils.i(e.toString());
		}
		return null;
	}

	/**
	 * 收集程序异常错误的设备信息
	 */
	public void collectCrashDeviceInfo(Context ctx) {
		try {
			// Class for retrieving various kinds of information related to the
			// application packages
			// that are currently installed on the device.
			PackageManager pm = ctx.getPackageManager();
			// getPackageInfo(String packageName, int flags)
			// Retrieve overall information about an application package that is
			// installed on the system.
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);

			// Package lines are added only when the lookup finds this package; a missing
			// versionName is written as not set, and a failed lookup is logged and skipped.
			if (pi != null) {
				sb.append(PET_NAME).append("=").append(Build.MODEL).append("\n");
				sb.append(VERSION_NAME).append("=")
						.append((pi.versionName == null ? "not set"
								: pi.versionName)).append("\n");
				sb.append(VERSION_CODE).append("=").append(pi.versionCode)
						.append("\n");
				sb.append("SDK_VERSION").append("=")
						.append(android.os.Build.VERSION.SDK_INT).append("\n");
				sb.append("RELEASE").append("=")
						.append(android.os.Build.VERSION.RELEASE)
						.append("\n");
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.i("Error while collect package info" + e);
		}
		// Each identifier keeps "unknow" when the manager returns null or refuses. Without a telephony
		// service, both lines are left out.
		String imsi = "unknow";
		String imei = "unknow";
		TelephonyManager telMgr = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telMgr != null) {
			// Without the phone-state right, or on systems that keep these ids from apps, the
			// lookups throw and both stay "unknow".
			try {
				if (telMgr.getSubscriberId() != null) {
					imsi = telMgr.getSubscriberId();
				}
				if (telMgr.getDeviceId() != null) {
					imei = telMgr.getDeviceId();
				}
			} catch (SecurityException e) {
				LogUtils.i("Error while collect phone ids" + e);
			}
			sb.append("Globe.REQUEST_HEADER_IMSI").append("=").append(imsi)
					.append("\n");
			sb.append("Globe.REQUEST_HEADER_IMEI").append("=").append(imei)
					.append("\n");
		}
		// 使用反射来收集设备信息.在Build类中包含各种设备信息,
		// 例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
		// 返回 Field 对象的一个数组，这些对象反映此 Class 对象所表示的类或接口所声明的所有字段
		Field[] fields = Build.class.getDeclaredFields(); // 会返回指定类中所有的变量（包括public及private）
		// Each field declared by Build is made accessible and read as a static value with
		// get(null), giving one name=value line per field; a field that cannot be read is logged
		// and the loop continues.
		for (Field field : fields) {
			try {
				// 禁止Java语言访问检查 若设置为true，则指示该 Field 对象在使用时应该取消 Java 语言访问检查 如果为false，则强制执行
				// Java 语言访问检查。
				field.setAccessible(true);
				sb.append(field.getName()).append("=");
				// get(Object obj) 返回指定对象上此 Field 表示的字段的值
				sb.append(field.get(null)).append("\n");
			} catch (Exception e) {
				LogUtils.i("UEHandlerError while collect crash info", e);
			}
		}
	}

	/**
	 * 异常不为空时使用Toast显示提示信息.
	 * 
	 * @param ex
	 * @return 总是返回true
	 */
	private boolean handleException(final String showText, final Throwable ex) {
		// A separate thread is used because Toast needs a Looper on the calling thread;
		// Looper.prepare gives it one and Looper.loop keeps it running so the Toast can appear. A
		// null ex shows nothing, and the result is true either way.
		if (ex != null) {
			// 使用Toast来显示异常信息
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					Toast.makeText(softApp.getApplicationContext(), showText,
							Toast.LENGTH_LONG).show();
					Looper.loop();
				}
			}.start();
		}

		return true;
	}
}
