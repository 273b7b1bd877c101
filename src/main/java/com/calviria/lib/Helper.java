/*
 * Bridges a native game layer to Android services. init stores the host Activity as a shared
 * static context, sets up the social share service, passes screen size and orientation to native
 * code, keeps the screen on and picks an external storage directory. The other static methods read
 * that shared context or the chosen directory, so init must run before any of them. They start
 * intents, read package, clipboard and device data, or pass calls on to the web view.
 */
package com.calviria.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.calviria.webview.WYWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.UUID;

public class Helper {
	/**
	 * Set only by init and null until then, so any method that uses it throws NullPointerException
	 * if called before init.
	 */
	static private Context s_globalContext = null;

	/**
	 * Implemented in native code; receives the width and height in pixels and the display density
	 * factor.
	 */
	private static native void nativeSetScreenParams(int w, int h, float d);
	
	/**
	 * Scans /proc/mounts for lines that contain "vfat" or "/mnt". It keeps the default external
	 * storage mount, plus vold-backed mounts that are not secure, asec, obb, device-mapper or
	 * tmpfs mounts. Returns null, not an empty array, when the file can't be opened or read,
	 * because the array is only built after the loop finishes.
	 */
	private static String[] getStorageDirectories()
	{
	    BufferedReader bufReader = null;
	    ArrayList<String> list = new ArrayList<String>();
	    String[] storageDirectories=null;
	    try {
	        bufReader = new BufferedReader(new FileReader("/proc/mounts"));
	        String line;
	        while ((line = bufReader.readLine()) != null) {
	            if (line.contains("vfat") || line.contains("/mnt")) {
	                StringTokenizer tokens = new StringTokenizer(line, " ");
	                // Each line is space-separated, with the device first and the mount point
	                // second; for example "/dev/block/vold/179:1 /mnt/sdcard vfat rw" yields
	                // /mnt/sdcard.
	                tokens.nextToken(); //device
	                String mount = tokens.nextToken(); //mount point
	                // The default storage path is added without the vold filters, and the continue
	                // keeps it from being added a second time.
	                if (mount.equals(Environment.getExternalStorageDirectory().getPath())) {
	                    list.add(mount); //the default external storage
	                    continue;
	                }
	                if (line.contains("/dev/block/vold"))
	                {
	                    if (!line.contains("/mnt/secure")
	                            && !line.contains("/mnt/asec")
	                            && !line.contains("/mnt/obb")
	                            && !line.contains("/dev/mapper")
	                            && !line.contains("tmpfs")) {
	                        list.add(mount);
	                    }
	                }

	            }
	        }
	        
	        storageDirectories = new String[list.size()];
	        for(int i = 0; i < list.size(); ++i) {
	           storageDirectories[i] = list.get(i);
	        }
	    }
	    catch (FileNotFoundException e) {}
	    catch (IOException e) {}
	    finally {
	       if (bufReader != null) {
	           try {
					bufReader.close();
				} catch (IOException e) {
				}
	       }
	    }
	    return storageDirectories;
	}
	

	/**
	 * Set from the configuration orientation during init and false until init has run; it is read
	 * only once, so a later rotation does not change it.
	 */
	private static boolean s_isLandscape;
	public static boolean isLandScape(){
		return s_isLandscape;
	}
	
	public static void init(Context pContext)
	{
		s_globalContext = pContext;

        final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        // 设置分享内容
        mController.setShareContent("不可错过的战机物语游戏，脑力开发的最新科研!");

        // 设置分享图片
        mController.setShareMedia(new UMImage(s_globalContext, "http://www.umeng.com/images/pic/banner_module_social.png"));

        int mOrientation = s_globalContext.getResources().getConfiguration().orientation;
	       if (mOrientation == Configuration.ORIENTATION_LANDSCAPE)
	       {
	    	   s_isLandscape = true; //横屏
	      }
	       else
	       {
	    	   s_isLandscape = false; //竖屏
	       }
		DisplayMetrics dm = pContext.getResources().getDisplayMetrics();
		nativeSetScreenParams(dm.widthPixels, dm.heightPixels, dm.density);

    	// The cast requires init to receive an Activity; any other Context throws
    	// ClassCastException here, after the share and screen setup has already run.
    	Activity activty = (Activity) s_globalContext;
    	
    	Window w = activty.getWindow();
	       w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
	       
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        // When default external storage is not mounted, the fallback scans the mount list and
        // keeps the directory with the most free bytes.
        if(sdCardExist)
        {
        	s_availableExtStorage = Environment.getExternalStorageDirectory().toString();
        }
        else
        {
        	// pick the mounted storage with the most free space
        	String[] extStorageDirs = getStorageDirectories();
        	if(extStorageDirs != null && extStorageDirs.length > 0)
        	{
        		String extStorageMount = "";
        		// freeSize starts at -1, so the first directory is chosen even with zero free
        		// bytes, and the strict comparison keeps the earlier directory on a tie. For
        		// example, 4096-byte blocks with 100 and 50 available give 409600 and 204800, so
        		// the first directory wins.
        		long freeSize = -1;
        		
        		for(int i = 0;i < extStorageDirs.length;++i)
        		{
               	StatFs stat = new StatFs(extStorageDirs[i]);
          		long blockSize = stat.getBlockSize();
           	long availCnt = stat.getAvailableBlocks();
        		
           	long freeSz = blockSize * availCnt;
           	
           	if(freeSz > freeSize)
           	{
           		extStorageMount = extStorageDirs[i];
           		freeSize = freeSz;
           		}
        		}
        		s_availableExtStorage = extStorageMount;
        	}
        	else
        	{
        		// An empty string marks that no usable storage was found, and the size getters
        		// then return 0.
        		s_availableExtStorage = "";
        	}
        }

	}
	/**
	 * Starts a view intent with the APK MIME type for the file at path; if no activity handles it,
	 * the exception reaches the caller.
	 */
	static public void installApp(String path)
	{
		System.out.println("install App " + path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive");
         s_globalContext.startActivity(intent);
	}
	
	/**
	 * Starts the system uninstall flow for the named package through a "package:" URI.
	 */
	static public void uninstallApp(String packname)
	{
		System.out.println("uninstall App " + packname);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
				Uri.parse("package:" + packname));
		s_globalContext.startActivity(uninstallIntent);
	}
	
