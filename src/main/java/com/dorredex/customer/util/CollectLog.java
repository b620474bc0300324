/*
 * Installs itself as the default uncaught exception handler for every thread, keeping whichever
 * handler was set before. On a crash it gathers the app version and Build fields into a shared
 * map. It writes them with the stack trace to a timestamped text file and logs the path. It then
 * either hands the throwable to the earlier handler or, when there was none, waits and kills its
 * own process. init must run first, because the crash path reads the stored Context.
 */
package com.dorredex.customer.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 记录设备信息，捕获错误日志
 */
public class CollectLog implements UncaughtExceptionHandler {

    public static final String TAG = CollectLog.class.getCanonicalName();


    private static CollectLog instance = new CollectLog();  //实例
    private String logDir = "";      //log目录

    private UncaughtExceptionHandler defaultHandler;

    private Context context;

    /**
     * Shared across calls: collecting again overwrites the same keys, and HashMap iteration gives
     * no fixed order for the report lines.
     */
    private Map<String, String> infos = new HashMap<String, String>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");

    private CollectLog() {
    }

    public static CollectLog getInstance() {
        return instance;
    }

    /**
     * Writes one "[key, value]" line per info entry, then a blank line and the stack trace, to
     * crash_<yyyyMMdd_HHmmss_SSS>.txt, and returns the file's absolute path. Any Exception,
     * including one caused by a null external files directory, is swallowed and yields null.
     */
    private String saveCrashLog(Throwable ex) {
        StringBuffer logBuffer = new StringBuffer();

        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            logBuffer.append("[" + key + ", " + value + "]\n");
        }
        logBuffer.append("\n" + getStackTraceString(ex));
        try {
            //使用时间戳作为文件名
            String time = dateFormat.format(new Date());
            String logName = "crash_" + time + ".txt";
            File fileDir = context.getExternalFilesDir("crash").getAbsoluteFile();
            File log = null;
            // A non-empty logDir takes priority and is created on demand; otherwise the app's
            // external "crash" files folder is used.
            if (!TextUtils.isEmpty(logDir)) {
                File file = new File(logDir);
                if (!file.exists()){
                    file.mkdirs();
                }
                log = new File(logDir + File.separator + logName);
            } else {
                log = new File(fileDir + File.separator + logName);
            }
            FileOutputStream fos = new FileOutputStream(log);
            fos.write(logBuffer.toString().getBytes());
            fos.close();
            return log.getAbsolutePath();
        } catch (Exception e) {

        }
        return null;
    }

    public void init(Context context) {
        this.context = context;
        // Read before replacing it, so uncaughtException can still forward to the previous
        // handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false on every path, so the throwable reaches the saved handler
        // whenever one exists; the sleep and kill run only when no handler was saved.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void collectDeviceInfo(Context context) {
        //get app version
        try {
            PackageManager pm = context.getPackageManager();
            // A missing package is ignored, leaving only Build fields in the map; a null
            // versionName is stored as the text "null".
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        //get android system info
        Field[] fields = Build.class.getDeclaredFields();
        // Each declared Build field is read by name through reflection. Instance fields make
        // get(null) throw and null values make toString throw; the empty catch skips both, so only
        // non-null static fields are stored.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {

            }
        }
    }

    /**
     * 处理抛出的异常信息
     *
     * @param ex
     * @return true:处理了该异常信息
     * false:未处理该异常信息
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        collectDeviceInfo(context);
        String path = saveCrashLog(ex);
        if (path != null) {
            Log.e(TAG, path);
        }
        return false;
    }

    /**
     * Returns "" for a null tr, for a cause chain that contains an UnknownHostException, or when
     * printing throws; otherwise returns the full printStackTrace text.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        // 异常链中含有 UnknownHostException 时不输出堆栈
        Throwable t = tr;
        try {
            while (t != null) {
                if (t instanceof UnknownHostException) {
                    return "";
                }
                t = t.getCause();
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            return sw.toString();
        } catch (Exception e) {

        }

        return "";
    }
}
