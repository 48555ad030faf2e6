/*
 * Eager singleton holding one Gson shared by the theme code; a Gson instance can be used from
 * several threads.
 */
package com.zenlanor.elegant;

import com.google.gson.Gson;

/**
 * Entry to the theme ("elegant") module's shared parts.
 */
public final class ElegantManager
{
  private static final ElegantManager INSTANCE = new ElegantManager();

  private final Gson jsonParser = new Gson();

  private ElegantManager()
  {
  }

  public static ElegantManager getInstance()
  {
    return INSTANCE;
  }

  public Gson getJsonParser()
  {
    return this.jsonParser;
  }
}
