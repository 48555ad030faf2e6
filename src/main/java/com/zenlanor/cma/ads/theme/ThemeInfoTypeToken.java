package com.zenlanor.cma.ads.theme;

import com.google.gson.reflect.TypeToken;
import com.zenlanor.elegant.model.ThemeInfoModel;

// Type token used to deserialize a ThemeInfoModel from JSON
final class ThemeInfoTypeToken extends TypeToken<ThemeInfoModel>
{
  final ThemeFetchTask fetchTask;

  /**
   * Created once per parse in ThemeFetchTask, which passes itself in.
   */
  ThemeInfoTypeToken(ThemeFetchTask paramThemeFetchTask)
  {
    super();
    this.fetchTask = paramThemeFetchTask;
  }
}
