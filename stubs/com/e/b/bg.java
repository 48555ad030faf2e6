// Stand-in for a short-named image-loading library's target (served library: Picasso 2.5.2's Target):
// hears a() when the image failed and a(Bitmap) when it loaded, on the main thread.
package com.e.b;

import android.graphics.Bitmap;

public interface bg {
  void a();

  void a(Bitmap bitmap);
}
