// Stand-in for EMI API EmiEntrypoint: marks an EMI plug-in class.
package dev.emi.emi.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EmiEntrypoint {}
