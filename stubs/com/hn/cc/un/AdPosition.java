/* Stand-in for the maker's core library (com.hn.cc.un): an ad position of the game and its units. */
package com.hn.cc.un;

import java.util.ArrayList;
import java.util.List;

public class AdPosition {

    private String name;
    private List<AdUnit> units;

    public String getName() {
        return name;
    }

    public List<AdUnit> getUnits() {
        return units == null ? new ArrayList<AdUnit>() : units;
    }
}
