/*
 * Declares the remote calls through which a job reports its audit trail as a tree. A job holds
 * phases, a phase holds tasks and child phases, and a task holds steps and child tasks. Each level
 * has start and end calls, plus calls for parameters, errors, files, traces and structure rows.
 * Every record call repeats the whole chain of owners by name, id and type, and the tests read the
 * rows back under keys such as jobID:phaseId. The query calls return nothing and print their
 * answers to standard output.
 */
package oracle.owbimpl.audit.j2ee;

import java.util.logging.Level;

import javax.ejb.Remote;

/**
 * Remote business interface of MyJobLoggerBean: one method for each kind of audit record it
 * builds, and the query methods that print their answers.
 */
@Remote
public interface MyJobLogger {

    /**
     * auditLevel is carried with the record; through the handler, level 0 keeps nothing, errors
     * and files need 2 or 3, and traces need 3. msg becomes the job's start message, as getResult
     * later shows.
     */
    public void logJobStart(int auditLevel, String jobID, Level level, String msg, int status);

    /**
     * Closes the job: status becomes its final status and msg its end message.
     */
    public void logJobEnd(int auditLevel, String jobID, Level level, String msg, int status);

    /**
     * Starts a phase at the top of the job, addressed afterwards by jobID plus phaseId; phaseName
     * is the name that getJobIDs(phaseName) matches on.
     */
    public void logPhaseStart(int auditLevel, String jobID, Level level, String msg, int status,
                              String phaseName, String phaseId, String phaseType);

    /**
     * Same as the shorter form, but the par* triple names a phase already started in this job, and
     * the new phase is listed among that parent's child phases.
     */
    public void logPhaseStart(int auditLevel, String jobID, Level level, String msg, int status,
                              String phaseName, String phaseId, String phaseType,
                              String parPhaseName, String parPhaseId, String parPhaseType);

    /**
     * Ends the phase given by phaseId. Ending totals the error counts of its child phases and
     * tasks into the phase, and ending a top-level phase also closes the job.
     */
    public void logPhaseEnd(int auditLevel, String jobID, Level level, String msg, int status,
                            String phaseName, String phaseId, String phaseType);

    /**
     * Adds one parameter row to the phase and appends name=value to a parameter string chosen by
     * paramKind: 4001 joins the system string and 4002 the custom string.
     */
    public void logPhaseParam(int auditLevel, String jobID, Level level, String msg, String phaseName,
                              String phaseId, String phaseType,
                              String paramName, String paramUoid, int paramType, int paramKind, int paramMode, int paramScope,
                              int valueKind, int valueMode, String value,
                              int typeLength, int typeScale, int typePrecision,
                              int isRequired, int isFixed);

    /**
     * Starts a task under the phase given by the phase triple; the task is addressed afterwards by
     * jobID plus taskId.
     */
    public void logTaskStart(int auditLevel, String jobID, Level level, String msg, int status,
                             String phaseName, String phaseId, String phaseType,
                             String taskName, String taskId, String taskType);

    /**
     * Variant that places the new task under an already started task named by the par* triple, so
     * it appears among that task's child tasks.
     */
    public void logTaskStart(int auditLevel, String jobID, Level level, String msg, int status,
                             String phaseName, String phaseId, String phaseType,
                             String taskName, String taskId, String taskType,
                             String parTaskName, String parTaskId, String parTaskType);

    /**
     * Ends the task; its error total then includes the dataErrs reported by its steps' logStepEnd
     * calls.
     */
    public void logTaskEnd(int auditLevel, String jobID, Level level, String msg, int status,
                           String phaseName, String phaseId, String phaseType,
                           String taskName, String taskId, String taskType);

    /**
     * Stores one error row owned by the task, holding severity, number, message and stack trace;
     * it is kept at audit levels 2 and 3.
     */
    public void logTaskError(int auditLevel, String jobID, Level level, String msg,
                             String phaseName, String phaseId, String phaseType,
                             String taskName, String taskId, String taskType,
                             int errSev, int errNum, String errMsg, String stackTrace);

    /**
     * Stores file text owned by the task; like task errors, it is kept at audit levels 2 and 3.
     */
    public void logTaskFile(int auditLevel, String jobID, Level level, String msg,
                            String phaseName, String phaseId, String phaseType,
                            String taskName, String taskId, String taskType,
                            String fileType, int formatType, String fileText);

    /**
     * Starts a step owned by the task given by taskId; the step is addressed afterwards by jobID
     * plus stepId.
     */
    public void logStepStart(int auditLevel, String jobID, Level level, String msg, int status,
                             String phaseName, String phaseId, String phaseType,
                             String taskName, String taskId, String taskType,
                             String stepName, String stepId, String stepType, String stepInfo);

