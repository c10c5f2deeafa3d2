/* Stand-in for the maker's core library (com.hn.cc.un): the channel of the app, read from its manifest meta-data hn_channel_id. */
package com.hn.cc.un;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ChannelManager {

    public static final String META_CHANNEL = "hn_channel_id";

    private static final ChannelManager instance = new ChannelManager();

    private ChannelInfo channelInfo;

    public static ChannelManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object channel = meta == null ? null : meta.get(META_CHANNEL);
            channelInfo = new ChannelInfo(channel == null ? null : String.valueOf(channel));
        } catch (Exception e) {
            channelInfo = null;
        }
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public static class ChannelInfo {

        private final String channelId;

        ChannelInfo(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelId() {
            return channelId;
        }
    }
}
