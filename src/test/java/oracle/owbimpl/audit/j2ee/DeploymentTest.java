package oracle.owbimpl.audit.j2ee;

import static org.junit.Assert.assertEquals;

import java.util.logging.Level;

import org.junit.Test;

public class DeploymentTest {

    @Test
    public void jobLoggedThroughMyJobLoggerComesBackWithItsPhaseAndMessages() throws Exception {
        MyJobLogger logger = (MyJobLogger) Deployed.lookup("MyJobLogger");
        AuditLogger audit = (AuditLogger) Deployed.lookup("AuditLogger");
        String job = "DeployJob";
        logger.logJobStart(2, job, Level.INFO, "job started", 0);
        logger.logPhaseStart(2, job, Level.INFO, "phase started", 0, "load", "10", "execute");
        logger.logPhaseEnd(2, job, Level.INFO, "phase done", 1, "load", "10", "execute");
        logger.logJobEnd(2, job, Level.INFO, "job done", 1);

        LogJob result = audit.getResult(job);
        assertEquals(1, result.getStatus());
        assertEquals("job started", result.getStartMsg());
        assertEquals("job done", result.getEndMsg());
        assertEquals(1, result.getPhases().size());
        LogPhase phase = result.getPhases().get(0);
        assertEquals("load", phase.getPhaseName());
        assertEquals("phase started", phase.getStartMsg());
        assertEquals("phase done", phase.getEndMsg());
    }
}
