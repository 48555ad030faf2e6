package com.zenlanor.cma.ads.theme;

import com.zenlanor.elegant.model.ThemeInfoModel;

// Type token used to deserialize a ThemeInfoModel from JSON
final class ThemeInfoTypeToken extends com.f.b.b.c_2<ThemeInfoModel>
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
