/*
 * Turns an HTTP entity into a String in one read.
 */
package com.zenlanor.cma.notification;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * Reads a response body as text (UTF-8 unless the response names its charset).
 */
public final class HttpEntityReader
{
  private HttpEntityReader()
  {
  }

  public static String read(HttpEntity paramHttpEntity)
    throws IOException
  {
    // Reads the whole body into memory; read errors surface as IOException.
    return EntityUtils.toString(paramHttpEntity, "UTF-8");
  }
}
