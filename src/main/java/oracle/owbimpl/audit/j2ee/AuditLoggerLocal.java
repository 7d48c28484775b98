/*
 * Declares the local EJB view for audit logging: four generic entity operations, a set of
 * audit-event methods for job, phase, task and step events, and lookups that return job records as
 * LogJob. Every audit-event method takes the same six arguments. Every method except the four
 * entity operations is declared to throw Exception, so callers must handle or propagate it.
 */
package oracle.owbimpl.audit.j2ee;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.ejb.Local;

@Local
public interface AuditLoggerLocal {

	/**
	 * These operations are typed as Object, so the compiler accepts any argument and the caller
	 * must cast the returned Object.
	 */
	public Object mergeEntity(Object entity);
	public Object persistEntity(Object entity);
	public Object refreshEntity(Object entity);
	public void removeEntity(Object entity);

	/**
	 * The int level, the java.util.logging Level and the parameter Map travel together. The Map is
	 * raw, so its key and value types are not checked at compile time.
	 */
	public void auditJobStart(String eventType, int level, int logMsgId, Level eventLevel, String eventMessage, Map logParams) throws Exception;

	public void auditJobEnd(String eventType, int level, int logMsgId, Level eventLevel, String eventMessage, Map logParams) throws Exception;

	public void auditPhaseStart(String eventType, int level, int logMsgId, Level eventLevel, String eventMessage, Map logParams) throws Exception;

	public void auditPhaseEnd(String eventType, int level, int logMsgId, Level eventLevel, String eventMessage, Map logParams) throws Exception;

	public void auditPhaseParam(String eventType, int level, int logMsgId, Level eventLevel, String eventMessage, Map logParams) throws Exception;

	public void auditTaskStart(String eventType, int level, int logMsgId, Level eventLevel, String eventMessage, Map logParams) throws Exception;

	public void auditTaskEnd(String eventType, int level, int logMsgId, Level eventLevel, String eventMessage, Map logParams) throws Exception;

	public void auditTaskError(String eventType, int level, int logMsgId, Level eventLevel, String eventMessage, Map logParams) throws Exception;

	public void auditTaskFile(String eventType, int level, int logMsgId, Level eventLevel, String eventMessage, Map logParams) throws Exception;

	public void auditStepStart(String eventType, int level, int logMsgId, Level eventLevel, String eventMessage, Map logParams) throws Exception;

	public void auditStepEnd(String eventType, int level, int logMsgId, Level eventLevel, String eventMessage, Map logParams) throws Exception;

	public void auditStepStructure(String eventType, int level, int logMsgId, Level eventLevel, String eventMessage, Map logParams) throws Exception;

	public void auditStepError(String eventType, int level, int logMsgId, Level eventLevel, String eventMessage, Map logParams) throws Exception;

	public void auditStepTrace(String eventType, int level, int logMsgId, Level eventLevel, String eventMessage, Map logParams) throws Exception;

	public void auditStepFile(String eventType, int level, int logMsgId, Level eventLevel, String eventMessage, Map logParams) throws Exception;

	public boolean hasLog(String logId) throws Exception;

	public int getStatus(String logId) throws Exception;

	/**
	 * Lookups are keyed by plain strings: a mapping name here, and a job id for the LogJob methods
	 * below.
	 */
	public String[] getJobIDs(String mappingName) throws Exception;

	/**
	 * This overload takes a session name as well as the mapping name.
	 */
	public String[] getJobIDs(String mappingName, String sessionName) throws Exception;

	public LogJob getJobSummary(String jobId) throws Exception;

	public LogJob getResult(String jobId) throws Exception;

	public List<LogJob> getAllJobs() throws Exception;


}
