// Stand-in for a short-named type-token library: a subclass c_2<T> captures T, and a() hands it on as
// Gson's TypeToken type.
package com.f.b.b;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class c_2<T> {
  private final Type type;

  protected c_2() {
    Type superclass = getClass().getGenericSuperclass();
    this.type = TypeToken.get(((ParameterizedType) superclass).getActualTypeArguments()[0]).getType();
  }

  public Type a() {
    return this.type;
  }
}
