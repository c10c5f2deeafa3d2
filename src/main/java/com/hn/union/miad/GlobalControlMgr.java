/*
 * Holds static ad-mixing settings parsed from one JSON object in initParam: per-type click rates
 * and a "circular" array of groups. getExpandAdData finds the group whose adIds text contains an
 * event name, and buildAdList turns that group's adtype entries into a list sorted by weight or
 * priority. getExpandType picks one type from that list, using a show-history map through
 * canShowAd, and getAdDataListPosId then picks a posId for it. setDataForCTR keeps per-type daily
 * play and click counters in persisted params and forwards each event to reporting hooks called by
 * reflection. All state is static and is filled only by initParam, so initParam must run before
 * any other method.
 */
package com.hn.union.miad;

import android.content.Context;
import android.text.TextUtils;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.IHNAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static members; callers use the class directly and never need an instance.
 */
public class GlobalControlMgr {

    /**
     * Constant names double as JSON keys in the clickRate and adtype objects and as the counter
     * key suffixes, so renaming one breaks lookups against existing config and saved counters.
     */
    enum AdTypeCTR {
        Banner,
        Splash,
        Interstitial,
        Feed,
        FullVideo,
        RewardVideo,
        FeedIcon
    };

    /**
     * Set in initParam before initCtrParam runs, because initCtrParam and setDataForCTR read and
     * write persisted params through it.
     */
    private static Context context;

    //ctr全局变量
    /// <summary>
    /// 全局配置节选信息
    /// </summary>
    private static JSONObject globalConfig;
    /// ctr点击率配置
   private static JSONObject clickRateConfig;

    /// 广告类型对应的点击率分组
    private static Map<String, Integer> clickRates = new HashMap<String, Integer> ();
    //广告类型对应的点击率分组end

    /// circular expand group
    private static JSONArray circularConfig;

    //保存AD数据的日期
    private static Long saveDayTime;

    /// <summary>
    /// 初始化全局配置、ctr与联动配置
    /// </summary>
    public static void initParam(Context newContext, JSONObject obj) {
        // A missing or empty globalConfig falls back to an empty object, so the later has() checks
        // find nothing and every derived setting takes its empty or zero default.
        if(obj.has("globalConfig") && !Ut.isStringEmpty(obj.optString("globalConfig"))) {
            globalConfig = obj.optJSONObject("globalConfig");
        } else {
            globalConfig = new JSONObject();
        }
        // Must be assigned before initCtrParam, which loads the saved day through this context.
        context = newContext;

        //ctr clickRate
        initCtrParam();

        //circular
        initCircularExpand();
    }
    /**
     * Reads globalConfig, so it depends on initParam having set it. Every constant of AdTypeCTR
     * gets an entry in clickRates; a type that is missing or not a JSON object gets 0. The saved
     * day defaults to 0 when nothing is stored, and setDataForCTR treats 0 as unset.
     */
    public static void initCtrParam() {
        //click
        if(globalConfig.has("clickRate")) {
            clickRateConfig = globalConfig.optJSONObject("clickRate");
        } else {
            clickRateConfig = new JSONObject();
        }

        for(AdTypeCTR type : AdTypeCTR.values()) {
            if(clickRateConfig.has(type.name())) {
                JSONObject obj = clickRateConfig.optJSONObject(type.name());

                if (obj != null) {
                    clickRates.put(type.name(), obj.optInt("clickRate"));
                } else {
                    clickRates.put(type.name(), 0);
                }
            } else {
                clickRates.put(type.name(), 0);
            }
        }
        //load ecdata
        saveDayTime = Ut.getLongParam(context, "ECCTRData", "play_save_day", 0L, 1);

        Ut.logD("data ctr =" + clickRateConfig.toString() + " saveTimeDay = " + saveDayTime);
    }
    /**
     * An absent "circular" key gives an empty array, so isHaveCircular returns false and
     * getExpandAdData finds no group.
     */
    public static void initCircularExpand() {
        if(globalConfig.has("circular")) {
            circularConfig = globalConfig.optJSONArray("circular");
        } else {
            circularConfig = new JSONArray();
        }

        Ut.logD("data cir =" + circularConfig.toString());
    }

