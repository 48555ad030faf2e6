/*
 * Carries a theme's package names and uses one of them as its identity in sets, maps and list
 * lookups.
 */
package com.zenlanor.elegant.model;

/**
 * A theme as the theme server describes it. Themes are the same theme when they are stored under
 * the same package (storedPackage); a fetched detail names its package in packageName.
 */
public class ThemeInfoModel
{
  /** The package named by the theme's detail JSON. */
  public String packageName;
  /** The package the theme is stored under. */
  public String storedPackage;

  @Override
  public boolean equals(Object paramObject)
  {
    if (this == paramObject)
      return true;
    if (!(paramObject instanceof ThemeInfoModel))
      return false;
    String str = ((ThemeInfoModel)paramObject).storedPackage;
    // Two models with null storedPackage are equal; packageName plays no part.
    return (this.storedPackage == null) ? (str == null) : this.storedPackage.equals(str);
  }

  @Override
  public int hashCode()
  {
    // 0 for null keeps hashCode consistent with equals, which treats nulls as equal.
    return (this.storedPackage == null) ? 0 : this.storedPackage.hashCode();
  }
}
