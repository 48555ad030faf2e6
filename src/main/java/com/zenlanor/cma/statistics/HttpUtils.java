/*
 * Runs GETs on one shared HttpClient with 15-second connect and socket timeouts.
 */
package com.zenlanor.cma.statistics;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Plain HTTP GET over HttpClient 4.5.
 */
public final class HttpUtils
{
  private static final int TIMEOUT_MS = 15000;

  /**
   * Built once when the class loads and shared by all callers; HttpClient's pooled client may be
   * used from several threads.
   */
  private static final CloseableHttpClient CLIENT = HttpClients.custom()
      .setDefaultRequestConfig(RequestConfig.custom().setConnectTimeout(TIMEOUT_MS).setSocketTimeout(TIMEOUT_MS).build())
      .build();

  private HttpUtils()
  {
  }

  /**
   * The response with its body already read into memory, so the connection goes back to the pool
   * whether or not the caller reads the body.
   */
  public static HttpResponse get(String url)
    throws IOException
  {
    // Closing the response on return does not lose the status, headers or buffered body; error
    // statuses come back as responses, not exceptions.
    try (CloseableHttpResponse response = CLIENT.execute(new HttpGet(url)))
    {
      HttpEntity entity = response.getEntity();
      if (entity != null)
        response.setEntity(new BufferedHttpEntity(entity));
      return response;
    }
  }
}
