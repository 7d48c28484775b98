/*
 * Records job, phase, task and step audit events: each call packs its arguments into a fresh map
 * of string keys and string values and hands it to auditJ2eeHandler.publish with the level and
 * message. The query methods print what the handler returns to standard output and return nothing.
 * A static list of job ids, shared by every bean instance, links the methods. logJobStart adds an
 * id when publishing fails with a message containing ORA-12514, every phase, task and step method
 * then returns early for that id, and logJobEnd removes it. So each job is expected to begin with
 * logJobStart and close with logJobEnd, and every public method catches Exception and prints its
 * message instead of throwing.
 */
package oracle.owbimpl.audit.j2ee;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;

import javax.ejb.Stateless;

/**
 * As a stateless bean, the container may pool instances and route any call to any of them. Per-job
 * knowledge that must span calls therefore lives in the static badAudit list, not in instance
 * fields.
 */
@Stateless (name = "MyJobLogger", mappedName = "MyJobLogger")
public class MyJobLoggerBean implements MyJobLogger {

    // One handler per bean instance. It receives every publish call and every query this class
    // makes, and whatever it throws is caught by the calling method.
    private AuditJ2eeHandler auditJ2eeHandler = new AuditJ2eeHandler();
    // Reassigned to a new HashMap at the top of every log method, so keys from one record never
    // leak into the next. The container hands a stateless instance one call at a time, so
    // concurrent calls do not share this field.
    private Map              attrs;

    // Holds the job ids whose start record failed. It is static, so all bean instances in the
    // class loader share it. Vector's methods are synchronized, so concurrent add, remove and
    // contains calls do not corrupt it. It accepts duplicates and null, and an id stays in it
    // until logJobEnd runs for that id.
    private static Vector    badAudit         = new Vector();

    // Appends even when the id is already present. Two failed starts for "J1" therefore leave two
    // "J1" entries.
    private void addBadAudit(String jobID) {
        badAudit.addElement(jobID);
    }

    // Removes only the first entry equal to jobID. With two "J1" entries, one call leaves one
    // behind, and later calls for "J1" are still skipped.
    private void removeBadAudit(String jobID) {
        badAudit.removeElement(jobID);
    }

    // Linear equals-based scan. Its cost grows with the number of started-but-not-ended failed
    // jobs, which is why logJobEnd removes entries.
    private boolean isBadAudit(String jobID) {
        return badAudit.contains(jobID);
    }

