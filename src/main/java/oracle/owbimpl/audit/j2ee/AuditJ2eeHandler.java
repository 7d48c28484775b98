package oracle.owbimpl.audit.j2ee;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Passes audit records and audit queries on to the AuditLogger EJB, which is
 * looked up through JNDI.<br/>
 * 
 */
public class AuditJ2eeHandler
{

	/**
	 * Set by the JNDI lookup in the constructor, which throws if the lookup fails.
	 */
	private AuditLogger auditLogger;

	/**
	 * Both wildcards are "ALL", and the trace filters compare against them with equals.
	 */
	private static final String TRACEALLTYPES = "ALL";
	private static final String TRACEALLJOBS  = "ALL"; 
	
	// switch on AuditJ2eeHandler.publish() line and map trace
	private boolean auditTraceReqd = false;  
	
	// set one of TRACEALLTYPES, JOB, PHASE, PHASE_PARAM, TASK, TASK_ERROR, TASK_FILE, STEP_STRUCT
	private String auditTraceType  = TRACEALLTYPES;  

	// set jobID or TRACEALLJOBS
	private String auditTraceJobId = TRACEALLJOBS;   
	
    /**
     * Constructor looks up the audit logger through JNDI, using the OC4J name
     * when the APPLICATION_SERVER_TYPE system property is OC4J
     */
    public AuditJ2eeHandler()
    {
        try
        {
            Context ctx = new InitialContext();

            String asType = System
                    .getProperty("APPLICATION_SERVER_TYPE");

            // Under OC4J the bean is bound under the plain name. Every other server, or an unset
            // property, uses the "name#interface" form.
            if (null != asType && asType.equalsIgnoreCase("OC4J"))
            {
                this.auditLogger = (AuditLogger) ctx
                        .lookup("AuditLogger");
            }
            else
            {
                this.auditLogger = (AuditLogger) ctx
                        .lookup("AuditLogger#" + AuditLogger.class.getName());
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException(
                    "AuditJ2eeHandler.AuditJ2eeHandler(): AuditLogger lookup failed", e);
        }
    }

    /**
     * Does nothing
     */
    public void close()
    {
    }

    /**
     * Publish an audit record to the audit logger according to its log type
     * @param level level of error message
     * @param msg error message
     * @param attrs contains logs
     * @throws Exception generic exception handler
     */
    public void publish(Level level, String msg, Map attrs) throws Exception
    {

        // A null attrs map is silently ignored, and nothing is recorded.
        if (attrs != null)
        {
            String jobID = AuditUtil.getDetail(attrs, "JOB_ID");
            String logType = AuditUtil.getDetail(attrs, "LOG_TYPE");

            // The trace calls run before the audit-level check, so records that are later skipped
            // are still traced.
            auditTraceLine(logType,jobID);
            
            auditTraceMap(attrs,logType,jobID);
            
            String jobStatus = AuditUtil.getDetail(attrs, "STATUS");

            int status = AuditUtil.getJobStatus(jobStatus);

            String sLevel = AuditUtil.getDetail(attrs, AuditConst.AUDIT_LEVEL);

            int auditLevel = AuditUtil.getAuditLevel(sLevel);

            // Null level becomes Level.OFF, so the logger never receives a null level.
            if (level == null)
            {
                level = Level.OFF;
            }

            // An audit level of 0 drops every record type.
            if (auditLevel != AuditConst.AUDIT_NONE)
            {
                // A null LOG_TYPE throws NullPointerException here. An unknown type falls through
                // every branch and is ignored.
                if (logType.equals("JOB"))
                {
                    // Status 0 marks a start record, and any other status marks an end record.
                    if (status == AuditConst.STARTED)
                    {
                        this.auditLogger.auditJobStart(jobID, status,
                                auditLevel, level, msg, attrs);
                    }
                    else
                    {
                        this.auditLogger.auditJobEnd(jobID, status, auditLevel,
                                level, msg, attrs);
                    }
                }
                else if (logType.equals("PHASE"))
                {
                    if (status == AuditConst.STARTED)
                    {
                        this.auditLogger.auditPhaseStart(jobID, status,
                                auditLevel, level, msg, attrs);
                    }
                    else
                    {
                        this.auditLogger.auditPhaseEnd(jobID, status,
                                auditLevel, level, msg, attrs);
                    }
                }
                else if (logType.equals("PHASE_PARAM"))
                {
                    this.auditLogger.auditPhaseParam(jobID, status, auditLevel,
                            level, msg, attrs);
                }
                else if (logType.equals("TASK"))
                {
                    // Tasks also treat status -3 as a start, unlike the other types.
                    if (status == AuditConst.STARTED || status == AuditConst.SKIPPED)
                    {
                        this.auditLogger.auditTaskStart(jobID, status,
                                auditLevel, level, msg, attrs);
                    }
                    else
                    {
                        this.auditLogger.auditTaskEnd(jobID, status,
                                auditLevel, level, msg, attrs);
                    }
                }
                else if (logType.equals("TASK_ERROR"))
                {
                    // Error and file records are sent only at audit levels 2 and 3.
                    if (auditLevel == AuditConst.AUDIT_ERROR_DETAILS || auditLevel == AuditConst.AUDIT_COMPLETE)
                    {
                        this.auditLogger.auditTaskError(jobID, status,
                                auditLevel, level, msg, attrs);
                    }
                }
                else if (logType.equals("TASK_FILE"))
                {
                    if (auditLevel == AuditConst.AUDIT_ERROR_DETAILS || auditLevel == AuditConst.AUDIT_COMPLETE)
                    {
                        this.auditLogger.auditTaskFile(jobID, status,
                                auditLevel, level, msg, attrs);
                    }
                }
                else if (logType.equals("STEP"))
                {
                    if (status == AuditConst.STARTED)
                    {
                        this.auditLogger.auditStepStart(jobID, status,
                                auditLevel, level, msg, attrs);
                    }
                    else
                    {
                        this.auditLogger.auditStepEnd(jobID, status,
                                auditLevel, level, msg, attrs);
                    }
                }
                else if (logType.equals("STEP_STRUCT"))
                {
                    this.auditLogger.auditStepStructure(jobID, status,
                            auditLevel, level, msg, attrs);
                }
                else if (logType.equals("STEP_ERROR"))
                {
                    if (auditLevel == AuditConst.AUDIT_ERROR_DETAILS || auditLevel == AuditConst.AUDIT_COMPLETE)
                    {
                        this.auditLogger.auditStepError(jobID, status,
                                auditLevel, level, msg, attrs);
                    }
                }
                else if (logType.equals("STEP_TRACE"))
                {
                    // Trace records are sent only at audit level 3.
                    if (auditLevel == AuditConst.AUDIT_COMPLETE)
                    {
                        this.auditLogger.auditStepTrace(jobID, status,
                                auditLevel, level, msg, attrs);
                    }
                }
                else if (logType.equals("STEP_FILE"))
                {
                    if (auditLevel == AuditConst.AUDIT_ERROR_DETAILS || auditLevel == AuditConst.AUDIT_COMPLETE)
                    {
                        this.auditLogger.auditStepFile(jobID, status,
                                auditLevel, level, msg, attrs);
                    }
                }
            }
        }
    }

    /**
     * Check if the log record exists
     * @param jobID jobID from audit logs 
     * @return boolean true or false 
     * @throws Exception generic exception handler
     */
    public boolean hasLog(String jobID) throws Exception
    {
        return this.auditLogger.hasLog(jobID);
    }

    /**
     * Get execution status for OWB executable with given job uoid
     * @param jobID jobID from audit logs 
     * @return int status code
     * @throws Exception generic exception handler
     */
    public int getStatus(String jobID) throws Exception
    {
        return this.auditLogger.getStatus(jobID);
    }

    /**
     * Get Job IDs for given phase.
     * 
     * @param phase The phase to look for
     * @return String[] The Job uoids found
     * @throws Exception generic exception handler
     */
    public String[] getJobIDs(String phase) throws Exception
    {
        return this.auditLogger.getJobIDs(phase);
    }

    /**
     * Get Job IDs for given Run uoid and optional phase.
     * 
     * @param runUoid   RUN_UOID to restrict to
     * @param phase     Phase to look for
     * @return String[] The Job uoids that exist for the Run
     * @throws Exception generic exception handler
     */
    public String[] getJobIDs(String runUoid, String phase) throws Exception
    {
        return this.auditLogger.getJobIDs(runUoid, phase); 
    }

    /**
     * Get summary information for the given Job Uoid
     * @param jobUoid
     * @return summary log
     * @throws Exception generic exception handler
     */
    public LogJob getJobSummary(String jobUoid) throws Exception
    {
        return this.auditLogger.getJobSummary(jobUoid);
    }

    /**
     * Get result for the given Job Uoid
     * @param jobUoid
     * @return LogJob
     * @throws Exception generic exception handler
     */
    public LogJob getResult(String jobUoid) throws Exception
    {
        return this.auditLogger.getResult(jobUoid);
    }
    
    /**
     * Get results for all jobs
     * @return List<LogJob>
     * @throws Exception generic exception handler
     */
    public List <LogJob> getAllJobs()throws Exception 
    {
    	return this.auditLogger.getAllJobs();
    }
    /*------------------------------------------------------------------------*/
    
    private void auditTraceMap(Map attrs, String type, String job)
    {
    	if (auditTraceReqd)
    	{
    	if (auditTraceType.equals(TRACEALLTYPES) || auditTraceType.equals(type))
    		if (auditTraceJobId.equals(TRACEALLJOBS) || auditTraceJobId.equals(job))
    		{
		      // A snapshot of the key set is taken once. Each value is then read again by key, so
		      // a map changed during the loop can go out of step with the snapshot.
		      int size=attrs.size();
		      System.out.println(">>AuditJ2eeHandler.publish() attrs size="+size+"<<");
		      Object[] keys=attrs.keySet().toArray();
		      for (int i=0;i<size;i++)
		      {
			    String key=keys[i].toString();
			    // Null values print a placeholder instead of calling toString, which would throw.
			    if (attrs.get(key)==null) 
			       System.out.println(">>"+key+"=n*ll<<");
			      else System.out.println(">>"+key+"="+attrs.get(key).toString()+"<<");
		      }
		    }
		}
    }

    /*------------------------------------------------------------------------*/
    
    private void auditTraceLine(String type, String job)
    {
    	if (auditTraceReqd)
    	{
    	if (auditTraceType.equals(TRACEALLTYPES) || auditTraceType.equals(type))
    		if (auditTraceJobId.equals(TRACEALLJOBS) || auditTraceJobId.equals(job))
    		{
      		  System.out.println(">>AuditJ2eeHandler.publish() jobID="+job+" logType="+type+"<<");
		    }
		}
    }

    /*------------------------------------------------------------------------*/
    
}
