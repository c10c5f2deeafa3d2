/* Stand-in for the maker's core library (com.hn.cc.un): one global param of the init params (type, name, params). */
package com.hn.cc.un;

import com.google.gson.JsonElement;

public class GlobalParam {

    private String type;
    private String name;
    private JsonElement params;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /* params as JSON text */
    public String getParams() {
        return params == null ? "{}" : params.isJsonPrimitive() ? params.getAsString() : params.toString();
    }
}
