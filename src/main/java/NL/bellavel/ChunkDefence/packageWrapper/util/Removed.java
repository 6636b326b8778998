/*
 * Marks methods with a runtime-visible flag that has no members, readable through reflection.
 */
package NL.bellavel.ChunkDefence.packageWrapper.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.METHOD)
public @interface Removed {
}
