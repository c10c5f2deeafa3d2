package com.hn.union.ad.sdk.api;

import android.content.Context;

import com.hn.cc.un.EventReporter;
import com.hn.union.ad.sdk.platform.IHNEventReportListener;

public class HNEventReportEntry {
    /**
     * 设置事件上报数据
     * @param context             你的应用上下文
     * @param method           事件上报方法url路径
     * @param innerVersion      方法内部版本
     * @param pkgName           上报的事件包名
     * @param pkgVersion        上报的事件版本号
     * @param channelId         上报的渠道包渠道
     * @param paramString        同服务端协商的拼装字符
     * @param callback          上报完成的回调
     */
     public static void setEventReportData (Context context ,String method, String innerVersion , String pkgName ,
                                             String pkgVersion ,String channelId ,
                                             String paramString ,  final IHNEventReportListener callback) {
             EventReporter.getInstance().setEventReportData(context,method,innerVersion,pkgName,pkgVersion ,channelId,paramString , callback);
      }
}
