/* Stand-in for the maker's core library (com.hn.cc.un): a record that the core keeps before it reports it. */
package com.hn.cc.un;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public abstract class DbEntity {

    public long time;

    public abstract ContentValues toContentValues();

    public abstract Object parseCursor(Cursor cursor);

    public abstract <T> T parseJson(JSONObject jsonObject);

    public abstract JSONObject toJson();
}
