/*
 * Drives the AuditLoggerLocal entity calls on an AuditJob named L1 and checks each one through the
 * handler. Persist creates the log, and merge updates its status. Refresh fails outside a
 * transaction and, inside one, reloads the stored status. Remove deletes the log.
 */
package oracle.owbimpl.audit.j2ee;

import static oracle.owbimpl.audit.j2ee.Deployed.handler;
import static oracle.owbimpl.audit.j2ee.Deployed.lookup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Timestamp;

import javax.ejb.EJBException;
import javax.transaction.UserTransaction;

import org.junit.Test;

public class AuditLoggerLocalTest {

    @Test
    public void persistMergeRefreshAndRemoveAnEntity() throws Exception {
        AuditLoggerLocal local = (AuditLoggerLocal) lookup("AuditLoggerLocal");
        Timestamp now = new Timestamp(System.currentTimeMillis());
        AuditJob job = new AuditJob();
        job.setJobName("L1");
        job.setCreatedBy("test");
        job.setCreationDate(now);
        job.setStartTime(now);
        job.setJobStatus(0L);
        job = (AuditJob) local.persistEntity(job);
        assertTrue(handler().hasLog("L1"));

        job.setJobStatus(1L);
        job = (AuditJob) local.mergeEntity(job);
        assertEquals(1, handler().getStatus("L1"));

        // The job returned by merge is detached once the call returns, so refreshing it is
        // expected to raise EJBException.
        try {
            local.refreshEntity(job);
            fail("a detached entity was refreshed");
        }
        catch (EJBException expected) {
        }
        UserTransaction tx = (UserTransaction) lookup("java:comp/UserTransaction");
        tx.begin();
        try {
            // Inside the user transaction, merge returns a managed copy, and refresh overwrites
            // the unsaved status 3 with the stored 1.
            AuditJob managed = (AuditJob) local.mergeEntity(job);
            managed.setJobStatus(3L);
            local.refreshEntity(managed);
            assertEquals(Long.valueOf(1), managed.getJobStatus());
        }
        finally {
            tx.commit();
        }
        assertEquals(1, handler().getStatus("L1"));

        local.removeEntity(job);
        assertFalse(handler().hasLog("L1"));
    }
}
