/*
 * Reads the area list from the asset Area.json.txt once, in the constructor, and parses it with
 * Gson into CityBean objects.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import util.IntentHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.model.local.CityBean;

import java.lang.reflect.Type;
import java.util.List;

public class AreaHelper {

    private List<CityBean> mAreaList;
    public AreaHelper(Context context) {
        String jsonString = IntentHelper.readAssetFile(context, "Area.json.txt");
        // The anonymous TypeToken subclass keeps the generic List<CityBean> type, so Gson builds
        // CityBean elements rather than plain maps.
        Type type = new TypeToken<List<CityBean>>(){}.getType();
        mAreaList = new Gson().fromJson(jsonString, type);
    }

    public List<CityBean> getCityBeanList(){
        return mAreaList;
    }


}
