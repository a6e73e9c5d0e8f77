// Stand-in for the uni-app (weex) runtime's annotation that marks a module method callable from the page script.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    /**
     * Weex's annotation also has alias(), omitted here.
     */
    boolean uiThread() default true;
}