    /**
     * Ends the step and stores its counts: recsSel lands in the step's RECS_SELECT column, and
     * dataErrs is added into the owning task's error total.
     */
    public void logStepEnd(int auditLevel, String jobID, Level level, String msg, int status,
                           String phaseName, String phaseId, String phaseType,
                           String taskName, String taskId, String taskType,
                           String stepName, String stepId, String stepType,
                           int dataErrs, int recsSel, int recsIns, int recsUpd, int recsDel, int recsMer);

    /**
     * Stores one structure row for the step, linking a parent object and an object by their uoids,
     * types, location uoids and names.
     */
    public void logStepStruct(int auditLevel, String jobID, Level level, String msg,
                              String phaseName, String phaseId, String phaseType,
                              String taskName, String taskId, String taskType,
                              String stepName, String stepId, String stepType,
                              String structInfo, String parOperUoid, String parObjUoid,
                              String parObjType, String parObjLocUoid, String parObjName,
                              String objUoid, String objType, String objLocUoid, String objName);

    /**
     * Stores one step error row; rowkey, destTable and destColumn place the failing row, and
     * errStmt holds the statement.
     */
    public void logStepError(int auditLevel, String jobID, Level level, String msg,
                             String phaseName, String phaseId, String phaseType,
                             String taskName, String taskId, String taskType,
                             String stepName, String stepId, String stepType,
                             int rowkey, String destTable, String destColumn,
                             String errStmt, int errSev, int errNum, String errMsg, String stackTrace);

    /**
     * The same error row, plus one error-source row tied to it and built from the errSrc* values.
     */
    public void logStepErrorSource(int auditLevel, String jobID, Level level, String msg,
                                   String phaseName, String phaseId, String phaseType,
                                   String taskName, String taskId, String taskType,
                                   String stepName, String stepId, String stepType,
                                   int rowkey, String destTable, String destColumn,
                                   String errStmt, int errSev, int errNum, String errMsg, String stackTrace,
                                   String errSrcInfo, String errSrcTable, String errSrcColumn,
                                   int errSrcColSeq, String errSrcColVal);

    /**
     * The same error row, plus one trace row tied to the error and built from the errTrace*
     * values.
     */
    public void logStepErrorTrace(int auditLevel, String jobID, Level level, String msg,
                                  String phaseName, String phaseId, String phaseType,
                                  String taskName, String taskId, String taskType,
                                  String stepName, String stepId, String stepType,
                                  int rowkey, String destTable, String destColumn,
                                  String errStmt, int errSev, int errNum, String errMsg, String stackTrace,
                                  String errTraceInfo, String errTraceTable, String errTraceStmt, String errTraceVal);

    /**
     * An error row with both an error-source row and a trace row tied to it.
     */
    public void logStepErrorSourceTrace(int auditLevel, String jobID, Level level, String msg,
                                        String phaseName, String phaseId, String phaseType,
                                        String taskName, String taskId, String taskType,
                                        String stepName, String stepId, String stepType,
                                        int rowkey, String destTable, String destColumn,
                                        String errStmt, int errSev, int errNum, String errMsg, String stackTrace,
                                        String errSrcInfo, String errSrcTable, String errSrcColumn,
                                        int errSrcColSeq, String errSrcColVal,
                                        String errTraceInfo, String errTraceTable, String errTraceStmt, String errTraceVal);

    /**
     * Stores a trace row owned by the step itself rather than by an error; it is kept only at
     * audit level 3.
     */
    public void logStepTrace(int auditLevel, String jobID, Level level, String msg,
                              String phaseName, String phaseId, String phaseType,
                              String taskName, String taskId, String taskType,
                              String stepName, String stepId, String stepType,
                              String traceInfo, String traceTable, String traceStmt, String traceVal);

    /**
     * Stores file text owned by the step; it is kept at audit levels 2 and 3.
     */
    public void logStepFile(int auditLevel, String jobID, Level level, String msg,
                            String phaseName, String phaseId, String phaseType,
                            String taskName, String taskId, String taskType,
                            String stepName, String stepId, String stepType,
                            String fileType, int formatType, String fileText);

    /**
     * Prints whether a log exists for jobID, in the form >>MyJobLogger.hasLog(id)>>true.
     */
    public void hasLog(String jobID);

    /**
     * Prints the job's current status as " status=n".
     */
    public void getStatus(String jobID);

    /**
     * Prints the ids of the jobs that have a phase with this name, headed by their count.
     */
    public void getJobIDs(String phaseName);

    /**
     * Prints the same listing, taking jndiName as an extra argument.
     */
    public void getJobIDs(String jndiName, String phaseName);

    /**
     * Prints a summary of the job; in the tests its startMsg line is empty even when the job
     * started with a message, unlike getResult.
     */
    public void getJobSummary(String jobID);

    /**
     * Prints the whole job tree with its phase, task and step lines, or null for an unknown jobID.
     */
    public void getResult(String jobID);

    /**
     * Prints every job, opening with a count in parentheses.
     */
    public void getAllJobs();
}
