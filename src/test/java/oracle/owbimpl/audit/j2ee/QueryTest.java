/*
 * Tests the handler's read side: each case publishes audit records (a message or null, then
 * key/value pairs) and checks what the query methods return. Each case uses its own job IDs, so
 * its assertions rest only on its own records.
 */
package oracle.owbimpl.audit.j2ee;

import static oracle.owbimpl.audit.j2ee.Deployed.handler;
import static oracle.owbimpl.audit.j2ee.Deployed.publish;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class QueryTest {

    @Test
    public void hasLogAndStatusOfKnownAndUnknownJobs() throws Exception {
        assertFalse(handler().hasLog("Q1"));
        assertEquals(-1, handler().getStatus("Q1"));
        publish(null, "JOB_ID", "Q1", "LOG_TYPE", "JOB", "STATUS", "0");
        assertTrue(handler().hasLog("Q1"));
        // A second JOB record for the same job is accepted rather than rejected, and the status
        // read back is 3, not the published 5.
        publish(null, "JOB_ID", "Q1", "LOG_TYPE", "JOB", "STATUS", "5");
        assertEquals(3, handler().getStatus("Q1"));
    }

    @Test
    public void jobIDsOfAPhaseNameOneForEachMatchingPhaseAndNarrowedByJobUoid() throws Exception {
        publish(null, "JOB_ID", "Q2", "LOG_TYPE", "JOB", "STATUS", "0", "UOID", "uoid-q2");
        publish(null, "JOB_ID", "Q2", "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "1", "PHASE", "extract");
        publish(null, "JOB_ID", "Q2", "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "2", "PHASE", "extract");
        publish(null, "JOB_ID", "Q3", "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "1", "PHASE", "extract");
        // One entry comes back per matching phase, so Q2 appears twice; sorting makes the
        // comparison independent of order.
        String[] ids = handler().getJobIDs("extract");
        Arrays.sort(ids);
        assertArrayEquals(new String[] {"Q2", "Q2", "Q3"}, ids);
        // With a job UOID first, only that job's phases match: Q3 never got a JOB record yet is
        // found by its braced ID, and uoid-q2 with an unused phase name gives an empty array.
        assertArrayEquals(new String[] {"Q3"}, handler().getJobIDs("{Q3}", "extract"));
        assertEquals(0, handler().getJobIDs("uoid-q2", "load").length);
    }

    @Test
    public void summaryLeavesOutPhasesAndMessagesResultAndAllJobsHoldThem() throws Exception {
        publish("begin", "JOB_ID", "Q4", "LOG_TYPE", "JOB", "STATUS", "0", "ID", "4");
        publish(null, "JOB_ID", "Q4", "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "1", "PHASE", "load");
        // The summary carries the job status but no phases and an empty start message, while
        // getResult below holds the message, record ID and phases; both give null for an unknown
        // job.
        LogJob summary = handler().getJobSummary("Q4");
        assertEquals(0, summary.getStatus());
        assertNull(summary.getPhases());
        assertEquals("", summary.getStartMsg());
        assertNull(handler().getJobSummary("Q4x"));
        assertNull(handler().getResult("Q4x"));

        LogJob result = handler().getResult("Q4");
        assertEquals("begin", result.getStartMsg());
        assertEquals("4", result.getMsgID());
        assertEquals("load", result.getPhases().get(0).getPhaseName());
        // Returns on finding Q4; reaching the throw means getAllJobs left it out.
        for (LogJob job : handler().getAllJobs())
            if (job.getJobID().equals("Q4"))
                return;
        throw new AssertionError("getAllJobs lacks Q4");
    }
}
