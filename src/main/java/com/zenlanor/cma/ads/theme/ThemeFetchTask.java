/*
 * Fetches a pushed theme's details and, if the theme is new, shows its notification. run sends a
 * GET to detailUrl. On status 200 it reads data.detail from the JSON, copies the density-320
 * package's url and size into it, parses it into a ThemeInfoModel and checks it against
 * ThemeDatabase. A theme not yet stored has its detail JSON saved in preferences, and a
 * ThemeRefreshTask is posted to the launcher UI handler. Any error or other status is only logged
 * or ignored.
 */
package com.zenlanor.cma.ads.theme;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.notification.HttpEntityReader;
import com.zenlanor.cma.statistics.HttpUtils;
import com.zenlanor.cma.util.PreferenceUtils;
import com.zenlanor.cma.util.SizeFormatter;
import com.zenlanor.elegant.ElegantManager;
import com.zenlanor.elegant.data.ThemeDatabase;
import com.zenlanor.elegant.model.ThemeInfoModel;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

final class ThemeFetchTask
  implements Runnable
{
  final Context context;
  final ThemePushListener listener;
  final ThemePushInfo theme;

  ThemeFetchTask(ThemePushInfo paramThemePushInfo, Context paramContext, ThemePushListener paramThemePushListener)
  {
    this.theme = paramThemePushInfo;
    this.context = paramContext;
    this.listener = paramThemePushListener;
  }

  @Override
  public final void run()
  {
    // Without a detail URL there is nothing to fetch, so no request is made.
    if (TextUtils.isEmpty(this.theme.detailUrl))
    {
      Log.d(ThemePushManager.TAG, "show url is null");
      return;
    }
    try
    {
      HttpResponse localHttpResponse = HttpUtils.get(this.theme.detailUrl);
      int i = localHttpResponse.getStatusLine().getStatusCode();
      if (200 == i)
      {
        String str1 = HttpEntityReader.read(localHttpResponse.getEntity());
        Log.d(ThemePushManager.TAG, "show parseThemeData:" + str1);
        if (!TextUtils.isEmpty(str1))
        {
          // Missing data, detail or packages keys throw JSONException, which the catch below turns
          // into a log line.
          JSONObject localJSONObject1 = new JSONObject(str1).getJSONObject("data").getJSONObject("detail");
          JSONArray localJSONArray = localJSONObject1.getJSONArray("packages");
          // Use the package built for density 320 as the download source
          for (int j = 0; j < localJSONArray.length(); j++)
          {
            JSONObject localJSONObject2 = (JSONObject)localJSONArray.get(j);
            if (localJSONObject2.getInt("density") == 320)
            {
              // The first package with density 320 wins; if none has it, the detail keeps whatever
              // url and size fields it already had.
              localJSONObject1.put("url", localJSONObject2.getString("url"));
              localJSONObject1.put("size", localJSONObject2.getLong("size"));
              localJSONObject1.put("sizeStr", SizeFormatter.format(localJSONObject2.getLong("size")));
              break;
            }
          }
          // The edited detail object, not the raw response, is what gets parsed, so the chosen
          // url, size and sizeStr reach the model.
          ThemeInfoModel localThemeInfoModel = ElegantManager.getInstance().getJsonParser().fromJson(localJSONObject1.toString(), new ThemeInfoTypeToken(this).getType());
          // storedPackage is filled from packageName only when packageName is non-empty.
          if (!TextUtils.isEmpty(localThemeInfoModel.packageName))
            localThemeInfoModel.storedPackage = localThemeInfoModel.packageName;
          // Only announce themes that are not stored locally yet
          if (!ThemeDatabase.query(LauncherApplication.getInstance(), null, null).contains(localThemeInfoModel))
          {
            // Stored under theme_prefix plus the theme id, e.g. id 7 gives the key theme_prefix7.
            PreferenceUtils.putString("theme_prefix" + this.theme.id, localJSONObject1.toString());
            // Skipped when no Launcher or UI handler exists yet, so the notification is simply not
            // shown this time.
            if ((Launcher.getInstance() != null) && (Launcher.getInstance().uiHandler != null))
              Launcher.getInstance().uiHandler.post(new ThemeRefreshTask(this));
          }
        }
      }
      else if (304 == i)
      {
        Log.d(ThemePushManager.TAG, "show request theme is modified");
      }
    }
    catch (Throwable localThrowable)
    {
      Log.d(ThemePushManager.TAG, "show request theme error");
    }
  }
}
