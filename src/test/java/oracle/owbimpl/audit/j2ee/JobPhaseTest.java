/*
 * Publishes JOB, PHASE and PHASE_PARAM records through the handler and checks the job tree and
 * rows they leave. It covers job start and end values, duplicate and unknown ids, the placeholder
 * job a phase creates, phase nesting, error totals rolled up at phase end, and the parameter
 * strings. Every record carries time zone UTC, start time 1000 and end time 62999 from
 * Deployed.attrs.
 */
package oracle.owbimpl.audit.j2ee;

import static oracle.owbimpl.audit.j2ee.Deployed.assertFails;
import static oracle.owbimpl.audit.j2ee.Deployed.handler;
import static oracle.owbimpl.audit.j2ee.Deployed.number;
import static oracle.owbimpl.audit.j2ee.Deployed.phase;
import static oracle.owbimpl.audit.j2ee.Deployed.publish;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JobPhaseTest {

    @Test
    public void jobStartAndEndRecordStatusElapsedSecondsAndMessages() throws Exception {
        publish("begin", "JOB_ID", "J1", "LOG_TYPE", "JOB", "STATUS", "0",
                "UOID", "uoid-1", "JNDI_NAME", "jndi-1", "OPERATION", "deploy");
        publish("end", "JOB_ID", "J1", "LOG_TYPE", "JOB", "STATUS", "1");

        LogJob job = handler().getResult("J1");
        assertEquals("J1", job.getJobID());
        assertEquals(1, job.getStatus());
        // The end time 62999 comes back as 62000, cut to a whole second. The start 1000 is already
        // whole, so the duration is 62000 - 1000 = 61000.
        assertEquals(1000, job.getStartTime());
        assertEquals(61000, job.getDuration());
        assertEquals(62000, job.getEndTime());
        assertEquals("UTC", job.getTimezoneID());
        assertEquals("begin", job.getStartMsg());
        assertEquals("end", job.getEndMsg());
        assertEquals("uoid-1", job.getObjectID());
        assertEquals("jndi-1", job.getJndiName());
        assertEquals("deploy", job.getOperation());
    }

    @Test
    public void secondStartOfAJobAndEndOfAnUnknownJobThrow() throws Exception {
        publish(null, "JOB_ID", "J2", "LOG_TYPE", "JOB", "STATUS", "0", "ID", "1");
        // A second JOB start with the same JOB_ID fails even with a different ID, and a JOB end
        // for an unknown id fails with that id in the message.
        assertFails("AuditJob already exists for jobID=J2", null, "JOB_ID", "J2", "LOG_TYPE", "JOB", "STATUS", "0", "ID", "2");
        assertFails("AuditJob does not exist for jobID=J2x", null, "JOB_ID", "J2x", "LOG_TYPE", "JOB", "STATUS", "1");
    }

    @Test
    public void phaseStartWithoutJobCreatesThePlaceholderJob() throws Exception {
        // With no JOB record for J3, the phase start creates a job with status 0, an empty start
        // message and the exec key J3:0.
        publish("phase begins", "JOB_ID", "J3", "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "1", "PHASE", "load");
        LogJob job = handler().getResult("J3");
        assertEquals(0, job.getStatus());
        assertEquals("", job.getStartMsg());
        assertEquals("phase begins", phase(job.getPhases(), "load").getStartMsg());
        assertEquals("J3:0", Deployed.row("select JRT_EXEC_KEY from WB_RT_HT_AUDIT_JOB where JOB_NAME = ?", "J3")[0]);
    }

    @Test
    public void childPhaseHangsUnderItsParentAndParameterStringsComeBack() throws Exception {
        // Spaces around names, values and commas are dropped, so "s1=a, s2 = b" reads back as
        // "s1=a,s2=b" and " c1 = x " as "c1=x".
        publish(null, "JOB_ID", "J4", "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "1", "PHASE", "outer",
                "SYSTEM_PARAMETERS", "s1=a, s2 = b", "CUSTOM_PARAMETERS", " c1 = x ");
        publish(null, "JOB_ID", "J4", "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "2", "PHASE", "inner",
                "PARENT_PHASE_ID", "1");
        // A parent id that no phase in J4 has is rejected, and so is a second start of phase 2.
        assertFails("AuditPhase does not exist for jobID=J4 and parentPhaseID=9", null,
                "JOB_ID", "J4", "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "3", "PARENT_PHASE_ID", "9");
        assertFails("AuditPhase already exists for jobID=J4 and phaseID=2", null,
                "JOB_ID", "J4", "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "2");

        LogPhase outer = phase(handler().getResult("J4").getPhases(), "outer");
        assertEquals("s1=a,s2=b", outer.getSystemParams());
        assertEquals("c1=x", outer.getCustomParams());
        assertEquals(1, outer.getPhases().size());
        assertEquals("inner", outer.getPhases().get(0).getPhaseName());
    }

    @Test
    public void phaseEndSumsChildPhaseAndTaskErrorsAndTopLevelEndClosesTheJob() throws Exception {
        publish(null, "JOB_ID", "J5", "LOG_TYPE", "JOB", "STATUS", "0");
        publish(null, "JOB_ID", "J5", "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "1");
        publish(null, "JOB_ID", "J5", "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "2", "PARENT_PHASE_ID", "1");
        // Each row gives the phase id, task id, step id and the step's ERROR count: task t2 sits
        // in child phase 2 with 4 errors, and t1 in outer phase 1 with 2.
        String[][] tasks = {{"2", "t2", "s2", "4"}, {"1", "t1", "s1", "2"}};
        for (String[] t : tasks) {
            publish(null, "JOB_ID", "J5", "LOG_TYPE", "TASK", "STATUS", "0", "PHASE_ID", t[0], "ID", t[1]);
            publish(null, "JOB_ID", "J5", "LOG_TYPE", "STEP", "STATUS", "0", "TASK_ID", t[1], "ID", t[2]);
            publish(null, "JOB_ID", "J5", "LOG_TYPE", "STEP", "STATUS", "1", "ID", t[2], "ERROR", t[3]);
            publish(null, "JOB_ID", "J5", "LOG_TYPE", "TASK", "STATUS", "1", "ID", t[1]);
        }
        // Ending phase 2 gives it 4 errors from t2 alone, and the job stays at status 0 because
        // phase 2 has a parent.
        publish(null, "JOB_ID", "J5", "LOG_TYPE", "PHASE", "STATUS", "1", "ID", "2");
        assertEquals(4, number("select PHASE_ERRORS from WB_RT_HT_AUDIT_PHASE where JRT_EXEC_KEY = ?", "J5:2"));
        assertEquals(0, handler().getStatus("J5"));

        // Ending outer phase 1 sums its own task t1 (2) and its child phase 2 (4) to 6. As a
        // top-level phase, it also sets the job status to 2 and the job duration to 61000.
        publish("done", "JOB_ID", "J5", "LOG_TYPE", "PHASE", "STATUS", "2", "ID", "1");
        assertEquals(6, number("select PHASE_ERRORS from WB_RT_HT_AUDIT_PHASE where JRT_EXEC_KEY = ?", "J5:1"));
        LogJob job = handler().getResult("J5");
        assertEquals(2, job.getStatus());
        assertEquals(61000, job.getDuration());
        // Ending a phase id that was never started fails.
        assertFails("AuditPhase does not exist for jobID=J5 and phaseID=7", null,
                "JOB_ID", "J5", "LOG_TYPE", "PHASE", "STATUS", "1", "ID", "7");
    }

    @Test
    public void phaseParameterJoinsTheParameterStringOfItsKind() throws Exception {
        publish(null, "JOB_ID", "J6", "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "1", "PHASE", "p",
                "SYSTEM_PARAMETERS", "a=1");
        // PARAM_KIND 4001 appends b=2 to the system string after the a=1 given at phase start, and
        // 4002 makes c=3 the custom string.
        publish(null, "JOB_ID", "J6", "LOG_TYPE", "PHASE_PARAM", "PHASE_ID", "1",
                "PARAM_NAME", "b", "PARAM_VALUE", "2", "PARAM_KIND", "4001");
        publish(null, "JOB_ID", "J6", "LOG_TYPE", "PHASE_PARAM", "PHASE_ID", "1",
                "PARAM_NAME", "c", "PARAM_VALUE", "3", "PARAM_KIND", "4002");
        // A parameter for a phase id that J6 lacks is rejected.
        assertFails("AuditPhase does not exist for jobID=J6 and phaseID=2", null,
                "JOB_ID", "J6", "LOG_TYPE", "PHASE_PARAM", "PHASE_ID", "2", "PARAM_NAME", "d");

        LogPhase phase = phase(handler().getResult("J6").getPhases(), "p");
        assertEquals("a=1,b=2", phase.getSystemParams());
        assertEquals("c=3", phase.getCustomParams());
    }
}
