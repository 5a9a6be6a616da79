// Stand-in for the outside package com.e1c.g5.i18n, which no registry serves.
package com.e1c.g5.i18n;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks an interface whose methods give messages; see {@link LocalizableFactory}.
 */
@Target(ElementType.TYPE)
public @interface Localizable {
}
