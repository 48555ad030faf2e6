package com.zenlanor.elegant;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to objects through Gson.
 */
public final class JsonParser
{
  private final Gson gson = new Gson();

  JsonParser()
  {
  }

  /** Parses paramString into an object of paramType. */
  public Object a(String paramString, Type paramType)
  {
    return this.gson.fromJson(paramString, paramType);
  }
}
