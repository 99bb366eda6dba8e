// Stand-in for the ads SDK's marker annotation on types.
package com.google.android.gms.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface bk {
}
