/*
 * Creates a Logger tagged with a class's simple name, given either the class or an instance whose
 * runtime class is used.
 */
package logging;

import com.lanviren.core.log.Logger;

public final class Loggers {
    private Loggers() {
    }

    public static Logger forClass(Class<?> type) {
        return new Logger(type.getSimpleName());
    }

    public static Logger forInstance(Object instance) {
        return forClass(instance.getClass());
    }
}
