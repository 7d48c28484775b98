package oracle.owbimpl.audit.j2ee;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * The OpenEJB container, booted once for all test classes with the properties that the pom gives
 * Surefire; it deploys target/classes as the start command does. Records go in through an
 * AuditJ2eeHandler, as MyJobLoggerBean sends them, and rows are read back from AuditDS.
 */
final class Deployed {
    /**
     * Created lazily and held for the whole JVM, so every test class shares one container and one
     * database. Rows from earlier tests stay, which is why each test uses its own job IDs.
     */
    private static Context context;
    private static AuditJ2eeHandler handler;

    static synchronized Object lookup(String name) throws Exception {
        if (context == null)
            context = new InitialContext();
        return context.lookup(name);
    }

    static synchronized AuditJ2eeHandler handler() throws Exception {
        if (handler == null)
            handler = new AuditJ2eeHandler();
        return handler;
    }

    /**
     * An attribute map with a time zone, a start time of 1000 ms and an end time of 62999 ms,
     * then the given keys and values.
     */
    static Map<String, String> attrs(String... keysAndValues) {
        // Defaults go in first so that keysAndValues can override them. keysAndValues must
        // alternate key and value; an odd count throws ArrayIndexOutOfBoundsException.
        Map<String, String> attrs = new HashMap<String, String>();
        attrs.put("TIMEZONE", "UTC");
        attrs.put("START_TIME", "1000");
        attrs.put("END_TIME", "62999");
        for (int i = 0; i < keysAndValues.length; i += 2)
            attrs.put(keysAndValues[i], keysAndValues[i + 1]);
        return attrs;
    }

    static void publish(String msg, String... keysAndValues) throws Exception {
        handler().publish(Level.INFO, msg, attrs(keysAndValues));
    }

    /** The first row that the query answers, or null. */
    static Object[] row(String sql, Object... params) throws Exception {
        DataSource ds = (DataSource) lookup("java:openejb/Resource/AuditDS");
        try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++)
                ps.setObject(i + 1, params[i]);
            try (ResultSet rs = ps.executeQuery()) {
                // An empty result gives null, so number() throws NullPointerException when no row
                // matches.
                if (!rs.next())
                    return null;
                Object[] row = new Object[rs.getMetaData().getColumnCount()];
                for (int i = 0; i < row.length; i++)
                    row[i] = rs.getObject(i + 1);
                return row;
            }
        }
    }

    /** Rows of WB_RT_HT_AUDIT_table owned by the task, step or phase (owner) with that exec key. */
    static long count(String table, String owner, String execKey) throws Exception {
        // The exec key is "jobID:id" of the owning node, and owner also names the join column, as
        // in TASK_AUDIT_ID.
        return number("select count(*) from WB_RT_HT_AUDIT_" + table + " x join WB_RT_HT_AUDIT_" + owner
                + " o on x." + owner + "_AUDIT_ID = o." + owner + "_AUDIT_ID where o.JRT_EXEC_KEY = ?", execKey);
    }

    static long number(String sql, Object... params) throws Exception {
        return ((Number) row(sql, params)[0]).longValue();
    }

    static void assertFails(String expected, String msg, String... keysAndValues) throws Exception {
        try {
            publish(msg, keysAndValues);
            // fail throws an AssertionError, which the catch below does not take, so a publish
            // that succeeds still fails the test.
            fail("expected: " + expected);
        }
        catch (Exception ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains(expected));
        }
    }

    static LogPhase phase(List<LogPhase> phases, String name) {
        for (LogPhase phase : phases)
            if (phase.getPhaseName().equals(name))
                return phase;
        // Only the first phase of that name is returned.
        throw new AssertionError("no phase " + name);
    }

    static LogTask task(List<LogTask> tasks, String name) {
        for (LogTask task : tasks)
            if (task.getTaskName().equals(name))
                return task;
        throw new AssertionError("no task " + name);
    }
}
