/*
 * Calls every MyJobLogger method through the deployed remote bean and checks what lands in the
 * audit tables, what getResult rebuilds and what the query methods print. The printed helper
 * captures standard output. It serves both to read the query answers and to check that the record
 * calls printed no exception text. Exec keys join the job name and an id with a colon, as in
 * Job_1_M1:20 for step 20.
 */
package oracle.owbimpl.audit.j2ee;

import static oracle.owbimpl.audit.j2ee.Deployed.count;
import static oracle.owbimpl.audit.j2ee.Deployed.handler;
import static oracle.owbimpl.audit.j2ee.Deployed.lookup;
import static oracle.owbimpl.audit.j2ee.Deployed.number;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Level;

import org.junit.Test;

public class MyJobLoggerTest {
    private static final Level INFO = Level.INFO;

    /** What the calls print while it runs. */
    static String printed(Runnable calls) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // The replacement stream flushes on each println, and finally puts the old System.out back
        // even if a call throws, so later tests print normally.
        System.setOut(new PrintStream(out, true));
        try {
            calls.run();
        }
        finally {
            System.setOut(old);
        }
        return out.toString();
    }

    /**
     * Counts rows of the given table whose error belongs to the step with this exec key, joining
     * through WB_RT_HT_AUDIT_ERROR to WB_RT_HT_AUDIT_STEP.
     */
    static long perStepError(String table, String stepKey) throws Exception {
        return number("select count(*) from " + table + " x join WB_RT_HT_AUDIT_ERROR e on x.ERROR_AUDIT_ID = e.ERROR_AUDIT_ID"
                + " join WB_RT_HT_AUDIT_STEP s on e.STEP_AUDIT_ID = s.STEP_AUDIT_ID where s.JRT_EXEC_KEY = ?", stepKey);
    }

    @Test
    public void eachKindOfLogCallReachesItsTableAndTheJobComesBackWhole() throws Exception {
        final MyJobLogger log = (MyJobLogger) lookup("MyJobLogger");
        final String job = "Job_1_M1";
        final String[] phase = {"load", "1", "execute"};
        final String[] task = {"parent", "10", "CMPKMTaskFlow"};
        final String[] step = {"map", "20", "CMPMapKM"};
        String output = printed(new Runnable() {
            public void run() {
                log.logJobStart(3, job, INFO, "job start", 0);
                log.logPhaseStart(3, job, INFO, "phase start", 0, "load", "1", "execute");
                // This phase names load, id 1, as its parent, so getResult lists inner as load's
                // first child phase.
                log.logPhaseStart(3, job, INFO, null, 0, "inner", "2", "execute", "load", "1", "execute");
                // paramKind 4002 appends p=v to the custom string after the two custom parameters
                // that load already has.
                log.logPhaseParam(3, job, INFO, null, "load", "1", "execute", "p", "uoid-p",
                        2007, 4002, 3001, 28001, 24001, 26001, "v", 1, 0, 0, 0, 0);
                log.logTaskStart(3, job, INFO, "task start", 0, "load", "1", "execute", "parent", "10", "t");
                log.logTaskStart(3, job, INFO, null, 0, "load", "1", "execute", "child", "11", "t", "parent", "10", "t");
                log.logTaskError(3, job, INFO, null, "load", "1", "execute", "parent", "10", "t", 2, 100, "task error", "stack");
                log.logTaskFile(3, job, INFO, null, "load", "1", "execute", "parent", "10", "t", "1", 23001, "task file");
                log.logStepStart(3, job, INFO, "step start", 0, "load", "1", "execute", "parent", "10", "t",
                        "map", "20", "s", "info");
                log.logStepStruct(3, job, INFO, null, "load", "1", "execute", "parent", "10", "t", "map", "20", "s",
                        "struct", "oper", "parent-obj", "TABLE", "{1}", "PARENT", "obj", "TABLE", "{1}", "OBJ");
                // Four step errors follow: a plain one, one with a source row, one with a trace
                // row and one with both. That gives 2 source rows and 2 trace rows for step 20.
                log.logStepError(3, job, INFO, null, "load", "1", "execute", "parent", "10", "t", "map", "20", "s",
                        1, "DEST", "COL", "insert", 3, 1, "error", "stack");
                log.logStepErrorSource(3, job, INFO, null, "load", "1", "execute", "parent", "10", "t", "map", "20", "s",
                        2, "DEST", "COL", "insert", 3, 1, "error", "stack", "source", "SRC", "C", 1, "value");
                log.logStepErrorTrace(3, job, INFO, null, "load", "1", "execute", "parent", "10", "t", "map", "20", "s",
                        3, "DEST", "COL", "insert", 3, 1, "error", "stack", "trace", "TRC", "select", "value");
                log.logStepErrorSourceTrace(3, job, INFO, null, "load", "1", "execute", "parent", "10", "t", "map", "20",
                        "s", 4, "DEST", "COL", "insert", 3, 1, "error", "stack", "source", "SRC", "C", 1, "value",
                        "trace", "TRC", "select", "value");
                log.logStepTrace(3, job, INFO, null, "load", "1", "execute", "parent", "10", "t", "map", "20", "s",
                        "trace", "TRC", "select", "value");
                log.logStepFile(3, job, INFO, null, "load", "1", "execute", "parent", "10", "t", "map", "20", "s",
                        "1", 23001, "step file");
                // dataErrs 2 becomes the 2 in TASK_ERRORS for task 10, and recsSel 10 becomes
                // RECS_SELECT.
                log.logStepEnd(3, job, INFO, "step end", 1, "load", "1", "execute", "parent", "10", "t", "map", "20", "s",
                        2, 10, 8, 0, 0, 0);
                // The child task ends before its parent, and the inner phase before load.
                log.logTaskEnd(3, job, INFO, null, 1, "load", "1", "execute", "child", "11", "t");
                log.logTaskEnd(3, job, INFO, "task end", 1, "load", "1", "execute", "parent", "10", "t");
                log.logPhaseEnd(3, job, INFO, null, 1, "inner", "2", "execute");
                log.logPhaseEnd(3, job, INFO, "phase end", 1, "load", "1", "execute");
                log.logJobEnd(3, job, INFO, "job end", 1);
            }
        });
        assertFalse(output, output.contains("Exception"));
        // Phase 1 holds five PARAM rows: the four system and custom parameters read back below,
        // plus p.
        assertEquals(5, count("PARAM", "PHASE", job + ":1"));
        assertEquals(1, count("ERROR", "TASK", job + ":10"));
        assertEquals(1, count("FILE", "TASK", job + ":10"));
        assertEquals(1, count("STRUCT", "STEP", job + ":20"));
        assertEquals(4, count("ERROR", "STEP", job + ":20"));
        assertEquals(2, perStepError("WB_RT_HT_AUDIT_ERROR_SOURCE", job + ":20"));
        assertEquals(2, perStepError("WB_RT_HT_AUDIT_TRACE", job + ":20"));
        // This count joins WB_RT_HT_AUDIT_TRACE on STEP_AUDIT_ID and finds only the logStepTrace
        // row, while perStepError joins the same table on ERROR_AUDIT_ID and finds the two error
        // traces.
        assertEquals(1, count("TRACE", "STEP", job + ":20"));
        assertEquals(1, count("FILE", "STEP", job + ":20"));
        assertEquals(10, number("select RECS_SELECT from WB_RT_HT_AUDIT_STEP where JRT_EXEC_KEY = ?", job + ":20"));
        assertEquals(2, number("select TASK_ERRORS from WB_RT_HT_AUDIT_TASK where JRT_EXEC_KEY = ?", job + ":10"));

        // The tree is read back through the AuditLogger bean; start and end messages come from the
        // calls that passed a non-null msg.
        LogJob result = ((AuditLogger) lookup("AuditLogger")).getResult(job);
        assertEquals(1, result.getStatus());
        assertEquals("job start", result.getStartMsg());
        assertEquals("job end", result.getEndMsg());
        LogPhase load = Deployed.phase(result.getPhases(), "load");
        assertEquals("phase start", load.getStartMsg());
        assertEquals("phase end", load.getEndMsg());
        assertEquals("SysParam_1=SysValue_1,SysParam_2=SysValue_2", load.getSystemParams());
        assertEquals("CusParam_A=CusValue_A,CusParam_B=CusValue_B,p=v", load.getCustomParams());
        assertEquals("inner", load.getPhases().get(0).getPhaseName());
        LogTask parent = Deployed.task(load.getTasks(), "parent");
        assertEquals("task end", parent.getEndMsg());
        assertEquals("child", parent.getTasks().get(0).getTaskName());
        assertEquals("step end", parent.getSteps().get(0).getEndMsg());
    }

    @Test
    public void jobWhoseStartFailedWithOra12514IsSkippedUntilItsEnd() throws Exception {
        MyJobLogger log = (MyJobLogger) lookup("MyJobLogger");
        String job = "M2_ORA-12514";
        log.logJobStart(2, job, INFO, null, 0);
        // Starting the same job id again raises nothing to the caller.
        log.logJobStart(2, job, INFO, null, 0);
        log.logPhaseStart(2, job, INFO, null, 0, "load", "1", "execute");
        // The phase start is not recorded: getResult shows no phase list at all, null rather than
        // empty.
        assertNull(handler().getResult(job).getPhases());
        log.logJobEnd(2, job, INFO, null, 1);
        // The status still reads 0 after the 1 passed to logJobEnd.
        assertEquals(0, handler().getStatus(job));
        log.logPhaseStart(2, job, INFO, null, 0, "load", "1", "execute");
        // Once the job has ended, the same phase start is recorded.
        assertEquals(1, handler().getResult(job).getPhases().size());
    }

    @Test
    public void queryMethodsPrintTheirAnswers() throws Exception {
        final MyJobLogger log = (MyJobLogger) lookup("MyJobLogger");
        log.logJobStart(2, "M3", INFO, "m3 start", 0);
        log.logPhaseStart(2, "M3", INFO, null, 0, "m3phase", "1", "execute");
        log.logTaskStart(2, "M3", INFO, null, 0, "m3phase", "1", "execute", "m3task", "10", "t");
        log.logStepStart(2, "M3", INFO, null, 0, "m3phase", "1", "execute", "m3task", "10", "t", "m3step", "20", "s", "i");
        String output = printed(new Runnable() {
            public void run() {
                log.hasLog("M3");
                log.getStatus("M3");
                log.getJobIDs("m3phase");
                log.getJobIDs("Default_Job_ObjectId", "m3phase");
                log.getJobSummary("M3");
                log.getResult("M3");
                log.getResult("M3x");
                log.getAllJobs();
            }
        });
        // Each answer opens with the method and its arguments. getJobSummary prints an empty
        // startMsg where getResult prints m3 start. getResult also prints the nested phase, task
        // and step lines, with the step line showing the step's name after stepID=. An unknown id
        // prints null, and getAllJobs prints a count in parentheses.
        String[] expected = {">>MyJobLogger.hasLog(M3)>>true", ">>MyJobLogger.getStatus(M3)>> status=0",
            ">>MyJobLogger.getJobIDs(m3phase)>>\n>>JobIDs (1)>>\n>>jobID=M3\n",
            ">>MyJobLogger.getJobIDs(Default_Job_ObjectId,m3phase)>>\n>>JobIDs (1)>>\n>>jobID=M3\n",
            ">>MyJobLogger.getJobSummary(M3)>>\n>>LogJob object>>\n>>jobID=M3\n>>status=0\n>>startMsg=\n",
            ">>MyJobLogger.getResult(M3)>>\n>>LogJob object>>\n>>jobID=M3\n>>status=0\n>>startMsg=m3 start\n",
            ">>phaseName=m3phase\n", ">>taskName=m3task\n", ">>stepID=m3step\n",
            ">>MyJobLogger.getResult(M3x) null>>", ">>MyJobLogger.getAllJobs() ("};
        for (String text : expected)
            assertTrue(text + " in " + output, output.contains(text));
    }
}
