/*
 * Tests how TASK and STEP records and their child records become rows in the WB_RT_HT_AUDIT tables
 * and nodes in the result tree. Each case publishes records for its own job, then reads rows back
 * by SQL keyed on JRT_EXEC_KEY, given as jobID:ID, or walks getResult's phases, tasks and steps. A
 * phase precedes its tasks, a task its steps and child records, and a start its end; a record
 * whose phase, task or step is unknown, or whose start repeats an ID, fails with the message
 * checked by assertFails.
 */
package oracle.owbimpl.audit.j2ee;

import static oracle.owbimpl.audit.j2ee.Deployed.assertFails;
import static oracle.owbimpl.audit.j2ee.Deployed.count;
import static oracle.owbimpl.audit.j2ee.Deployed.handler;
import static oracle.owbimpl.audit.j2ee.Deployed.number;
import static oracle.owbimpl.audit.j2ee.Deployed.publish;
import static oracle.owbimpl.audit.j2ee.Deployed.row;
import static oracle.owbimpl.audit.j2ee.Deployed.task;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TaskStepTest {

    /** A phase with ID 1 under the job, and a task with the given ID in it. */
    static void taskIn(String job, String task) throws Exception {
        publish(null, "JOB_ID", job, "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "1");
        publish(null, "JOB_ID", job, "LOG_TYPE", "TASK", "STATUS", "0", "PHASE_ID", "1", "ID", task);
    }

    @Test
    public void childTaskHangsUnderItsParentAndTaskEndSumsChildTaskAndStepErrors() throws Exception {
        publish(null, "JOB_ID", "T1", "LOG_TYPE", "PHASE", "STATUS", "0", "ID", "1");
        publish("parent begins", "JOB_ID", "T1", "LOG_TYPE", "TASK", "STATUS", "0", "PHASE_ID", "1", "ID", "10",
                "TASK_NAME", "parent", "TASK_DESCRIPTION", "the parent");
        publish(null, "JOB_ID", "T1", "LOG_TYPE", "TASK", "STATUS", "0", "PHASE_ID", "1", "ID", "11",
                "TASK_NAME", "child", "PARENT_TASK_ID", "10");
        // Step 20 belongs to child task 11 and ends with 3 errors; step 21 belongs to parent task
        // 10 directly and ends with 2.
        publish(null, "JOB_ID", "T1", "LOG_TYPE", "STEP", "STATUS", "0", "TASK_ID", "11", "ID", "20");
        publish(null, "JOB_ID", "T1", "LOG_TYPE", "STEP", "STATUS", "1", "ID", "20", "ERROR", "3");
        publish(null, "JOB_ID", "T1", "LOG_TYPE", "TASK", "STATUS", "1", "ID", "11");
        publish(null, "JOB_ID", "T1", "LOG_TYPE", "STEP", "STATUS", "0", "TASK_ID", "10", "ID", "21");
        publish(null, "JOB_ID", "T1", "LOG_TYPE", "STEP", "STATUS", "1", "ID", "21", "ERROR", "2");
        // The child ends before the parent, and the parent's TASK_ERRORS is expected as 3 from the
        // child plus 2 from its own step, giving 5.
        publish("parent done", "JOB_ID", "T1", "LOG_TYPE", "TASK", "STATUS", "1", "ID", "10");
        assertEquals(5, number("select TASK_ERRORS from WB_RT_HT_AUDIT_TASK where JRT_EXEC_KEY = ?", "T1:10"));

        // The parent is found by name under the single phase; its start and end messages come from
        // the first argument of task 10's two publishes.
        LogTask parent = task(handler().getResult("T1").getPhases().get(0).getTasks(), "parent");
        assertEquals(1, parent.getStatus());
        assertEquals("the parent", parent.getTaskDesc());
        assertEquals("parent begins", parent.getStartMsg());
        assertEquals("parent done", parent.getEndMsg());
        assertEquals(61000, parent.getDuration());
        assertEquals("child", parent.getTasks().get(0).getTaskName());
        // With no TASK_STEP published, the step ID reads back as the jobID:ID key;
        // stepEndRecordsItsCounts shows the named case.
        assertEquals("T1:21", parent.getSteps().get(0).getStepID());
    }

    @Test
    public void taskStartWithUnknownPhaseParentOrDuplicateIdThrows() throws Exception {
        taskIn("T2", "10");
        // Each rejected start names the key that fails: phase 9 was never started, parent task 9
        // does not exist, and task 10 was already started by taskIn; ending task 9 fails the same
        // way.
        assertFails("AuditPhase does not exist for jobID=T2 and phaseID=9", null,
                "JOB_ID", "T2", "LOG_TYPE", "TASK", "STATUS", "0", "PHASE_ID", "9", "ID", "11");
        assertFails("AuditTask does not exist for jobID=T2 and parentTaskID=9", null,
                "JOB_ID", "T2", "LOG_TYPE", "TASK", "STATUS", "0", "PHASE_ID", "1", "ID", "11", "PARENT_TASK_ID", "9");
        assertFails("AuditTask already exists for jobID=T2 and taskID=10", null,
                "JOB_ID", "T2", "LOG_TYPE", "TASK", "STATUS", "0", "PHASE_ID", "1", "ID", "10");
        assertFails("AuditTask does not exist for jobID=T2 and taskID=9", null,
                "JOB_ID", "T2", "LOG_TYPE", "TASK", "STATUS", "1", "ID", "9");
    }

    @Test
    public void taskEndWithStatusThreeAndAMessageWritesAnErrorRowAtLevelsTwoAndThree() throws Exception {
        taskIn("T3", "31");
        publish(null, "JOB_ID", "T3", "LOG_TYPE", "TASK", "STATUS", "0", "PHASE_ID", "1", "ID", "32");
        // Both tasks end with status 3 and a message; only task 31, at AUDIT_LEVEL 2, is expected
        // to get an error row, with severity 3, while task 32 at level 1 gets none.
        publish("failed", "JOB_ID", "T3", "LOG_TYPE", "TASK", "STATUS", "3", "ID", "31", "AUDIT_LEVEL", "2");
        publish("failed", "JOB_ID", "T3", "LOG_TYPE", "TASK", "STATUS", "3", "ID", "32", "AUDIT_LEVEL", "1");
        assertArrayEquals(new Object[] {"failed", 3L}, row("select e.ERROR_MESSAGE, e.ERROR_SEVERITY from"
                + " WB_RT_HT_AUDIT_ERROR e join WB_RT_HT_AUDIT_TASK t on e.TASK_AUDIT_ID = t.TASK_AUDIT_ID"
                + " where t.JRT_EXEC_KEY = ?", "T3:31"));
        assertEquals(0, count("ERROR", "TASK", "T3:32"));
    }

    @Test
    public void taskErrorAndFileAreWrittenAndAnExplicitMessageOverridesTheError() throws Exception {
        taskIn("T4", "t");
        // Without a message argument the error row keeps ERROR_MESSAGE and severity 2; with one,
        // that message replaces ERROR_MESSAGE and the severity reads back as 3. Error numbers 12
        // and 13 tell the two rows apart in the query.
        publish(null, "JOB_ID", "T4", "LOG_TYPE", "TASK_ERROR", "TASK_ID", "t",
                "ERROR_MESSAGE", "given", "ERROR_SEVERITY", "2", "ERROR_NUMBER", "12");
        publish("explicit", "JOB_ID", "T4", "LOG_TYPE", "TASK_ERROR", "TASK_ID", "t",
                "ERROR_MESSAGE", "given", "ERROR_SEVERITY", "2", "ERROR_NUMBER", "13");
        publish(null, "JOB_ID", "T4", "LOG_TYPE", "TASK_FILE", "TASK_ID", "t",
                "FILE_TYPE", "1", "FILE_FORMAT_TYPE", "23001", "FILE_TEXT", "log text");
        String errors = "select e.ERROR_MESSAGE, e.ERROR_SEVERITY from WB_RT_HT_AUDIT_ERROR e join WB_RT_HT_AUDIT_TASK t"
                + " on e.TASK_AUDIT_ID = t.TASK_AUDIT_ID where t.JRT_EXEC_KEY = ? and e.ERROR_NUMBER = ?";
        assertArrayEquals(new Object[] {"given", 2L}, row(errors, "T4:t", 12));
        assertArrayEquals(new Object[] {"explicit", 3L}, row(errors, "T4:t", 13));
        // FILE_TYPE reads back as a string, while FORMAT_TYPE, filled from FILE_FORMAT_TYPE, reads
        // back as a number.
        assertArrayEquals(new Object[] {"1", 23001L}, row("select f.FILE_TYPE, f.FORMAT_TYPE from WB_RT_HT_AUDIT_FILE f"
                + " join WB_RT_HT_AUDIT_TASK t on f.TASK_AUDIT_ID = t.TASK_AUDIT_ID where t.JRT_EXEC_KEY = ?", "T4:t"));
        // A TASK_ERROR for a task never started fails like the other task lookups.
        assertFails("AuditTask does not exist for jobID=T4 and taskID=x", null,
                "JOB_ID", "T4", "LOG_TYPE", "TASK_ERROR", "TASK_ID", "x");
    }

    @Test
    public void stepEndRecordsItsCounts() throws Exception {
        taskIn("T5", "t");
        publish(null, "JOB_ID", "T5", "LOG_TYPE", "STEP", "STATUS", "0", "TASK_ID", "t", "ID", "s", "TASK_STEP", "map");
        // Each count lands in its own column in order, ERROR goes to DATA_ERRORS, and the end
        // status 1 goes to STEP_STATUS.
        publish(null, "JOB_ID", "T5", "LOG_TYPE", "STEP", "STATUS", "1", "ID", "s", "SELECTED", "1",
                "INSERTED", "2", "UPDATED", "3", "DELETED", "4", "MERGED", "5", "ERROR", "6");
        assertArrayEquals(new Object[] {1L, 2L, 3L, 4L, 5L, 6L, 1L}, row("select RECS_SELECT, RECS_INSERT, RECS_UPDATE,"
                + " RECS_DELETE, RECS_MERGE, DATA_ERRORS, STEP_STATUS from WB_RT_HT_AUDIT_STEP where JRT_EXEC_KEY = ?", "T5:s"));
        // Here getStepID gives the TASK_STEP value map, not the T5:s key.
        LogStep step = handler().getResult("T5").getPhases().get(0).getTasks().get(0).getSteps().get(0);
        assertEquals("map", step.getStepID());
        assertEquals(61000, step.getDuration());
        // Step s was already started, task x was never started, and step x was never started, so
        // each of these publishes fails.
        assertFails("AuditStep already exists for jobID=T5 and stepID=s", null,
                "JOB_ID", "T5", "LOG_TYPE", "STEP", "STATUS", "0", "TASK_ID", "t", "ID", "s");
        assertFails("AuditTask does not exist for jobID=T5 and taskID=x", null,
                "JOB_ID", "T5", "LOG_TYPE", "STEP", "STATUS", "0", "TASK_ID", "x", "ID", "s2");
        assertFails("AuditStep does not exist for jobID=T5 and stepID=x", null,
                "JOB_ID", "T5", "LOG_TYPE", "STEP", "STATUS", "1", "ID", "x");
    }

    @Test
    public void stepStructureErrorWithSourceAndTraceTraceAndFileRows() throws Exception {
        taskIn("T6", "t");
        publish(null, "JOB_ID", "T6", "LOG_TYPE", "STEP", "STATUS", "0", "TASK_ID", "t", "ID", "s");
        publish(null, "JOB_ID", "T6", "LOG_TYPE", "STEP_STRUCT", "STEP_ID", "s", "STRUCT_OBJ_NAME", "ORDERS");
        // Rowkey 7 names a source table and a trace table, each expected as a row tied to that
        // error; rowkey 8 names neither and gets no such rows.
        publish(null, "JOB_ID", "T6", "LOG_TYPE", "STEP_ERROR", "STEP_ID", "s", "ERROR_ROWKEY", "7",
                "ERROR_SOURCE_TABLE", "SRC", "TRACE_TABLE", "TRC");
        publish(null, "JOB_ID", "T6", "LOG_TYPE", "STEP_ERROR", "STEP_ID", "s", "ERROR_ROWKEY", "8");
        publish(null, "JOB_ID", "T6", "LOG_TYPE", "STEP_TRACE", "STEP_ID", "s", "AUDIT_LEVEL", "3", "TRACE_TABLE", "T");
        publish(null, "JOB_ID", "T6", "LOG_TYPE", "STEP_FILE", "STEP_ID", "s", "FILE_TEXT", "out");

        // The structure row holds the object name in braces as OBJECT_UOID, {1} as
        // OBJECT_LOC_UOID, and the bare name as OBJECT_NAME.
        assertArrayEquals(new Object[] {"{ORDERS}", "{1}", "ORDERS"}, row("select x.OBJECT_UOID, x.OBJECT_LOC_UOID,"
                + " x.OBJECT_NAME from WB_RT_HT_AUDIT_STRUCT x join WB_RT_HT_AUDIT_STEP s"
                + " on x.STEP_AUDIT_ID = s.STEP_AUDIT_ID where s.JRT_EXEC_KEY = ?", "T6:s"));
        // Shared tail of the per-error queries: it links a source or trace row through its error
        // to step s and picks the error by ROWKEY.
        String perError = " x join WB_RT_HT_AUDIT_ERROR e on x.ERROR_AUDIT_ID = e.ERROR_AUDIT_ID join WB_RT_HT_AUDIT_STEP s"
                + " on e.STEP_AUDIT_ID = s.STEP_AUDIT_ID where s.JRT_EXEC_KEY = ? and e.ROWKEY = ?";
        assertEquals("SRC", row("select x.TABLE_NAME from WB_RT_HT_AUDIT_ERROR_SOURCE" + perError, "T6:s", 7)[0]);
        assertEquals("TRC", row("select x.TABLE_NAME from WB_RT_HT_AUDIT_TRACE" + perError, "T6:s", 7)[0]);
        assertEquals(0, number("select count(*) from WB_RT_HT_AUDIT_ERROR_SOURCE" + perError, "T6:s", 8));
        assertEquals(0, number("select count(*) from WB_RT_HT_AUDIT_TRACE" + perError, "T6:s", 8));
        // The STEP_TRACE record's row joins to the step directly, with no error row between them.
        assertEquals("T", row("select x.TABLE_NAME from WB_RT_HT_AUDIT_TRACE x join WB_RT_HT_AUDIT_STEP s"
                + " on x.STEP_AUDIT_ID = s.STEP_AUDIT_ID where s.JRT_EXEC_KEY = ?", "T6:s")[0]);
        assertEquals(1, count("FILE", "STEP", "T6:s"));
        // Each step child record type looks up its step first and fails the same way for the
        // unknown step x.
        for (String type : new String[] {"STEP_STRUCT", "STEP_ERROR", "STEP_TRACE", "STEP_FILE"})
            assertFails("AuditStep does not exist for jobID=T6 and stepID=x", null,
                    "JOB_ID", "T6", "LOG_TYPE", type, "STEP_ID", "x", "AUDIT_LEVEL", "3");
    }
}