    //Private functions
    private static int getRateSumExcluding(List list, String ignoreAdType) {
        int sum = 0;
        for (int i = 0; i < list.size(); i++) {
            JSONObject obj = (JSONObject)list.get(i);

            // Reads as: skip only when ignoreAdType and the entry's adType are both non-empty and
            // ignoreAdType contains adType.
            if (!(!TextUtils.isEmpty(ignoreAdType) && !TextUtils.isEmpty(obj.optString("adType")) && ignoreAdType.contains(obj.optString("adType")))) {
                sum = sum + obj.optInt("rate");
            }
        }
        return sum;
    }
    /**
     * The group's showMode decides which types are kept. "2" keeps types with rate > 0, keyed on
     * rate. "1" keeps types with pri > 0 and count > 0, keyed on pri. Any other value keeps none.
     * Types without a posId are always dropped. If adtype is missing, the exception is caught and
     * an empty list is returned.
     */
    private static List buildAdList(JSONObject item) {
        List newList = new ArrayList();

        try {
            Map<String, Integer> map = new HashMap<String, Integer>();

            String showMode = item.optString("showMode");//排序规则: val = 排序. 每个提供商有一个排序值，排序越大，排序越靠前.
            //1优先级非对称.
            //2相对概率对称

            //adtype
            JSONObject adtypeObj = item.optJSONObject("adtype");

            for( AdTypeCTR adT : AdTypeCTR.values() ) {
                if (adtypeObj.has(adT.name())) {
                    JSONObject adTypeItem = adtypeObj.optJSONObject(adT.name());

                    //排除没有配置posId的数据
                    if (adTypeItem != null && !TextUtils.isEmpty(adTypeItem.optString("posId"))) {
                        // Example with showMode "2": Interstitial rate 70 and Feed rate 30 yield
                        // the list [Interstitial, Feed].
                        if (showMode.equals("2") && adTypeItem.optInt("rate") > 0) {
                            map.put(adT.name(), adTypeItem.optInt("rate"));
                        } else if( showMode.equals("1") && adTypeItem.optInt("pri") > 0 && adTypeItem.optInt("count") > 0 ) {
                            map.put(adT.name(), adTypeItem.optInt("pri"));
                        }
                    }
                }
            }

            //排序
            Comparator<Map.Entry<String, Integer>> valueComparator = new Comparator<Map.Entry<String, Integer>>() {
                @Override
                public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                    // Sorts in descending order, so the largest rate or pri comes first. Ties keep
                    // HashMap iteration order, which is not fixed.
                    return o2.getValue() - o1.getValue();
                }
            };
            List<Map.Entry<String, Integer>> entryList = new ArrayList<Map.Entry<String, Integer>>(map.entrySet());
            Collections.sort(entryList, valueComparator);
            //排序end

            //组装
            for (Map.Entry<String, Integer> entry : entryList) {
                Ut.logD("key = " + entry.getKey() + " value = " + entry.getValue());

                // These are the JSONObjects held inside the config, modified in place. Tagging
                // each with showMode and adType is what lets getExpandType, getRateSumExcluding
                // and getAdDataListPosId work from the list alone.
                JSONObject obj = adtypeObj.optJSONObject(entry.getKey());
                obj.put("showMode", showMode);
                obj.put("adType", entry.getKey());
                newList.add(obj);
            }
            //组装 end
        } catch(Exception ex ) {
            ex.printStackTrace();
        }

