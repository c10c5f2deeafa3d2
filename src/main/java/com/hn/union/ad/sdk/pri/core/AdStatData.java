package com.hn.union.ad.sdk.pri.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.hn.cc.un.DbEntity;

import org.json.JSONObject;

/**
 * 广告数据记录
 */
public class AdStatData extends DbEntity {


    public String sdkType,sdkVersion,sdkPosId,sdkConfig,posId,showType,popupId;
    public int popupCount;

    @Override
    public ContentValues toContentValues(){
        ContentValues values=new ContentValues();
        try {
            values.put("time",time);
            values.put("adSdkTp",TextUtils.isEmpty(sdkType)? "uk":sdkType);
            values.put("adSdkVer",TextUtils.isEmpty(sdkVersion)? "uk":sdkVersion);
            values.put("adSdkPosId",TextUtils.isEmpty(sdkPosId)? "uk":sdkPosId);
            values.put("adSdkConfig",TextUtils.isEmpty(sdkConfig)? "uk":sdkConfig);
            values.put("adPosId",TextUtils.isEmpty(posId)? "uk":posId);
            values.put("adShowTp",TextUtils.isEmpty(showType)? "uk":showType);
            values.put("adPopupId",TextUtils.isEmpty(popupId)? "uk":popupId);
            values.put("adPopupCount",popupCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;
    }


    public AdStatData fromCursor(Cursor c){
        sdkType =c.getString(c.getColumnIndex("adSdkTp"));
        sdkVersion =c.getString(c.getColumnIndex("adSdkVer"));
        sdkPosId =c.getString(c.getColumnIndex("adSdkPosId"));
        sdkConfig =c.getString(c.getColumnIndex("adSdkConfig"));
        posId =c.getString(c.getColumnIndex("adPosId"));
        showType =c.getString(c.getColumnIndex("adShowTp"));
        popupId =c.getString(c.getColumnIndex("adPopupId"));
        popupCount =Integer.parseInt(c.getString(c.getColumnIndex("adPopupCount")));
        return this;
    }

    @Override
    public Object parseCursor(Cursor cursor) {
        return fromCursor(cursor);
    }

    @Override
    public <T> T parseJson(JSONObject jsonObject) {
        return null;
    }

    @Override
    public JSONObject toJson() {
        return null;
    }


    @Override
    public String toString() {
        return "";
    }

}
