/*
 * Sets up process-wide services at startup (social share keys, Fresco, Universal Image Loader and
 * an AMap location request) and exposes a static singleton for them. Activities register in the
 * static acys list so that exit or finishActivity can finish them together. The location callback
 * stores the coordinates and city name, stops updates after the first non-null fix, maps the name
 * to an id through a city list in assets, and saves both to shared preferences. Later calls to
 * getCity restart location while no city is known yet.
 */
package com.cyvirex.ruanfan.base;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.cyvirex.ruanfan.bean.CityBean;
import com.cyvirex.ruanfan.util.HanziToPinyin;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.view.photoview.log.Logs;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class RuanFanApplication extends Application {

    /**
     * 所有的activity
     */
    public static List<Activity> acys = new LinkedList<Activity>();

    /**
     * Set by the constructor, so it normally points at the instance the system created.
     */
    private static RuanFanApplication instance;

    private String cityid = "";

    /**
     * Share platforms are configured here, before onCreate runs, and instance is captured as soon
     * as the object exists.
     */
    public RuanFanApplication() {
        //配置微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //配置新浪微博
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        //配置QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        instance = this;
    }

    public IWXAPI getWXApi() {
        // Each call builds and registers a fresh API object rather than reusing one.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WEIXIN_APP_ID");
        return api;
    }

    /**
     * 单例模式中获取唯一的RuanFanApplication实例
     */
    public static synchronized RuanFanApplication getInstance() {
        if (instance == null) {
            instance = new RuanFanApplication();
        }
        return instance;
    }

    private long time_start;
    private long time_over;

    @Override
    public void onCreate() {
        // The two timestamps bracket all initialisation, so the log line reports total startup
        // cost in milliseconds.
        time_start = System.currentTimeMillis();
        super.onCreate();
        Fresco.initialize(this);
        // Location is requested before the image loader is set up; the fix arrives later through
        // mAMapLocationListener.
        startAmap();
        initImageLoader();// 初始化图片请求
        time_over = System.currentTimeMillis();
        Logs.i("RuanFanApplication。。当前启动时间耗时：" + (time_over - time_start) + "ms");
    }

    //添加到所有的activity当中
    public void addActivity(Activity acy) {
        // The contains check keeps duplicates out, so exit finishes each activity only once.
        if (!acys.contains(acy)) {
            acys.add(acy);
        }
    }

    //从列表中移除指定的activity
    public void removeActivity(Activity acy) {
        acys.remove(acy);
    }

    //提出应用 保证所有的acitity都关闭
    public void exit() {
        // Calls finish on every entry, then ends the process with status 0; entries are not
        // removed from acys here.
        for (Activity ac : acys) {
            ac.finish();
        }
        System.exit(0);
    }

    //关闭所有的activity
    public void finishActivity() {
        // Same loop as exit, but the process keeps running and acys still holds the finished
        // activities until removeActivity drops them.
        for (Activity ac : acys) {
            ac.finish();
        }
    }

    /**
     * 获取拼音的首字母
     */
    public String getPinYin(String hanzi) {
        // Tokens of type 2 contribute their target text and all others their source text. Only the
        // first character of the joined string is returned, and an empty string when there are no
        // tokens.
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(hanzi);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                if (2 == token.type) {
                    sb.append(token.target);
                } else {
                    sb.append(token.source);
                }
            }
            return sb.substring(0, 1).toString();
        }
        return "";
    }

    private void initImageLoader() {
        // Uses three loader threads at priority 5 and keeps only one size per image in a
        // weak-reference memory cache capped at 4 MB (4,194,304 bytes). The disk cache is 10 MB
        // with MD5-based file names, and images are saved to disk bounded to 480x320. The LIFO
        // queue loads the most recent request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this).threadPriority(5).threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache())
                .memoryCacheSize(4 * 1024 * 1024).diskCacheSize(10 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).discCacheExtraOptions(480, 320, null)
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    public String getCityid() {
        // Never returns null: a null value, for example after setCityid(null), reads back as an
        // empty string.
        if (cityid == null) {
            cityid = "";
        }
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    private String city;

    public void setCity(String cityname) {
        this.city = cityname;
    }

    public String getCity() {
        // When no city is known, location is restarted, but the current value is still returned,
        // and it stays null until the callback sets it.
        if (city == null) {
            startAmap();
        }
        return city;
    }

    private LocationManagerProxy aMapManager;
    private double latitude;
    private double longitude;
    public boolean isSecondRefresh;
    public boolean isMySecondRefresh;

    private void startAmap() {
        // Enables GPS and asks the lbs provider for updates at most every 2000 ms or 10 m,
        // delivered to mAMapLocationListener.
        aMapManager = LocationManagerProxy.getInstance(this);
        aMapManager.setGpsEnable(true);
        aMapManager.requestLocationUpdates(
                "lbs", 2000, 10, mAMapLocationListener);
    }

    private void stopAmap() {
        if (aMapManager != null) {
            // Unregisters the listener, releases the proxy and nulls the field, so the next
            // startAmap creates a new one.
            aMapManager.removeUpdates(mAMapLocationListener);
            aMapManager.destory();
        }
        aMapManager = null;
    }

    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        // The plain Android callbacks are left empty; only the AMapLocation overload does any
        // work.
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        // 高德定位成功之后的回调
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Null fixes are ignored, and updates keep running until a non-null one arrives.
            if (location != null) {
                // 设置经纬度
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                city = location.getCity(); // 城市
                // 城市为空时使用默认值
                if (TextUtils.isEmpty(city)) {
                    city = "城市";
                }
                // Updates stop after the first usable fix, so coordinates and city are captured
                // once per startAmap call. getCityId then resolves cityid from city and may reset
                // both when no entry matches.
                stopAmap();// 停止定位
                getCityId();
                // Values are pushed through the singleton, then saved under the gps and cityId
                // keys.
                RuanFanApplication.getInstance().setCity(city);
                RuanFanApplication.getInstance().setCityid(cityid);
                SharedPreferencesUtils.getInstance()
                        .putString("gps", city);// 保存gps
                SharedPreferencesUtils.getInstance().putString(
                        "cityId", cityid);
            }
        }

    };


    /**
     * Gson target for the asset city list; its field name must match the list key that getCityId
     * wraps around the array.
     */
    private class CityList implements Serializable {
        private static final long serialVersionUID = 1L;
        //城市列表信息
        public List<CityBean> list;
    }


    public void getCityId() {
        // The asset holds a bare JSON array, and wrapping it as {"list": [...]} lets Gson fill
        // CityList. The scan takes the first exact name match: with entries A (id 1) and B (id 2)
        // and city B, cityid becomes 2. With no match, city resets to the default name and cityid
        // to an empty string.
        String jsonData_city = getFromAssets("json2.txt");
        Gson gson = new Gson();
        CityList citylist = new CityList();
        jsonData_city = "{\"list\":" + jsonData_city + "}";
        citylist = gson.fromJson(jsonData_city, CityList.class);
        for (CityBean cBean : citylist.list) {
            if (cBean.name.equals(city)) {
                cityid = cBean.id;
                return;
            }
        }
        //未找到对应城市时使用默认值
        city = "城市";
        cityid = "";
    }

    // 获取assets资源
    public String getFromAssets(String fileName) {
        // Reads as many bytes as available() reports in a single read call and decodes them as
        // UTF-8. If any exception is thrown, its stack trace is printed and an empty string is
        // returned.
        String result = "";
        try {
            InputStream in = getResources().getAssets().open(fileName);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }



    /**
     * True when the last character is 市; the argument must be non-null and non-empty.
     */
    private boolean isShi(String city) {
        return city.substring(city.length() - 1, city.length()).equals("市");
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Zero until the first fix or a setter call, since both coordinate fields start at 0.0.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

}
