package com.zenlanor.elegant;

/**
 * Entry to the theme ("elegant") module's shared parts.
 */
public final class ElegantManager
{
  private static final ElegantManager INSTANCE = new ElegantManager();

  private final JsonParser jsonParser = new JsonParser();

  private ElegantManager()
  {
  }

  public static ElegantManager getInstance()
  {
    return INSTANCE;
  }

  public JsonParser getJsonParser()
  {
    return this.jsonParser;
  }
}
