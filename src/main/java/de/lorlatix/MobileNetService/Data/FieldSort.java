/*
 * Runtime-visible field annotation whose number sets a field's position in a data row's serialized
 * order.
 */
package de.lorlatix.MobileNetService.Data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldSort {
	int value();
}
