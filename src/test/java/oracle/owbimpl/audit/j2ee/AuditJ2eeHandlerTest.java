/*
 * Checks how AuditJ2eeHandler filters records before storing them. An AUDIT_LEVEL of 0 keeps
 * nothing, and a null attribute map stores nothing. A TASK record with status -3 counts as a
 * start. Error and file records are kept at audit levels 2 and 3, while trace records are kept
 * only at level 3.
 */
package oracle.owbimpl.audit.j2ee;

import static oracle.owbimpl.audit.j2ee.Deployed.count;
import static oracle.owbimpl.audit.j2ee.Deployed.handler;
import static oracle.owbimpl.audit.j2ee.Deployed.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.logging.Level;

import org.junit.Test;

public class AuditJ2eeHandlerTest {

    @Test
    public void auditLevelZeroDropsEveryRecordAndNullAttributesRecordNothing() throws Exception {
        publish("start", "JOB_ID", "H0", "LOG_TYPE", "JOB", "STATUS", "0", "AUDIT_LEVEL", "0");
        // A null attribute map also leaves H0 without a log.
        handler().publish(Level.INFO, "start", null);
        assertFalse(handler().hasLog("H0"));
    }

    @Test
    public void taskRecordWithStatusMinusThreeIsAStart() throws Exception {
        publish(null, "JOB_ID", "H2", "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "1");
        // Status -3 creates the task just as status 0 would, so exactly one task row hangs under
        // phase H2:1.
        publish(null, "JOB_ID", "H2", "LOG_TYPE", "TASK", "STATUS", "-3", "PHASE_ID", "1", "ID", "t");
        assertEquals(1, count("TASK", "PHASE", "H2:1"));
    }

    @Test
    public void errorAndFileRecordsPassAtLevelsTwoAndThreeTracesAtThreeOnly() throws Exception {
        publish(null, "JOB_ID", "H3", "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "1");
        publish(null, "JOB_ID", "H3", "LOG_TYPE", "TASK", "STATUS", "0", "PHASE_ID", "1", "ID", "t");
        publish(null, "JOB_ID", "H3", "LOG_TYPE", "STEP", "STATUS", "0", "TASK_ID", "t", "ID", "s");
        // Each of the five record kinds is sent once at levels 1, 2 and 3. A count of 2 means
        // level 1 was dropped, and a count of 1 for traces means only level 3 stored one.
        for (int level = 1; level <= 3; level++) {
            String auditLevel = String.valueOf(level);
            for (String type : new String[] {"TASK_ERROR", "TASK_FILE", "STEP_ERROR", "STEP_FILE", "STEP_TRACE"})
                publish("record", "JOB_ID", "H3", "LOG_TYPE", type, "AUDIT_LEVEL", auditLevel,
                        "TASK_ID", "t", "STEP_ID", "s", "TRACE_INFO", "i");
        }
        assertEquals(2, count("ERROR", "TASK", "H3:t"));
        assertEquals(2, count("FILE", "TASK", "H3:t"));
        assertEquals(2, count("ERROR", "STEP", "H3:s"));
        assertEquals(2, count("FILE", "STEP", "H3:s"));
        assertEquals(1, count("TRACE", "STEP", "H3:s"));
    }
}
