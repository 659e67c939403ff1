// Stand-in for Architectury API's @ExpectPlatform.Transformed marker (a top-level class named with '$', as the mod imports it).
package dev.architectury.injectables.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ExpectPlatform$Transformed {
}
