/* Stand-in for the maker's core library (com.hn.cc.un): the init params that its server hands out. */
package com.hn.cc.un;

import java.util.List;

public class InitParams {

    private List<GlobalParam> globalParams;
    private List<AdPosition> adPositions;

    public List<GlobalParam> getGlobalParams() {
        return globalParams;
    }

    public AdPosition findPosition(String name) {
        if (adPositions != null && name != null) {
            for (AdPosition position : adPositions) {
                if (position != null && name.equals(position.getName())) {
                    return position;
                }
            }
        }
        return null;
    }
}
