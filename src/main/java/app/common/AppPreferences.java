/*
 * Wraps one private SharedPreferences file, named after the app package. It holds ad unit ids, the
 * ad display type and a list of MoreAppModel entries stored as JSON. Each saver writes one key
 * with commit(), and each string getter returns "" when its key is absent, which is the value
 * AdManager tests for. saveList and loadList round-trip the list through Gson under the key
 * "array".
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import setc.aller.tune.Model.MoreAppModel;

public class AppPreferences {

    public SharedPreferences prefs ;

    public  AppPreferences(Context context)
    {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The whole list becomes a single JSON array string that replaces any earlier one, and
     * commit() writes it before returning.
     */
    public void saveList(ArrayList<MoreAppModel> list){

        Gson gson = new Gson();
        String json = gson.toJson(list);
        prefs.edit().putString("array", json).commit();
    }

    /**
     * Returns an empty list when nothing was saved, as when the splash could not load the details.
     */
    public ArrayList<MoreAppModel> loadList(){

        ArrayList<MoreAppModel> voucherCodes = new ArrayList<MoreAppModel>();

        if(prefs.contains("array")) {
            String json = prefs.getString("array", null);
            Gson gson = new Gson();
            MoreAppModel[] voucherArray = gson.fromJson(json, MoreAppModel[].class);

            // The array is copied into a new ArrayList because Arrays.asList alone gives a
            // fixed-size view that callers could not add to or remove from.
            voucherCodes = new ArrayList<MoreAppModel>(Arrays.asList(voucherArray));
        }

        return voucherCodes;
    }

    /**
     * The savers and getters both read these key fields, so changing a key string here leaves data
     * saved under the old name unread.
     */
    public String admobAppIdKey = "admob_app_id";
    public String admobInterstitialKey = "admob_intersial_ads_id";
    public String admobBannerKey = "admob_banner_ads_id";
    public String admobVideoKey = "admob_video_ads_id";
    public String admobNativeKey = "admob_native_ads_id";

    public String fbInterstitialKey = "fb_intersial_ads_id";
    public String fbBannerKey = "fb_banner_ads_id";
    public String fbVideoKey = "fb_video_ads_id";
    public String fbNativeKey = "fb_native_ads_id";

    /**
     * Holds the selector that AdManager.showAd compares with "0" and "1".
     */
    public String displayAdTypeKey = "display_ad_type";



    /**
     * Each saver stores its value under its key field.
     */
    public void saveAdmobAppId(String value)
    {
        prefs.edit().putString(admobAppIdKey, value).commit();
    }
    public void saveAdmobBanner(String value)
    {
        prefs.edit().putString(admobBannerKey, value).commit();
    }
    public void saveAdmobInter(String value)
    {
        prefs.edit().putString(admobInterstitialKey, value).commit();
    }
    public void saveAdmobVideo(String value)
    {
        prefs.edit().putString(admobVideoKey, value).commit();
    }
    public void saveAdmobNative(String value)
    {
        prefs.edit().putString(admobNativeKey, value).commit();
    }
    public void saveFbBanner(String value)
    {
        prefs.edit().putString(fbBannerKey, value).commit();
    }
    public void saveFbInter(String value)
    {
        prefs.edit().putString(fbInterstitialKey, value).commit();
    }
    public void saveFbVideo(String value)
    {
        prefs.edit().putString(fbVideoKey, value).commit();
    }
    public void saveFbNative(String value)
    {
        prefs.edit().putString(fbNativeKey, value).commit();
    }
    public void saveDisplayType(String value)
    {
        prefs.edit().putString(displayAdTypeKey, value).commit();
    }

    /**
     * Getters default to the empty string when the key is absent, so callers can call
     * equalsIgnoreCase on the result directly.
     */
    public String getAdmobBannerId()
    {
        return prefs.getString(admobBannerKey,"");
    }

    public String getAdmobInterstitialId()
    {
        return prefs.getString(admobInterstitialKey,"");
    }
    public String getAdmobNativeId()
    {
        return prefs.getString(admobNativeKey,"");
    }

    public String getDisplayAdType()
    {
        return prefs.getString(displayAdTypeKey,"");
    }


    public String getFbBannerId()
    {
        return prefs.getString(fbBannerKey,"");
    }

    public String getFbInterstitialId()
    {
        return prefs.getString(fbInterstitialKey,"");
    }

    public String getFbNativeId()
    {
        return prefs.getString(fbNativeKey,"");
    }



}
