/* Stand-in for jsouper's SoupAdapter (com.ekchang.jsouper): names the ElementAdapter that builds the annotated type from HTML. */
package com.ekchang.jsouper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SoupAdapter {
    Class<? extends ElementAdapter> value();
}
