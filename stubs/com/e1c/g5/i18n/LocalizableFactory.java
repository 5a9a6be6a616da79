// Stand-in for the outside package com.e1c.g5.i18n, which no registry serves.
package com.e1c.g5.i18n;

import java.lang.reflect.Proxy;
import java.text.MessageFormat;

/**
 * Creates message catalogs from {@link Localizable} interfaces.
 */
public final class LocalizableFactory {

    private LocalizableFactory() {
    }

    /**
     * Every method of the returned catalog gives its {@link DefaultString} pattern formatted with
     * the call's arguments.
     */
    public static <T> T create(Class<T> type) {
        Object catalog = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
            (proxy, method, args) -> MessageFormat.format(method.getAnnotation(DefaultString.class).value(), args));
        return type.cast(catalog);
    }
}
