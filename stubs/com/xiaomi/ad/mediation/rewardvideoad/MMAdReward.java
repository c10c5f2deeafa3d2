/* Stand-in for the Xiaomi ad SDK (com.xiaomi.ad.mediation), an ad service that can't be had here:
 * the reward of a watched reward video. */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {

    public final String name;
    public final int count;

    MMAdReward(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