	static private String s_availableExtStorage = "";
	static public String GetExtStorageDir()
	{
		return s_availableExtStorage;
	}
	
	static public String getVersionName() {

		String versionName = "";
		try {
		    PackageManager pm = s_globalContext.getPackageManager();
		    PackageInfo pi = pm.getPackageInfo(s_globalContext.getPackageName(),0);
		     versionName = pi.versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
		        e.printStackTrace();
		        versionName ="0.0.0.0";
		}
               return versionName;
        }
	
	/**
	 * Total bytes are the block size times the block count of the chosen directory, or 0 when none
	 * was chosen.
	 */
	static public long GetExtStorageTotalSize()
	{
		long totalSize = 0;
		if (s_availableExtStorage.length()<=0) {
			totalSize = 0;
		}
		else {
			StatFs stat = new StatFs(s_availableExtStorage);
			long blockSize = stat.getBlockSize();
			long blockCnt = stat.getBlockCount();
			totalSize = blockSize * blockCnt;
		}
		return totalSize;
	}
	
	/**
	 * Works like the total size but counts only the blocks available to the app, for example 4096
	 * times 50 gives 204800.
	 */
	static public long GetExtStorageAvailSize()
	{
		long availSize = 0;
		if (s_availableExtStorage.length()<=0) {
			availSize = 0;
		}
		else {
			StatFs stat = new StatFs(s_availableExtStorage);
			long blockSize = stat.getBlockSize();
			long blockCnt = stat.getAvailableBlocks();
			availSize = blockSize * blockCnt;
		}
		return availSize;
	}
	/**
	 * Loads the login activity class by name at run time, so a build without that class returns
	 * false instead of failing. Any exception while loading or starting the activity also gives
	 * false.
	 */
	static public boolean RequestLogin() {
		boolean ret = false;
		try {
			Class<?> cls = Class.forName("com.calviria.lib.ThirdLogin");
			s_globalContext.startActivity(new Intent(s_globalContext, cls));
			ret = true;
		} catch (Exception e) {
		}
		return ret;
	}

	
	static public String GetPasteboardContext()
	{
		ClipboardManager clipboard = (ClipboardManager)s_globalContext.getSystemService(Context.CLIPBOARD_SERVICE);
		
		// getText returns null on an empty clipboard, which reads as "".
		CharSequence text = clipboard.getText();
		return text == null ? "" : text.toString();
	}
	
	/**
	 * Returns the device model string from Build, or "" when it is null.
	 */
	static public String getDeviceID()
	{
		String device_model="";
		Build bd = new Build();
		device_model = bd.MODEL;
		if(device_model==null)
			device_model = "";
		Log.i("!!!!!!!!!!!!!!!!!!!!!!device_model", "!!"+device_model);
		return device_model;
	}
	/**
	 * Builds a name-based UUID from the bytes of the telephony device id, so the same id always
	 * maps to the same string; returns "" when the id is null.
	 */
	static public String getOpenUDID()
	{

		String strUUID="";
		TelephonyManager tm = (TelephonyManager) s_globalContext.getSystemService(s_globalContext.TELEPHONY_SERVICE);
	        String id = tm.getDeviceId();
		Log.i("!!!!!!!!!!!!!!!!!!!!!!getOpenUDID  id", "!!"+id);
	         if(id!=null)
	         {
	        	 	UUID uuid = UUID.nameUUIDFromBytes(id.getBytes());  
        	    	   Log.i("!!!!!!!!!!!!!!!!!!!!!!uuid", "!!"+uuid.toString());
        	    	   strUUID=uuid.toString();
	         }
	         
		return strUUID;
	}
	
	static public void openUrlWithMyWebView1(String url,boolean scalToFit,int left,int top,int right,int bottom)
	{
		WYWebView.openUrlWithMyWebView1(url,scalToFit,left,top,right,bottom);
	}
	
	static public void openUrlWithMyWebView2(String url,boolean scalToFit,int x,int y,int width,int height)
	{
		WYWebView.openUrlWithMyWebView2(url,scalToFit,x,y,width,height);
	}

	/**
	 * Ends the whole process at once with status 0, skipping the activity lifecycle callbacks.
	 */
	static public void ExitGame(){
		Log.i("!!!!!!!!!!!!!!!!!!!!!!ExitGame", "ExitGame");
		System.exit(0);
	}
	
	static public void onClickBack()
	{
		WYWebView.goBack();
	}
	 static public void onClicClose()
	    {
	    	WYWebView.goClose();
	    }
	 
   /**
    * Opens url in any app that handles it. When none does, the error is only printed; other
    * exceptions reach the caller.
    */
   static public void AndroidOpenUrl(String url) {
	   
		Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		it.setAction(Intent.ACTION_VIEW);
		try {
			s_globalContext.startActivity(it);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}

	}
   
	static public String GetAndroidPackName(){
		String strPackName=s_globalContext.getPackageName();
		return strPackName;
	}
}
