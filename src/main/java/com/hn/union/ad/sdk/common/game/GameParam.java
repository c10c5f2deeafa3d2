/*
 * Fixed set of game parameter keys, each mapped by getValue to its string key.
 */
package com.hn.union.ad.sdk.common.game;

public enum GameParam
{
  REWARD_NAME("rw_name"),
  REWARD_AMOUNT("rw_amount"),
  USER_ID("user_id"),
  EXTRA("extra");
  
  private String mParam;
  
  private GameParam(String paramString)
  {
    this.mParam = paramString;
  }
  
  public String getValue()
  {
    return this.mParam;
  }
}
