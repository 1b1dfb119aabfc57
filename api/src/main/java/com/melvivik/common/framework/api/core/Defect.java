package com.melvivik.common.framework.api.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to define list of defects tagged to a test
 */

@Target(value = ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Defect {

    /**
     * Annotation property to hold current defects
     *
     * @return
     */
    String[] current() default {};

    /**
     * Annotation property to hold historical defects
     *
     * @return
     */
    String[] historical() default {};

    /**
     * Annotation property to hold deferred defects
     *
     * @return
     */
    String[] deferred() default {};

    /**
     * Failure note (if any)
     *
     * @return
     */
    String failNote() default "";

}