        return newList;
    }

    //判断是否在规定的时间或次数内满足条件
    private static boolean canShowAd(List list, Map data,String adType, int showMode, int index) {
        if (data == null) {
            return true;
        }

        long time = System.currentTimeMillis();
        JSONObject item = (JSONObject)list.get(index);
        int adDataShow = 0; //该类型广告的展示数量
        long adDataShowTime = 0; //该类型广告的上次展示时间
        boolean can = true;

        // When the count key is absent, the last-show time is not read either, so both stay 0 and
        // only the limits from the list entry apply.
        if(data.containsKey(adType)) {
            if (data.containsKey(adType)) {
                adDataShow = Integer.parseInt((String)data.get(adType));
            }
            if (data.containsKey(adType + "_showTime")) {
                adDataShowTime = Long.parseLong((String)data.get(adType + "_showTime"));
            }
        }

        // Weighted mode checks only the interval. Example: interval 30 with the last show 20 s ago
        // gives 20000, which is not > 30000, so the result is false.
        if (showMode == 2) {
            long dis = time - adDataShowTime;
            can = dis > (item.optInt("interval") * 1000);

            Ut.logD("ad adDataShow type = " + adType + " =========================== time = " + dis + " interval = " + item.optInt("interval"));
        } else {
            // Priority mode also requires fewer shows than the configured count, e.g. count 3 with
            // 3 shows already blocks the type.
            can = adDataShow < item.optInt("count") && time - adDataShowTime > (item.optInt("interval") * 1000);

            Ut.logD("ad adDataShow type = " + adType + " ========================== " + adDataShow);
        }

        return can;
    }

    /**
     * Returns "" when the list is empty or no entry passes canShowAd. A null data map lets the
     * first candidate through.
     */
    public static String getExpandType(List list, Map data, String ignoreAdType) {//ctr参数 计算那种类型展现
        String adType = "";
        int rate = getRateSumExcluding(list, ignoreAdType);

        // A total of 0 happens when nothing contributes a rate, for example a priority-mode list.
        // Using 100 keeps the random range valid; the draw has no effect on priority entries.
        if (rate <= 0) {
            rate = 100;
        }

        // Draws a value between 1 and the total, inclusive of 1, against which the cumulative
        // rates are compared.
        int randomInt = Ut.getRandomInt(1, rate);
        int calculationRate = 0;
        Ut.logD("ad RandomInt ===========================" + randomInt);
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = (JSONObject)list.get(i);
            if (TextUtils.isEmpty(ignoreAdType) || TextUtils.isEmpty(item.optString("adType")) || !ignoreAdType.contains(item.optString("adType"))) {
                // Weighted pick: rates are added up in list order until the sum reaches randomInt.
                // Example: rates 70 and 30 with randomInt 85 give 70 (< 85), then 100 (>= 85), so
                // the second type is chosen. If that type is blocked, every later weighted entry
                // also meets the sum, so the next allowed one is taken.
                if (item.optString("showMode").equals("2")) {
                    calculationRate = calculationRate + item.optInt("rate");
                    if (calculationRate >= randomInt) {
                        adType = item.optString("adType");
                        //判断规定时间内是否已经展现了指定的次数
                        if (canShowAd(list, data, adType, 2, i)) {
                            break;
                        }
                        adType = "";
                    }
                } else {
                    // Priority pick: entries are already sorted by pri, so the first one that
                    // canShowAd allows wins.
                    adType = item.optString("adType");
                    //判断规定时间内是否已经展现了指定的次数
                    if (canShowAd(list, data, adType, 1, i)) {
                        break;
                    }
                    adType = "";
                }
            }
        }
        return adType;
    }

    /**
     * Uses the first group whose adIds string contains evtName as a substring. When no group
     * matches, the null item throws at toString; that is caught and null is returned. A matched
     * group with no usable types gives an empty list instead.
     */
    public static List getExpandAdData( String evtName ) {
        try {
            JSONObject circularItem = null;
            for (int i = 0; i <  circularConfig.length(); i++) {
                JSONObject item = circularConfig.optJSONObject(i);
                if(item != null) {
                    String adIds = item.optString("adIds");
                    if (!TextUtils.isEmpty(adIds)) {
                        if( adIds.contains( evtName )) {
                            circularItem = item;
                            break;
                        }
                    }
                }
            }
            Ut.logD("ad sourceId ===========================" + circularItem.toString());
            return buildAdList(circularItem);
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
    /**
     * Takes the first entry tagged with adType and returns "" when there is none. A
     * comma-separated posId such as "a,b,c" yields one of its parts at random. A posId that begins
     * with a comma is returned unsplit, because indexOf must be > 0.
     */
    public static String getAdDataListPosId( List list, String adType ) {
        String posID = "";

        for (int i = 0; i < list.size(); i++) {
            JSONObject dataItem = (JSONObject)list.get(i);
            //匹配升序排序后的配置 adType, 取得符合类型配置的posID
            if (dataItem.optString("adType").equals(adType)) {
                posID = dataItem.optString("posId");
                if (!TextUtils.isEmpty(posID)) {
                    if (posID.indexOf(",") > 0) {
                        String[] poss = posID.split(",");
                        posID = poss[Ut.getRandomInt(1, poss.length) - 1];
                    }
                }
                break;
            }
        }

        return posID;
    }

    //checkAD
    public static boolean isHaveCircular( String event ) {
        //查询事件配置, 是否有联动
        Ut.logD("ad sourceId ===========================" + event);

        boolean isHave = false;

        // Searches the whole serialized array, not only adIds, so any text in the config that
        // contains event makes this true, even where getExpandAdData finds no group.
        if( circularConfig.length() > 0 && circularConfig.toString().contains(event) ) {
            isHave = true;
        }
        return isHave;
    }

    /**
     * valueOf throws IllegalArgumentException for a name outside AdTypeCTR. Banner and FeedIcon
     * have no case and give null.
     */
    public static IHNAd getHNAdForType( String type ) {
        IHNAd c = null;
        AdTypeCTR at = AdTypeCTR.valueOf(type);

        switch(at) {
            case Splash:c = new Splash();break;
            case Interstitial:c = new Interstitial();break;
            case Feed:c = new Feed();break;
            case FullVideo:c = new FullVideo();break;
            case RewardVideo:c = new RewardVideo();break;
        }
        return c;
    }

    //set data to ctr
    public static void setDataForCTR( AdTypeCTR at, boolean isClick ) {
        Ut.logD("adData CTR TYPE ===================================== " + at.name());

        //click rate style
        //local ctr Style
        long time = System.currentTimeMillis();
        // Rolls over when the saved day is unset (0) or Ut.inSameDay reports a different day than
        // now. The new day is persisted first, so later calls on the same day skip this block.
        if( saveDayTime == 0 || !Ut.inSameDay( saveDayTime, time)) {
            saveDayTime = time;

            Ut.setLongParam( context, "ECCTRData", "play_save_day", saveDayTime, 1 );
            Ut.setIntParam(context, "ECCTRData", "play_count_style_"+at.name(), 0, 1);
            Ut.setIntParam( context, "ECCTRData", "click_count_style_"+at.name(), 0, 1);

            Ut.logD("adData CTR ===================================== reset");
        }
        // Reads back after any reset, so the first event of a new day counts as 1.
        int play_count = Ut.getIntParam(context, "ECCTRData",  "play_count_style_"+at.name(), 0, 1 );
        int click_count = Ut.getIntParam(context, "ECCTRData", "click_count_style_"+at.name(), 0, 1);

        if( isClick ) {
            click_count++;
            Ut.setIntParam(context, "ECCTRData", "click_count_style_"+at.name(), click_count, 1);
        }else
        {
            play_count++;
            Ut.setIntParam( context, "ECCTRData", "play_count_style_"+at.name(), play_count, 1);
        }

        Ut.logD("adData adType = " + at.name() + " show = " + play_count + " click = " + click_count);

        // Runs after the counters are saved, whatever the type; only some types are forwarded from
        // there.
        setAdShowAndClickData(at, isClick);
    }

    //通知各个平台收到的相关广告数据
    public static void setAdShowAndClickData(AdTypeCTR type, boolean isClick) {
        // Interstitial, Feed, FeedIcon and RewardVideo reach the hooks; FeedIcon reports as a feed
        // event. Banner, Splash and FullVideo do nothing here.
        switch(type) {
            case Interstitial:{
                if (isClick) {
                    onInterstitialClick();
                }else {
                    onInterstitialShow();
                }
            }
                break;
            case Feed:
            case FeedIcon:{
                if (isClick) {
                    onFeedClick();
                }else {
                    onFeedShow();
                }
            }
                break;
            case RewardVideo:{
                if (isClick) {
                    onRewardVideoClick();
                }else {
                    onRewardVideoShow();
                }
            }
                break;
        }
    }

    //火山
    public static void onFeedShow() {
        // Each of the three entry classes is loaded by name and its static no-argument method is
        // called by reflection. Each call has its own try, so a class that is not on the
        // classpath, or a call that fails, is only logged and the others still run.
        try {
            Class<?> c2Class = Class.forName("com.hn.union.toutiaorangersapplog.Entry");
            Ut.invokeStaticMethod(c2Class, "onFeedShow", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("火山 onFeedShow fail." + e.getMessage());
        }
        //火山end

        //umeng
        try {
            Class<?> c2Class = Class.forName("com.hn.union.umeng.Entry");
            Ut.invokeStaticMethod(c2Class, "onFeedShow", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("友盟 onFeedShow fail." + e.getMessage());
        }
        //umeng end

        //reyun
        try {
            Class<?> c2Class = Class.forName("com.hn.union.reyun.Entry");
            Ut.invokeStaticMethod(c2Class, "onFeedShow", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("热云 onFeedShow fail." + e.getMessage());
        }
        //reyun end
    }
    /**
     * Uses the same three entry classes and the same per-call error isolation as onFeedShow, with
     * the click method.
     */
    public static void onFeedClick() {
        try {
            Class<?> c2Class = Class.forName("com.hn.union.toutiaorangersapplog.Entry");
            Ut.invokeStaticMethod(c2Class, "onFeedClick", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("火山 onFeedClick fail." + e.getMessage());
        }
        //火山end

        //umeng
        try {
            Class<?> c2Class = Class.forName("com.hn.union.umeng.Entry");
            Ut.invokeStaticMethod(c2Class, "onFeedClick", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("友盟 onFeedClick fail." + e.getMessage());
        }
        //umeng end

        //reyun
        try {
            Class<?> c2Class = Class.forName("com.hn.union.reyun.Entry");
            Ut.invokeStaticMethod(c2Class, "onFeedClick", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("热云 onFeedClick fail." + e.getMessage());
        }
        //reyun end
    }

    //插屏
    public static void onInterstitialShow() {
        // Uses the same three entry classes and per-call isolation as onFeedShow, calling
        // onInterstitialShow on each.
        try {
            Class<?> c2Class = Class.forName("com.hn.union.toutiaorangersapplog.Entry");
            Ut.invokeStaticMethod(c2Class, "onInterstitialShow", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("火山 onInterstitialShow fail." + e.getMessage());
        }
        //火山end

        //umeng
        try {
            Class<?> c2Class = Class.forName("com.hn.union.umeng.Entry");
            Ut.invokeStaticMethod(c2Class, "onInterstitialShow", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("友盟 onInterstitialShow fail." + e.getMessage());
        }
        //umeng end

        //reyun
        try {
            Class<?> c2Class = Class.forName("com.hn.union.reyun.Entry");
            Ut.invokeStaticMethod(c2Class, "onInterstitialShow", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("热云 onInterstitialShow fail." + e.getMessage());
        }
        //reyun end
    }
    /**
     * Uses the same pattern, calling onInterstitialClick on each entry class.
     */
    public static void onInterstitialClick() {
        try {
            Class<?> c2Class = Class.forName("com.hn.union.toutiaorangersapplog.Entry");
            Ut.invokeStaticMethod(c2Class, "onInterstitialClick", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("火山 onInterstitialClick fail." + e.getMessage());
        }
        //火山end

        //umeng
        try {
            Class<?> c2Class = Class.forName("com.hn.union.umeng.Entry");
            Ut.invokeStaticMethod(c2Class, "onInterstitialClick", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("友盟 onInterstitialClick fail." + e.getMessage());
        }
        //umeng end

        //reyun
        try {
            Class<?> c2Class = Class.forName("com.hn.union.reyun.Entry");
            Ut.invokeStaticMethod(c2Class, "onInterstitialClick", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("热云 onInterstitialClick fail." + e.getMessage());
        }
        //reyun end
    }

    //激励视频
    public static void onRewardVideoShow() {
        //umeng
        try {
            Class<?> c2Class = Class.forName("com.hn.union.umeng.Entry");
            Ut.invokeStaticMethod(c2Class, "onRewardVideoShow", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("友盟 onRewardVideoShow fail." + e.getMessage());
        }
        //umeng end

        //火山
        try{
            Class<?> c2Class = Class.forName("com.hn.union.toutiaorangersapplog.Entry");
            Ut.invokeStaticMethod(c2Class, "onRewardVideoShow", new Class[]{});

        }catch (Exception e){
            e.printStackTrace();
            Ut.logD("火山 onRewardVideoShow fail." + e.getMessage());
        }

        //reyun
        try {
            Class<?> c2Class = Class.forName("com.hn.union.reyun.Entry");
            Ut.invokeStaticMethod(c2Class, "onRewardVideoShow", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("热云 onRewardVideoShow fail." + e.getMessage());
        }
        //reyun end
    }
    /**
     * Uses the same order and per-call isolation as onRewardVideoShow, with the click method.
     */
    public static void onRewardVideoClick() {
        //umeng
        try {
            Class<?> c2Class = Class.forName("com.hn.union.umeng.Entry");
            Ut.invokeStaticMethod(c2Class, "onRewardVideoClick", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("友盟 onRewardVideoClick fail." + e.getMessage());
        }
        //umeng end

        //火山
        try{
            Class<?> c2Class = Class.forName("com.hn.union.toutiaorangersapplog.Entry");
            Ut.invokeStaticMethod(c2Class, "onRewardVideoClick", new Class[]{});

        }catch (Exception e){
            e.printStackTrace();
            Ut.logD("火山 onRewardVideoClick fail." + e.getMessage());
        }
        //火山end

        //reyun
        try {
            Class<?> c2Class = Class.forName("com.hn.union.reyun.Entry");
            Ut.invokeStaticMethod(c2Class, "onRewardVideoClick", new Class[]{});

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logD("热云 onRewardVideoClick fail." + e.getMessage());
        }
        //reyun end
    }
}
