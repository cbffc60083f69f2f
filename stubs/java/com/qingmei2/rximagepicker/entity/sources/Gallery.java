// Stand-in for RxImagePicker's @Gallery (com.qingmei2.rximagepicker, not served here): marks a picker
// interface method that picks from the gallery with componentClazz (an Activity when openAsFragment is false).
package com.qingmei2.rximagepicker.entity.sources;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Gallery {

    /** The picker screen; Object.class means the system picker, which this stand-in does not provide. */
    Class<?> componentClazz() default Object.class;

    boolean openAsFragment() default true;
}
