// Stand-in for a short-named image-loading library (aj.a(context).a(url).a(target)); hands on to the
// served image loader, Picasso 2.5.2. An empty url fails at once, as a url that can't be loaded does.
package com.e.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public final class aj {
  // Picasso holds targets weakly; a pending load is held here until it reports back.
  static final Set<Target> pending = new HashSet<>();

  private final Picasso picasso;

  private aj(Picasso picasso) {
    this.picasso = picasso;
  }

  public static aj a(Context context) {
    return new aj(Picasso.with(context));
  }

  public Request a(String url) {
    return new Request(this.picasso, url);
  }

  public static final class Request {
    private final Picasso picasso;
    private final String url;

    Request(Picasso picasso, String url) {
      this.picasso = picasso;
      this.url = url;
    }

    /** Loads the image on the main thread's terms; the target hears the outcome once. */
    public void a(final bg target) {
      if (TextUtils.isEmpty(this.url)) {
        target.a();
        return;
      }
      Target loadTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
          pending.remove(this);
          target.a(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
          pending.remove(this);
          target.a();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
      };
      pending.add(loadTarget);
      this.picasso.load(this.url).into(loadTarget);
    }
  }
}
