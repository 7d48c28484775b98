package oracle.owbimpl.audit.j2ee;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.ejb.Remote;

/**
 * Remote interface of the audit logging service.<br/>
 * <br/>
 * It records job, phase, task and step audit records and answers queries
 * about logged jobs.
 * 
 */
@Remote
public interface AuditLogger
{
    /**
     * Audit job start record
     * @param jobUoid
     * @param status
     * @param auditLevel
     * @param level
     * @param msg
     * @param attrs
     * @throws Exception generic exception handler
     */
    void auditJobStart(
            String jobUoid,
            int status,
            int auditLevel,
            Level level,
            String msg,
            Map attrs) throws Exception;

    /**
     * Audit job end record
     * @param jobUoid
     * @param status
     * @param auditLevel
     * @param level
     * @param msg
     * @param attrs
     * @throws Exception generic exception handler
     */
    void auditJobEnd(
            String jobUoid,
            int status,
            int auditLevel,
            Level level,
            String msg,
            Map attrs) throws Exception;

    /**
     * Audit phase start record
     * @param jobUoid
     * @param status
     * @param auditLevel
     * @param level
     * @param msg
     * @param attrs
     * @throws Exception generic exception handler
     */
    void auditPhaseStart(
            String jobUoid,
            int status,
            int auditLevel,
            Level level,
            String msg,
            Map attrs) throws Exception;

    /**
     * Audit phase end record
     * @param jobUoid
     * @param status
     * @param auditLevel
     * @param level
     * @param msg
     * @param attrs
     * @throws Exception generic exception handler
     */
    void auditPhaseEnd(
            String jobUoid,
            int status,
            int auditLevel,
            Level level,
            String msg,
            Map attrs) throws Exception;

    /**
     * Audit phase parameter record
     * @param jobUoid
     * @param status
     * @param auditLevel
     * @param level
     * @param msg
     * @param attrs
     * @throws Exception generic exception handler
     */
    void auditPhaseParam(
            String jobUoid,
            int status,
            int auditLevel,
            Level level,
            String msg,
            Map attrs) throws Exception;

    /**
     * Audit task start record
     * @param jobUoid
     * @param status
     * @param auditLevel
     * @param level
     * @param msg
     * @param attrs
     * @throws Exception generic exception handler
     */
    void auditTaskStart(
            String jobUoid,
            int status,
            int auditLevel,
            Level level,
            String msg,
            Map attrs) throws Exception;

    /**
     * Audit task end record
     * @param jobUoid
     * @param status
     * @param auditLevel
     * @param level
     * @param msg
     * @param attrs
     * @throws Exception generic exception handler
     */
    void auditTaskEnd(
            String jobUoid,
            int status,
            int auditLevel,
            Level level,
            String msg,
            Map attrs) throws Exception;

    /**
     * Audit task error record
     * @param jobUoid
     * @param status
     * @param auditLevel
     * @param level
     * @param msg
     * @param attrs
     * @throws Exception generic exception handler
     */
    void auditTaskError(
            String jobUoid,
            int status,
            int auditLevel,
            Level level,
            String msg,
            Map attrs) throws Exception;

    /**
     * Audit task file record
     * @param jobUoid
     * @param status
     * @param auditLevel
     * @param level
     * @param msg
     * @param attrs
     * @throws Exception generic exception handler
     */
    void auditTaskFile(
    		String jobUoid,
    		int status,
    		int auditLevel,
    		Level level,
    		String msg,
    		Map attrs) throws Exception;
    
    /**
     * Audit step start record
     * @param jobUoid
     * @param status
     * @param auditLevel
     * @param level
     * @param msg
     * @param attrs
     * @throws Exception generic exception handler
     */
    void auditStepStart(
            String jobUoid,
            int status,
            int auditLevel,
            Level level,
            String msg,
            Map attrs) throws Exception;

    /**
     * Audit step end record
     * @param jobUoid
     * @param status
     * @param auditLevel
     * @param level
     * @param msg
     * @param attrs
     * @throws Exception generic exception handler
     */
    void auditStepEnd(
            String jobUoid,
            int status,
            int auditLevel,
            Level level,
            String msg,
            Map attrs) throws Exception;

    /**
     * Audit step structure record
     * @param jobUoid
     * @param status
     * @param auditLevel
     * @param level
     * @param msg
     * @param attrs
     * @throws Exception generic exception handler
     */
    void auditStepStructure(
            String jobUoid,
            int status,
            int auditLevel,
            Level level,
            String msg,
            Map attrs) throws Exception;

    /**
     * Audit step error record
     * @param jobUoid
     * @param status
     * @param auditLevel
     * @param level
     * @param msg
     * @param attrs
     * @throws Exception generic exception handler
     */
    void auditStepError(
            String jobUoid,
            int status,
            int auditLevel,
            Level level,
            String msg,
            Map attrs) throws Exception;

    /**
     * Audit step trace record
     * @param jobUoid
     * @param status
     * @param auditLevel
     * @param level
     * @param msg
     * @param attrs
     * @throws Exception generic exception handler
     */
    void auditStepTrace(
            String jobUoid,
            int status,
            int auditLevel,
            Level level,
            String msg,
            Map attrs) throws Exception;

    /**
     * Audit step file record 
     * @param jobUoid
     * @param status
     * @param auditLevel
     * @param level
     * @param msg
     * @param attrs
     * @throws Exception generic exception handler
     */
    void auditStepFile(
    		String jobUoid,
    		int status,
    		int auditLevel,
    		Level level,
    		String msg,
    		Map attrs) throws Exception;

    /**
     * Check if log exists
     * @param oid
     * @return true or false
     * @throws Exception generic exception handler
     */
    boolean hasLog(String oid) throws Exception;
    
    /**
     * Get status of job id
     * @param jobId
     * @return job status
     * @throws Exception generic exception handler
     */
    int getStatus(String jobId) throws Exception;

    /**
     * Get job id for given phase name
     * @param phaseName
     * @return array job uoids
     * @throws Exception generic exception handler
     */
    String[] getJobIDs(String phaseName) throws Exception ;

    /**
     * Get job id for given audit uoid and phase
     * @param jobUoid
     * @param phaseName
     * @return job uoids
     * @throws Exception generic exception handler
     */
    String[] getJobIDs(String jobUoid, String phaseName) throws Exception ;

    /**
     * Get Job Summary for the given Job Uoid
     * @param jobId
     * @return LogJob
     * @throws Exception generic exception handler
     */
    LogJob getJobSummary(String jobId) throws Exception;

    /**
     * Get result for the given Job Uoid
     *
     * @param jobId the oid of the job
     * @return the result of the job
     * @throws Exception generic exception handler
     */
    LogJob getResult(String jobId) throws Exception;
    
    /**
     * Get results for all jobs in the Audit tables
     * @return results for all the jobs
     * @throws Exception generic exception handler
     */
    List<LogJob> getAllJobs() throws Exception;
    
}
