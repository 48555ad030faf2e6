package com.zenlanor.elegant.model;

import com.google.gson.annotations.SerializedName;

/**
 * A theme as the theme server describes it. Themes are the same theme when they are stored under
 * the same package (r); a fetched detail names its package in t.
 */
public class ThemeInfoModel
{
  /** The package named by the theme's detail JSON. */
  @SerializedName("packageName")
  public String t;
  /** The package the theme is stored under. */
  public String r;

  @Override
  public boolean equals(Object paramObject)
  {
    if (this == paramObject)
      return true;
    if (!(paramObject instanceof ThemeInfoModel))
      return false;
    String str = ((ThemeInfoModel)paramObject).r;
    return (this.r == null) ? (str == null) : this.r.equals(str);
  }

  @Override
  public int hashCode()
  {
    return (this.r == null) ? 0 : this.r.hashCode();
  }
}
