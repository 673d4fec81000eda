// Stand-in: the framework interface Fresco 0.9 loads, which SDK 35 no longer has.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
