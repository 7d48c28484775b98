package oracle.owbimpl.audit.j2ee;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * The OpenEJB container, booted once for all test classes with the properties that the pom gives
 * Surefire; it deploys target/classes as the start command does.
 */
final class Deployed {
    private static Context context;

    static synchronized Object lookup(String name) throws Exception {
        if (context == null)
            context = new InitialContext();
        return context.lookup(name);
    }
}