    // Publishes the JOB record that opens a job. JNDI_NAME, UOID and OPERATION get fixed
    // placeholder strings rather than caller values. Numbers are stored as decimal strings, so
    // auditLevel 3 and status 1 become "3" and "1".
    public void logJobStart(int auditLevel, String jobID, Level level, String msg, int status) {
        try {
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "JOB");
            attrs.put( "STATUS", String.valueOf(status));
            // TIMEZONE is the JVM default zone id, and START_TIME is the current epoch time in
            // milliseconds as text. A call 1500 ms after the epoch would store "1500".
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "JNDI_NAME", "Default_Job_JndiName");
            attrs.put( "UOID", "Default_Job_ObjectId");
            attrs.put( "OPERATION", "Default_Job_Operation");
            // The level and msg travel beside the map rather than inside it, so the handler sees
            // them separately from the attributes.
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            // getMessage may be null, which the null check guards before indexOf. Only failures
            // whose message contains ORA-12514 mark the job. Any other failure leaves it unmarked,
            // so later phase, task and step calls still try to publish.
            String em = ex.getMessage();
            if (em != null && em.indexOf("ORA-12514") != -1) {
                addBadAudit(jobID); // Target db not available
            }
            // Failures are only printed, never rethrown, so the caller cannot tell that the start
            // record was lost.
            System.out.println("MyJobLogger.logJobStart() Exception:" + ex.getMessage());
        }
    }

    // Publishes the JOB record that closes a job, with END_TIME in place of START_TIME and without
    // the placeholder keys of the start record.
    public void logJobEnd(int auditLevel, String jobID, Level level, String msg, int status) {
        try {
            // The early return also clears the mark. If the same jobID is reused after this call,
            // its records are published again.
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                removeBadAudit(jobID); // Remove to keep vector size minimal (minimize search time)
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "JOB");
            attrs.put( "STATUS", String.valueOf(status));
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            // Epoch milliseconds at the moment of this call. The handler can pair it with the
            // START_TIME of the same JOB_ID.
            attrs.put( "END_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logJobEnd() Exception:" + ex.getMessage());
        }
    }

    // Publishes a PHASE start record. The phase id goes under the key ID and its type under
    // JOB_TYPE, and four keys get fixed placeholder strings.
    public void logPhaseStart(int auditLevel, String jobID, Level level, String msg, int status,
                              String phaseName, String phaseId, String phaseType)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "PHASE");
            attrs.put( "STATUS", String.valueOf(status));
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "PHASE", phaseName);
            // In phase records the phase id is stored under ID. Task and step records instead
            // carry it under PHASE_ID, and ID there holds the task or step id.
            attrs.put( "ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "OPERATION", "Default_Phase_Operation");
            attrs.put( "CONTROL_CENTRE_TASK_NAME", "Default_Phase_CCTaskName");
            attrs.put( "CONTROL_CENTRE_TASK_TYPE", "Default_Phase_CCTaskType");
            attrs.put( "SRC_METHOD", "Default_Phase_SrcMethod");
            // Only ids with this exact prefix get the parameter keys. "Job_1_A" matches; "Job_12"
            // does not, because the sixth character must be an underscore. A null jobID makes
            // startsWith throw NullPointerException, which the catch below prints, so no phase
            // record is published for it.
            if (jobID.startsWith("Job_1_")) { // First Job
                // Only test adding system and custom params and values
                attrs.put( "SYSTEM_PARAMETERS", "SysParam_1=SysValue_1,SysParam_2=SysValue_2");
                attrs.put( "CUSTOM_PARAMETERS", " CusParam_A = CusValue_A , CusParam_B = CusValue_B ");
            }
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logPhaseStart() Exception:" + ex.getMessage());
        }
    }

    // Same as the shorter overload, plus PARENT_PHASE_NAME and PARENT_PHASE_ID for nesting under
    // another phase. It never adds the SYSTEM_PARAMETERS or CUSTOM_PARAMETERS keys.
    public void logPhaseStart(int auditLevel, String jobID, Level level, String msg, int status,
                              String phaseName, String phaseId, String phaseType,
                              String parPhaseName, String parPhaseId, String parPhaseType)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "PHASE");
            attrs.put( "STATUS", String.valueOf(status));
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "PHASE", phaseName);
            attrs.put( "ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "PARENT_PHASE_NAME", parPhaseName);
            attrs.put( "PARENT_PHASE_ID", parPhaseId);
            attrs.put( "OPERATION", "Default_Phase_Operation");
            attrs.put( "CONTROL_CENTRE_TASK_NAME", "Default_Phase_CCTaskName");
            attrs.put( "CONTROL_CENTRE_TASK_TYPE", "Default_Phase_CCTaskType");
            attrs.put( "SRC_METHOD", "Default_Phase_SrcMethod");
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logPhaseStart(parent) Exception:" + ex.getMessage());
        }
    }

    // Publishes a PHASE end record with END_TIME. Because it carries the same ID key as the start
    // record, the two can be matched by phase id.
    public void logPhaseEnd(int auditLevel, String jobID, Level level, String msg, int status,
                            String phaseName, String phaseId, String phaseType)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "PHASE");
            attrs.put( "STATUS", String.valueOf(status));
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "END_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "PHASE", phaseName);
            attrs.put( "ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logPhaseEnd() Exception:" + ex.getMessage());
        }
    }

    // Publishes a PHASE_PARAM record describing one parameter of a phase. There is no status check
    // beyond the skip test. Every int flag and size is stored as its decimal string, so isRequired
    // 1 and typeLength 30 become "1" and "30".
    public void logPhaseParam(int auditLevel, String jobID, Level level, String msg, String phaseName,
                              String phaseId, String phaseType,
                              String paramName, String paramUoid, int paramType, int paramKind, int paramMode, int paramScope,
                              int valueKind, int valueMode, String value,
                              int typeLength, int typeScale, int typePrecision,
                              int isRequired, int isFixed)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "PHASE_PARAM");
            attrs.put( "PHASE", phaseName);
            // Here the phase id uses PHASE_ID, unlike the phase start and end records, which use
            // ID.
            attrs.put( "PHASE_ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            // START_TIME marks when the parameter was logged. This record has no end counterpart.
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "PARAM_NAME", paramName);
            attrs.put( "PARAM_UOID", paramUoid);
            attrs.put( "PARAM_TYPE", String.valueOf(paramType));
            attrs.put( "PARAM_KIND", String.valueOf(paramKind));
            attrs.put( "PARAM_MODE", String.valueOf(paramMode));
            attrs.put( "PARAM_SCOPE", String.valueOf(paramScope));
            attrs.put( "PARAM_VALUE_KIND", String.valueOf(valueKind));
            attrs.put( "PARAM_VALUE_MODE", String.valueOf(valueMode));
            attrs.put( "PARAM_VALUE", value);
            attrs.put( "PARAM_TYPE_LENGTH", String.valueOf(typeLength));
            attrs.put( "PARAM_TYPE_SCALE", String.valueOf(typeScale));
            attrs.put( "PARAM_TYPE_PRECISION", String.valueOf(typePrecision));
            attrs.put( "PARAM_IS_REQUIRED", String.valueOf(isRequired));
            attrs.put( "PARAM_IS_FIXED", String.valueOf(isFixed));
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logPhaseParam() Exception:" + ex.getMessage());
        }
    }

    // Publishes a TASK start record. The task id goes under ID, the owning phase id under
    // PHASE_ID, and phaseType under JOB_TYPE.
    public void logTaskStart(int auditLevel, String jobID, Level level, String msg, int status,
                             String phaseName, String phaseId, String phaseType,
                             String taskName, String taskId, String taskType)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "TASK");
            attrs.put( "STATUS", String.valueOf(status));
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "PHASE_ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "TASK_NAME", taskName);
            attrs.put( "ID", taskId);
            attrs.put( "TASK_TYPE", taskType);
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logTaskStart() Exception:" + ex.getMessage());
        }
    }

    // Same as the shorter overload, plus PARENT_TASK_NAME and PARENT_TASK_ID for a task nested in
    // another task.
    public void logTaskStart(int auditLevel, String jobID, Level level, String msg, int status,
                             String phaseName, String phaseId, String phaseType,
                             String taskName, String taskId, String taskType, 
                             String parTaskName, String parTaskId, String parTaskType)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "TASK");
            attrs.put( "STATUS", String.valueOf(status));
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "PHASE_ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "TASK_NAME", taskName);
            attrs.put( "ID", taskId);
            attrs.put( "TASK_TYPE", taskType);
            attrs.put( "PARENT_TASK_NAME", parTaskName);
            attrs.put( "PARENT_TASK_ID", parTaskId);
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logTaskStart(parent) Exception:" + ex.getMessage());
        }
    }

    // Publishes a TASK end record with END_TIME. It keys the task id under ID like the start
    // record, so the two can be paired.
    public void logTaskEnd(int auditLevel, String jobID, Level level, String msg, int status,
                           String phaseName, String phaseId, String phaseType,
                           String taskName, String taskId, String taskType)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "TASK");
            attrs.put( "STATUS", String.valueOf(status));
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "END_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "PHASE_ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "TASK_NAME", taskName);
            attrs.put( "ID", taskId);
            attrs.put( "TASK_TYPE", taskType);
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logTaskEnd() Exception:" + ex.getMessage());
        }
    }

    // Publishes a TASK_ERROR record. Here the task id goes under TASK_ID rather than ID, and there
    // is no STATUS key. errSev and errNum become decimal strings, for example 2 and 1400 become
    // "2" and "1400".
    public void logTaskError(int auditLevel, String jobID, Level level, String msg, 
                             String phaseName, String phaseId, String phaseType,
                             String taskName, String taskId, String taskType,
                             int errSev, int errNum, String errMsg, String stackTrace)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "TASK_ERROR");
            attrs.put( "PHASE_ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "TASK_NAME", taskName);
            attrs.put( "TASK_ID", taskId);
            attrs.put( "TASK_TYPE", taskType);
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "ERROR_SEVERITY", String.valueOf(errSev));
            attrs.put( "ERROR_NUMBER", String.valueOf(errNum));
            attrs.put( "ERROR_MESSAGE", errMsg);
            attrs.put( "ERROR_STACK_TRACE", stackTrace);
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logTaskError() Exception:" + ex.getMessage());
        }

    }

    // Publishes a TASK_FILE record carrying a file type, a numeric format type stored as text, and
    // the whole file text as one map value.
    public void logTaskFile(int auditLevel, String jobID, Level level, String msg, 
                            String phaseName, String phaseId, String phaseType,
                            String taskName, String taskId, String taskType,
                            String fileType, int formatType, String fileText)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "TASK_FILE");
            attrs.put( "PHASE_ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "TASK_NAME", taskName);
            attrs.put( "TASK_ID", taskId);
            attrs.put( "TASK_TYPE", taskType);
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "FILE_TYPE", fileType);
            attrs.put( "FILE_FORMAT_TYPE", String.valueOf(formatType));
            attrs.put( "FILE_TEXT", fileText);
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logTaskFile() Exception:" + ex.getMessage());
        }

    }

    // Publishes a STEP start record. The step id goes under ID, the step name under TASK_STEP, and
    // the task id under TASK_ID. STEP_INFO carries the caller's free-form info string.
    public void logStepStart(int auditLevel, String jobID, Level level, String msg, int status,
                             String phaseName, String phaseId, String phaseType,
                             String taskName, String taskId, String taskType,
                             String stepName, String stepId, String stepType, String stepInfo)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "STEP");
            attrs.put( "PHASE_ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "TASK_NAME", taskName);
            attrs.put( "TASK_ID", taskId);
            attrs.put( "TASK_TYPE", taskType);
            attrs.put( "TASK_STEP", stepName);
            attrs.put( "ID", stepId);
            attrs.put( "STEP_TYPE", stepType);
            attrs.put( "STATUS", String.valueOf(status));
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "STEP_INFO", stepInfo);
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logStepStart() Exception:" + ex.getMessage());
        }

    }


    // Publishes a STEP end record with row counts. Each count becomes a decimal string, so recsIns
    // 120 and dataErrs 0 are stored as "120" and "0" under INSERTED and ERROR.
    public void logStepEnd(int auditLevel, String jobID, Level level, String msg, int status,
                           String phaseName, String phaseId, String phaseType,
                           String taskName, String taskId, String taskType,
                           String stepName, String stepId, String stepType,
                           int dataErrs, int recsSel, int recsIns, int recsUpd, int recsDel, int recsMer)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "STEP");
            attrs.put( "PHASE_ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "TASK_NAME", taskName);
            attrs.put( "TASK_ID", taskId);
            attrs.put( "TASK_TYPE", taskType);
            attrs.put( "TASK_STEP", stepName);
            attrs.put( "ID", stepId);
            attrs.put( "STEP_TYPE", stepType);
            attrs.put( "STATUS", String.valueOf(status));
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "END_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "ERROR", String.valueOf(dataErrs));
            attrs.put( "SELECTED", String.valueOf(recsSel));
            attrs.put( "INSERTED", String.valueOf(recsIns));
            attrs.put( "UPDATED", String.valueOf(recsUpd));
            attrs.put( "DELETED", String.valueOf(recsDel));
            attrs.put( "MERGED", String.valueOf(recsMer));
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logStepEnd() Exception:" + ex.getMessage());
        }

    }


    // Publishes a STEP_STRUCT record linking the step to a parent object and a child object.
    // Unlike the step start and end records, the step id goes under STEP_ID, not ID.
    public void logStepStruct(int auditLevel, String jobID, Level level, String msg, 
                              String phaseName, String phaseId, String phaseType,
                              String taskName, String taskId, String taskType,
                              String stepName, String stepId, String stepType,
                              String structInfo, String parOperUoid, String parObjUoid,
                              String parObjType, String parObjLocUoid, String parObjName,
                              String objUoid, String objType, String objLocUoid, String objName)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "STEP_STRUCT");
            attrs.put( "PHASE_ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "TASK_NAME", taskName);
            attrs.put( "TASK_ID", taskId);
            attrs.put( "TASK_TYPE", taskType);
            attrs.put( "TASK_STEP", stepName);
            attrs.put( "STEP_ID", stepId);
            attrs.put( "STEP_TYPE", stepType);
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "STRUCT_INFO", structInfo);
            attrs.put( "STRUCT_PAR_OPER_UOID", parOperUoid);
            attrs.put( "STRUCT_PAR_OBJ_UOID", parObjUoid);
            attrs.put( "STRUCT_PAR_OBJ_TYPE", parObjType);
            attrs.put( "STRUCT_PAR_OBJ_LOC_UOID", parObjLocUoid);
            attrs.put( "STRUCT_PAR_OBJ_NAME", parObjName);
            attrs.put( "STRUCT_OBJ_UOID", objUoid);
            attrs.put( "STRUCT_OBJ_TYPE", objType);
            attrs.put( "STRUCT_OBJ_LOC_UOID", objLocUoid);
            attrs.put( "STRUCT_OBJ_NAME", objName);
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logStepStruct() Exception:" + ex.getMessage());
        }

    }

    // Publishes a STEP_ERROR record for one failing row, identified by rowkey plus destination
    // table and column. The error statement, severity, number, message and stack trace are added
    // as separate keys.
    public void logStepError(int auditLevel, String jobID, Level level, String msg, 
                             String phaseName, String phaseId, String phaseType,
                             String taskName, String taskId, String taskType,
                             String stepName, String stepId, String stepType,
                             int rowkey, String destTable, String destColumn,
                             String errStmt, int errSev, int errNum, String errMsg, String stackTrace)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "STEP_ERROR");
            attrs.put( "PHASE_ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "TASK_NAME", taskName);
            attrs.put( "TASK_ID", taskId);
            attrs.put( "TASK_TYPE", taskType);
            attrs.put( "TASK_STEP", stepName);
            attrs.put( "STEP_ID", stepId);
            attrs.put( "STEP_TYPE", stepType);
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "ERROR_ROWKEY", String.valueOf(rowkey));
            attrs.put( "ERROR_DEST_TABLE", destTable);
            attrs.put( "ERROR_DEST_COLUMN", destColumn);
            attrs.put( "ERROR_STATEMENT", errStmt);
            attrs.put( "ERROR_SEVERITY", String.valueOf(errSev));
            attrs.put( "ERROR_NUMBER", String.valueOf(errNum));
            attrs.put( "ERROR_MESSAGE", errMsg);
            attrs.put( "ERROR_STACK_TRACE", stackTrace);
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logStepError() Exception:" + ex.getMessage());
        }

    }

    // Produces the same STEP_ERROR record as logStepError, plus five ERROR_SOURCE_* keys. These
    // keys are what tell a source-annotated error apart, because LOG_TYPE does not change.
    // errSrcColSeq becomes a decimal string.
    public void logStepErrorSource(int auditLevel, String jobID, Level level, String msg, 
                                   String phaseName, String phaseId, String phaseType,
                                   String taskName, String taskId, String taskType,
                                   String stepName, String stepId, String stepType,
                                   int rowkey, String destTable, String destColumn,
                                   String errStmt, int errSev, int errNum, String errMsg, String stackTrace,
                                   String errSrcInfo, String errSrcTable, String errSrcColumn,
                                   int errSrcColSeq, String errSrcColVal)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "STEP_ERROR");
            attrs.put( "PHASE_ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "TASK_NAME", taskName);
            attrs.put( "TASK_ID", taskId);
            attrs.put( "TASK_TYPE", taskType);
            attrs.put( "TASK_STEP", stepName);
            attrs.put( "STEP_ID", stepId);
            attrs.put( "STEP_TYPE", stepType);
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "ERROR_ROWKEY", String.valueOf(rowkey));
            attrs.put( "ERROR_DEST_TABLE", destTable);
            attrs.put( "ERROR_DEST_COLUMN", destColumn);
            attrs.put( "ERROR_STATEMENT", errStmt);
            attrs.put( "ERROR_SEVERITY", String.valueOf(errSev));
            attrs.put( "ERROR_NUMBER", String.valueOf(errNum));
            attrs.put( "ERROR_MESSAGE", errMsg);
            attrs.put( "ERROR_STACK_TRACE", stackTrace);
            attrs.put( "ERROR_SOURCE_INFO", errSrcInfo);
            attrs.put( "ERROR_SOURCE_TABLE", errSrcTable);
            attrs.put( "ERROR_SOURCE_COLUMN", errSrcColumn);
            attrs.put( "ERROR_SOURCE_COLUMN_SEQ", String.valueOf(errSrcColSeq));
            attrs.put( "ERROR_SOURCE_COLUMN_VALUE", errSrcColVal);
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logStepErrorSource() Exception:" + ex.getMessage());
        }

    }

    // Produces the same STEP_ERROR record as logStepError, plus four TRACE_* keys. Records differ
    // from the plain and source variants only by these extra keys.
    public void logStepErrorTrace(int auditLevel, String jobID, Level level, String msg, 
                                  String phaseName, String phaseId, String phaseType,
                                  String taskName, String taskId, String taskType,
                                  String stepName, String stepId, String stepType,
                                  int rowkey, String destTable, String destColumn,
                                  String errStmt, int errSev, int errNum, String errMsg, String stackTrace,
                                  String errTraceInfo, String errTraceTable, String errTraceStmt, String errTraceVal)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "STEP_ERROR");
            attrs.put( "PHASE_ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "TASK_NAME", taskName);
            attrs.put( "TASK_ID", taskId);
            attrs.put( "TASK_TYPE", taskType);
            attrs.put( "TASK_STEP", stepName);
            attrs.put( "STEP_ID", stepId);
            attrs.put( "STEP_TYPE", stepType);
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "ERROR_ROWKEY", String.valueOf(rowkey));
            attrs.put( "ERROR_DEST_TABLE", destTable);
            attrs.put( "ERROR_DEST_COLUMN", destColumn);
            attrs.put( "ERROR_STATEMENT", errStmt);
            attrs.put( "ERROR_SEVERITY", String.valueOf(errSev));
            attrs.put( "ERROR_NUMBER", String.valueOf(errNum));
            attrs.put( "ERROR_MESSAGE", errMsg);
            attrs.put( "ERROR_STACK_TRACE", stackTrace);
            attrs.put( "TRACE_INFO", errTraceInfo);
            attrs.put( "TRACE_TABLE", errTraceTable);
            attrs.put( "TRACE_STATEMENT", errTraceStmt);
            attrs.put( "TRACE_VALUE", errTraceVal);
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logStepErrorTrace() Exception:" + ex.getMessage());
        }

    }

    // The union of logStepErrorSource and logStepErrorTrace: one STEP_ERROR record holding both
    // the ERROR_SOURCE_* and the TRACE_* keys.
    public void logStepErrorSourceTrace(int auditLevel, String jobID, Level level, String msg, 
                                        String phaseName, String phaseId, String phaseType,
                                        String taskName, String taskId, String taskType,
                                        String stepName, String stepId, String stepType,
                                        int rowkey, String destTable, String destColumn,
                                        String errStmt, int errSev, int errNum, String errMsg, String stackTrace,
                                        String errSrcInfo, String errSrcTable, String errSrcColumn,
                                        int errSrcColSeq, String errSrcColVal,
                                        String errTraceInfo, String errTraceTable, String errTraceStmt, String errTraceVal)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "STEP_ERROR");
            attrs.put( "PHASE_ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "TASK_NAME", taskName);
            attrs.put( "TASK_ID", taskId);
            attrs.put( "TASK_TYPE", taskType);
            attrs.put( "TASK_STEP", stepName);
            attrs.put( "STEP_ID", stepId);
            attrs.put( "STEP_TYPE", stepType);
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "ERROR_ROWKEY", String.valueOf(rowkey));
            attrs.put( "ERROR_DEST_TABLE", destTable);
            attrs.put( "ERROR_DEST_COLUMN", destColumn);
            attrs.put( "ERROR_STATEMENT", errStmt);
            attrs.put( "ERROR_SEVERITY", String.valueOf(errSev));
            attrs.put( "ERROR_NUMBER", String.valueOf(errNum));
            attrs.put( "ERROR_MESSAGE", errMsg);
            attrs.put( "ERROR_STACK_TRACE", stackTrace);
            attrs.put( "ERROR_SOURCE_INFO", errSrcInfo);
            attrs.put( "ERROR_SOURCE_TABLE", errSrcTable);
            attrs.put( "ERROR_SOURCE_COLUMN", errSrcColumn);
            attrs.put( "ERROR_SOURCE_COLUMN_SEQ", String.valueOf(errSrcColSeq));
            attrs.put( "ERROR_SOURCE_COLUMN_VALUE", errSrcColVal);
            attrs.put( "TRACE_INFO", errTraceInfo);
            attrs.put( "TRACE_TABLE", errTraceTable);
            attrs.put( "TRACE_STATEMENT", errTraceStmt);
            attrs.put( "TRACE_VALUE", errTraceVal);
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logStepErrorSourceTrace() Exception:" + ex.getMessage());
        }

    }

    // Publishes a STEP_TRACE record. It uses the same TRACE_* keys as the error variants but no
    // ERROR_* keys, and its LOG_TYPE differs.
    public void logStepTrace(int auditLevel, String jobID, Level level, String msg, 
                              String phaseName, String phaseId, String phaseType,
                              String taskName, String taskId, String taskType,
                              String stepName, String stepId, String stepType,
                              String traceInfo, String traceTable, String traceStmt, String traceVal)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "STEP_TRACE");
            attrs.put( "PHASE_ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "TASK_NAME", taskName);
            attrs.put( "TASK_ID", taskId);
            attrs.put( "TASK_TYPE", taskType);
            attrs.put( "TASK_STEP", stepName);
            attrs.put( "STEP_ID", stepId);
            attrs.put( "STEP_TYPE", stepType);
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "TRACE_INFO", traceInfo);
            attrs.put( "TRACE_TABLE", traceTable);
            attrs.put( "TRACE_STATEMENT", traceStmt);
            attrs.put( "TRACE_VALUE", traceVal);
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logStepTrace() Exception:" + ex.getMessage());
        }

    }

    // Publishes a STEP_FILE record. It is the step-level counterpart of logTaskFile, adding
    // TASK_STEP, STEP_ID and STEP_TYPE to the same file keys.
    public void logStepFile(int auditLevel, String jobID, Level level, String msg,
                            String phaseName, String phaseId, String phaseType,
                            String taskName, String taskId, String taskType,
                            String stepName, String stepId, String stepType,
                            String fileType, int formatType, String fileText)
    {
        try {
            if (isBadAudit(jobID)) { // Don't log for jobs that were not log started
                return;
            }
            attrs = new HashMap();
            attrs.put( AuditConst.AUDIT_LEVEL, String.valueOf(auditLevel));
            attrs.put( "JOB_ID", jobID);
            attrs.put( "LOG_TYPE", "STEP_FILE");
            attrs.put( "PHASE_ID", phaseId);
            attrs.put( "LOC_UOID", "{1}");
            attrs.put( "JOB_TYPE", phaseType);
            attrs.put( "TASK_NAME", taskName);
            attrs.put( "TASK_ID", taskId);
            attrs.put( "TASK_TYPE", taskType);
            attrs.put( "TASK_STEP", stepName);
            attrs.put( "STEP_ID", stepId);
            attrs.put( "STEP_TYPE", stepType);
            attrs.put( "TIMEZONE", TimeZone.getDefault().getID());
            attrs.put( "START_TIME", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            attrs.put( "FILE_TYPE", fileType);
            attrs.put( "FILE_FORMAT_TYPE", String.valueOf(formatType));
            attrs.put( "FILE_TEXT", fileText);
            auditJ2eeHandler.publish( level, msg, attrs);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.logStepFile() Exception:" + ex.getMessage());
        }
    }

    // Prints the handler's boolean answer for the job rather than returning it. A handler failure
    // is printed with the job id.
    public void hasLog(String jobID)
    {
        try {
            boolean hl = auditJ2eeHandler.hasLog(jobID);
            System.out.println(">>MyJobLogger.hasLog(" + jobID + ")>>" + hl);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.hasLog(" + jobID + ") Exception:" + ex.getMessage());
        }
    }

    // Prints the integer status the handler returns for jobID. Callers receive nothing back.
    public void getStatus(String jobID)
    {
        try {
            int st = auditJ2eeHandler.getStatus(jobID);
            System.out.println(">>MyJobLogger.getStatus(" + jobID + ")>> status=" + st);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.getStatus(" + jobID + ") Exception:" + ex.getMessage());
        }
    }

    // Asks the handler for job ids matching a phase name and prints them through printJobIDs,
    // which also handles a null array.
    public void getJobIDs(String phaseName)
    {
        try {
            String[] ar = auditJ2eeHandler.getJobIDs(phaseName);
            System.out.println(">>MyJobLogger.getJobIDs(" + phaseName + ")>>");
            printJobIDs(ar);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.getJobIDs(" + phaseName + ") Exception:" + ex.getMessage());
        }
    }

    // Same as the single-argument overload, but the lookup is narrowed by JNDI name as well as
    // phase name.
    public void getJobIDs(String jndiName, String phaseName)
    {
        try {
            String[] ar = auditJ2eeHandler.getJobIDs(jndiName, phaseName);
            System.out.println(">>MyJobLogger.getJobIDs(" + jndiName + "," + phaseName + ")>>");
            printJobIDs(ar);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.getJobIDs(" + jndiName + "," + phaseName + ") Exception:" + ex.getMessage());
        }
    }


    // A null summary prints a distinct "null" line and stops. Otherwise the whole job tree is
    // printed through printLogJob.
    public void getJobSummary(String jobID)
    {
        try {
            LogJob lj = auditJ2eeHandler.getJobSummary(jobID);
            if (lj == null) {
                System.out.println(">>MyJobLogger.getJobSummary(" + jobID + ") null>>");
                return;
            }
            System.out.println(">>MyJobLogger.getJobSummary(" + jobID + ")>>");
            printLogJob(lj);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.getJobSummary(" + jobID + ") Exception:" + ex.getMessage());
        }
    }


    // Handles the result the same way as getJobSummary, but takes the job from handler.getResult.
    public void getResult(String jobID)
    {
        try {
            LogJob lj = auditJ2eeHandler.getResult(jobID);
            if (lj == null) {
                System.out.println(">>MyJobLogger.getResult(" + jobID + ") null>>");
                return;
            }
            System.out.println(">>MyJobLogger.getResult(" + jobID + ")>>");
            printLogJob(lj);
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.getResult(" + jobID + ") Exception:" + ex.getMessage());
        }
    }


    // A null list and an empty list print the same "null" line. For each job only the shared basic
    // fields are printed, not its phases, tasks or steps. A null element makes printLogBasic
    // throw, which the catch prints, ending the loop.
    public void getAllJobs()
    {
        try {
            List<LogJob> ljs = auditJ2eeHandler.getAllJobs();
            if (ljs == null || ljs.isEmpty()) {
                System.out.println(">>MyJobLogger.getAllJobs() null>>");
                return;
            }
            System.out.println(">>MyJobLogger.getAllJobs() (" + ljs.size() + ")>>");
            for (int i=0; i<ljs.size(); i++) {
                LogJob lj = ljs.get(i);
                System.out.println(">>LogJob basic details>>");
                printLogBasic(lj);
            }
        }
        catch (Exception  ex) {
            System.out.println("MyJobLogger.getAllJobs() Exception:" + ex.getMessage());
        }
    }

    // Takes the common base type, which is why LogJob, LogPhase, LogTask and LogStep can all be
    // passed here. Start and end times are epoch milliseconds turned into Date. Date.toString
    // renders them in the JVM default zone, not in the printed timezoneId, so a start time of 0
    // shows the epoch instant in local time.
    private void printLogBasic(LogBasic lb)
    {
        System.out.println(">>jobID=" + lb.getJobID());
        System.out.println(">>status=" + lb.getStatus());
        System.out.println(">>startMsg=" + lb.getStartMsg());
        System.out.println(">>endMsg=" + lb.getEndMsg());
        System.out.println(">>msgID=" + lb.getMsgID());
        System.out.println(">>startTime=" + new Date(lb.getStartTime()).toString());
        System.out.println(">>endTime=" + new Date(lb.getEndTime()).toString());
        System.out.println(">>duration=" + lb.getDuration());
        System.out.println(">>timezoneId=" + lb.getTimezoneID());
    }

    // Prints the job's base fields and job-level fields, then each top-level phase. printLogPhase
    // recurses, so the whole tree below the job is printed depth-first.
    private void printLogJob(LogJob lj)
    {
        System.out.println(">>LogJob object>>");
        printLogBasic(lj);
        System.out.println(">>objectID=" + lj.getObjectID());
        System.out.println(">>jndiName=" + lj.getJndiName());
        System.out.println(">>operation=" + lj.getOperation());
        System.out.println(">>LogJob phases>>");
        List<LogPhase> phases = lj.getPhases();
        // A null or empty phase list prints only the header line above it.
        if (phases != null && !phases.isEmpty()) {
            for (int i=0; i<phases.size(); i++) {
                LogPhase lp = phases.get(i);
                printLogPhase(lp);
            }
        }
    }

    // Prints one phase, then every child phase with its full subtree, then its tasks. A sibling
    // phase therefore appears only after everything nested under the previous one. The recursion
    // stops at phases whose child and task lists are null or empty.
    private void printLogPhase(LogPhase lp)
    {
        System.out.println(">>LogPhase object>>");
        printLogBasic(lp);
        System.out.println(">>phaseName=" + lp.getPhaseName());
        System.out.println(">>controlCentreTaskType=" + lp.getControlCentreTaskType());
        System.out.println(">>controlCentreTaskName=" + lp.getControlCentreTaskName());
        System.out.println(">>systemParams=" + lp.getSystemParams());
        System.out.println(">>customParams=" + lp.getCustomParams());
        System.out.println(">>srcMethod=" + lp.getSrcMethod());
        System.out.println(">>LogPhase phases>>");
        List<LogPhase> phases = lp.getPhases();
        if (phases != null && !phases.isEmpty()) {
            for (int i=0; i<phases.size(); i++) {
                LogPhase clp = phases.get(i);
                printLogPhase(clp);
            }
        }
        System.out.println(">>LogPhase tasks>>");
        List<LogTask> tasks = lp.getTasks();
        if (tasks != null && !tasks.isEmpty()) {
            for (int j=0; j<tasks.size(); j++) {
                LogTask lt = tasks.get(j);
                printLogTask(lt);
            }
        }
    }

    // Prints one task, then its nested tasks depth-first, then its steps. The recursion stops at
    // tasks whose child task and step lists are null or empty.
    private void printLogTask(LogTask lt)
    {
        System.out.println(">>LogTask object>>");
        printLogBasic(lt);
        System.out.println(">>taskName=" + lt.getTaskName());
        System.out.println(">>taskDesc=" + lt.getTaskDesc());
        System.out.println(">>taskCategory=" + lt.getTaskCategory());
        System.out.println(">>LogTask tasks>>");
        List<LogTask> tasks = lt.getTasks();
        if (tasks != null && !tasks.isEmpty()) {
            for (int i=0; i<tasks.size(); i++) {
                LogTask clt = tasks.get(i);
                printLogTask(clt);
            }
        }
        System.out.println(">>LogTask steps>>");
        List<LogStep> steps = lt.getSteps();
        if (steps != null && !steps.isEmpty()) {
            for (int j=0; j<steps.size(); j++) {
                LogStep ls = steps.get(j);
                printLogStep(ls);
            }
        }
    }

    // A leaf in the printed tree. It prints the base fields and the step's id and executed
    // statement, and recurses no further.
    private void printLogStep(LogStep ls)
    {
        System.out.println(">>LogStep object>>");
        printLogBasic(ls);
        System.out.println(">>stepID=" + ls.getStepID());
        System.out.println(">>execStatement=" + ls.getExecStatement());
        System.out.println(">>execStatementType=" + ls.getExecStatementType());
    }

    // Null prints "(null)" and returns. An empty array prints a "(0)" header and no ids, so the
    // two cases stay distinguishable in the output.
    private void printJobIDs(String[] ar)
    {
        if (ar == null) {
            System.out.println(">>JobIDs (null)>>");
            return;
        }
        System.out.println(">>JobIDs (" + ar.length + ")>>");
        for (int i=0; i<ar.length; i++) {
            System.out.println(">>jobID=" + ar[i]);
        }
    }
}
