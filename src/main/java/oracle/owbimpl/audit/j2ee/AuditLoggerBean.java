/*
 * Records a job → phase → task → step execution audit trail as JPA entities and reads it back as
 * LogJob trees. Each audit* writer takes a job ID, status, audit level, logging Level, message and
 * attribute map read through AuditUtil.getDetail, and finds records by an execution key made of
 * job ID, colon and an ID attribute, e.g. 'J1:7'. Start calls create a record under a parent found
 * by key, end calls compute elapsed seconds and roll up error counts, and detail calls attach
 * errors, files, traces, parameters or structures. A missing parent or record throws, except that
 * phase start creates a skeleton job.
 */
package oracle.owbimpl.audit.j2ee;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;

import javax.annotation.Resource;
import javax.ejb.EJBContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Stateless session bean registered under the name AuditLogger for both the remote and local
 * interfaces; its only fields are the injected entity manager and context, so nothing carries over
 * between calls except what is in the database.
 */
@Stateless(name = "AuditLogger", mappedName = "AuditLogger")
public class AuditLoggerBean implements AuditLogger, AuditLoggerLocal {
    /**
     * Container-injected persistence context for the unit AuditEM; every query and write in this
     * bean goes through it, either directly or through the four *Entity helpers.
     */
    @PersistenceContext(name = "AuditEM")
    private EntityManager em;

    /**
     * Injected EJB context, read only through getCallerPrincipal(): the caller's name fills every
     * createdBy and lastUpdatedBy value written below.
     */
    @Resource
    private EJBContext cxt;

    /**
     * Returns the managed copy produced by EntityManager.merge; the argument itself is not made
     * managed. The writers below ignore this return value and merge a parent after adding a new
     * child to it.
     */
    public Object mergeEntity(Object ent) {
        return em.merge(ent);
    }

    /**
     * Makes the new instance managed and returns that same object, so the caller's reference stays
     * usable; persisting an entity that already exists makes the provider throw, either here or at
     * flush.
     */
    public Object persistEntity(Object ent) {
        em.persist(ent);
        return ent;
    }

    /**
     * Overwrites the entity's fields from the database; refresh requires a managed instance and
     * throws IllegalArgumentException for a detached one.
     */
    public Object refreshEntity(Object ent) {
        em.refresh(ent);
        return ent;
    }

    /**
     * EntityManager.remove accepts only managed instances, so the argument is merged first and the
     * managed copy is removed; this lets a caller pass an entity obtained in an earlier call.
     */
    public void removeEntity(Object ent) {
        em.remove(em.merge(ent));
    }

    /**
     * Runs the named query findAllAuditJob, resolved by name from the persistence unit, and
     * returns its raw result list unchecked as AuditJob; no paging is applied.
     */
    public List<AuditJob> findAllAuditJob() {
        return em.createNamedQuery("findAllAuditJob").getResultList();
    }

    /**
     * Lookup by execution key bound to the parameter 'key'; writers build that key as jobID + ':'
     * + ID and use only element 0 of the result.
     */
    public List<AuditJob> findAuditJobByKey(String jrtExecKey) {
        return em.createNamedQuery("findAuditJobByKey").setParameter("key",
                                                                     jrtExecKey).getResultList();
    }

    /**
     * Lookup by job name; auditJobStart throws when this already returns a row, and every other
     * caller in this bean takes element 0.
     */
    public List<AuditJob> findAuditJobByJobName(String jobName) {
        return em.createNamedQuery("findAuditJobByJobName").setParameter("job",
                                                                         jobName).getResultList();
    }

    /**
     * Phase lookup by execution key, used both to reject a duplicate phase ID and to find a parent
     * phase or the phase being ended.
     */
    public List<AuditPhase> findAuditPhaseByKey(String jrtExecKey) {
        return em.createNamedQuery("findAuditPhaseByKey").setParameter("key",
                                                                       jrtExecKey).getResultList();
    }

    /**
     * Phase lookup by name alone, across all jobs; getJobIDs(String) maps the rows back to job
     * names.
     */
    public List<AuditPhase> findAuditPhaseByPhaseName(String phaseName) {
        return em.createNamedQuery("findAuditPhaseByPhaseName").setParameter("phase",
                                                                             phaseName).getResultList();
    }

    public List<AuditPhase> findAuditPhaseByJobPhaseName(String jobName,
                                                         String phaseName) {
        return em.createNamedQuery("findAuditPhaseByJobPhaseName").setParameter("job",
                                                                                jobName).setParameter("phase",
                                                                                                      phaseName).getResultList();
    }

    /**
     * Takes the job's UOID, not its name, in the 'job' parameter; getJobIDs(String, String) uses
     * it to select phases of one job identity.
     */
    public List<AuditPhase> findAuditPhaseByJobUoidPhaseName(String jobUoid,
                                                             String phaseName) {
        return em.createNamedQuery("findAuditPhaseByJobUoidPhaseName").setParameter("job",
                                                                                    jobUoid).setParameter("phase",
                                                                                                          phaseName).getResultList();
    }

    /**
     * Task lookup by execution key, used for duplicate detection, parent lookup and by the task
     * end, error, file and step start calls.
     */
    public List<AuditTask> findAuditTaskByKey(String jrtExecKey) {
        return em.createNamedQuery("findAuditTaskByKey").setParameter("key",
                                                                      jrtExecKey).getResultList();
    }

    public List<AuditTask> findAuditTaskByJobPhaseTaskName(String jobName,
                                                           String phaseName,
                                                           String taskName) {
        return em.createNamedQuery("findAuditTaskByJobPhaseTaskName").setParameter("job",
                                                                                   jobName).setParameter("phase",
                                                                                                         phaseName).setParameter("task",
                                                                                                                                 taskName).getResultList();
    }

    /**
     * Step lookup by execution key, used by auditStepStart for duplicate detection and by every
     * step end, structure, error, trace and file call.
     */
    public List<AuditStep> findAuditStepByKey(String jrtExecKey) {
        return em.createNamedQuery("findAuditStepByKey").setParameter("key",
                                                                      jrtExecKey).getResultList();
    }

    public List<AuditStep> findAuditStepByJobPhaseTaskStepName(String jobName,
                                                               String phaseName,
                                                               String taskName,
                                                               String stepName) {
        return em.createNamedQuery("findAuditStepByJobPhaseTaskStepName").setParameter("job",
                                                                                       jobName).setParameter("phase",
                                                                                                             phaseName).setParameter("task",
                                                                                                                                     taskName).setParameter("step",
                                                                                                                                                            stepName).getResultList();
    }

    /**
     * Returns the job named jobID, creating a minimal one when absent so a phase can start without
     * auditJobStart. The skeleton gets key '0' and a UOID derived from the name by
     * AuditUtil.getNameUoid, so jobID 'J1' yields execution key 'J1:0'; it has no JNDI name,
     * operation, object ID or message. Its start time, zone and status come from the attrs of the
     * phase being started.
     */
    private AuditJob auditJobSkeletonStart(String jobID, int status,
                                           int auditLevel, Level level,
                                           String msg, Map attrs) throws Exception {

        // An existing job is returned as is, with its status and times untouched.
        List<AuditJob> job = findAuditJobByJobName(jobID);
        if (job != null && (!job.isEmpty())) {
            return job.get(0);
        }
        // No AuditJob exists yet, so create a skeleton one that the
        // AuditPhase can be grouped under
        String jobName = jobID;
        String jobUoid = AuditUtil.getNameUoid(jobName);
        String jobKey = "0";
        String jobExecKey = jobName + ":" + jobKey;
        String jobType = AuditUtil.getDetail(attrs, "JOB_TYPE");
        if (jobType == null) {
            jobType = "execute";
        }
        String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
        // Only the epoch milliseconds from START_TIME reach the Timestamp; the Calendar's zone
        // leaves them unchanged, and the zone ID string is stored separately. TimeZone.getTimeZone
        // maps an unrecognised ID to GMT.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
        String time = AuditUtil.getDetail(attrs, "START_TIME");
        // START_TIME must be a decimal count of milliseconds since the epoch; a missing or
        // non-numeric value makes Long.parseLong throw NumberFormatException before anything is
        // persisted here.
        cal.setTimeInMillis(Long.parseLong(time));
        Timestamp stamp = new Timestamp(cal.getTimeInMillis());
        // The int status is translated by AuditUtil.auditStatus for storage; readers translate it
        // back with AuditUtil.jobStatus.
        long auditStatus = AuditUtil.auditStatus(status);
        String usr = cxt.getCallerPrincipal().getName();
        long zero = 0;

        AuditJob aj = new AuditJob();
        aj.setJobName(jobName);
        aj.setJobUoid(jobUoid);
        aj.setJobType(jobType);
        aj.setJobStatus(auditStatus);
        aj.setJrtExecKey(jobExecKey);
        aj.setStartTime(stamp);
        aj.setTimeZone(zone);

        // Elapsed time stays zero until an end call computes it from the stored start time.
        aj.setElapseTime(zero);
        aj.setCreatedBy(usr);
        // Creation, last-update and start dates all come from START_TIME rather than the server
        // clock.
        aj.setCreationDate(stamp);
        aj.setLastUpdateDate(stamp);
        aj.setLastUpdatedBy(usr);

        // The returned entity is now managed, so auditPhaseStart can add the phase to it and merge
        // it within the same call.
        persistEntity(aj);
        return aj;
    }

    /**
     * Closes the job when a top-level phase ends: status and last-update come from that phase-end
     * call's attrs, and elapsed seconds are END_TIME minus the job's stored start, integer-divided
     * by 1000. Example: start 1000 ms and END_TIME 4500 ms give 3500 / 1000 = 3 seconds, the half
     * second dropped. Unlike auditJobEnd it adds no message. Throws when no job of that name
     * exists.
     */
    private void auditJobSkeletonEnd(String jobID, int status,
                                     int auditLevel, Level level, String msg,
                                     Map attrs) throws Exception {

        List<AuditJob> job = findAuditJobByJobName(jobID);
        if (job != null && (!job.isEmpty())) {
            AuditJob aj = job.get(0);

            String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
            String time = AuditUtil.getDetail(attrs, "END_TIME");
            cal.setTimeInMillis(Long.parseLong(time));
            Timestamp stamp = new Timestamp(cal.getTimeInMillis());
            long secs =
                (stamp.getTime() - aj.getStartTime().getTime()) / 1000;
            long auditStatus = AuditUtil.auditStatus(status);
            String usr = cxt.getCallerPrincipal().getName();

            aj.setJobStatus(auditStatus);
            aj.setElapseTime(secs);

            aj.setLastUpdateDate(stamp);
            aj.setLastUpdatedBy(usr);

            // The updated job, found by query in this call, is merged so its new status and
            // elapsed time are written.
            mergeEntity(aj);
            return;
        }
        throw new Exception(
            "AuditLogger.auditJobSkeletonEnd(): AuditJob does not exist for jobID=" +
            jobID);
    }

    /**
     * Creates the job record explicitly, with optional JNDI name, operation and object ID, and
     * attaches an optional start message. It throws if a job of that name already exists,
     * including a skeleton made by auditPhaseStart, so when used it must come before the job's
     * first phase start. The key uses the ID attribute or '0': name 'J1' without ID gives 'J1:0'.
     */
    public void auditJobStart(String jobID, int status, int auditLevel,
                              Level msgLevel, String msg,
                              Map attrs) throws Exception {

        // Mandatory Creation Attributes for job
        String jobName = jobID;
        // The stored UOID comes from AuditUtil.getJobUoid, given the UOID attribute key with jobID
        // as fallback input, while objectId below keeps the raw UOID attribute as given.
        String jobUoid = AuditUtil.getJobUoid(attrs, "UOID", jobID);
        String jobType = AuditUtil.getDetail(attrs, "JOB_TYPE");
        if (jobType == null) {
            jobType = "execute";
        }
        String jobKey = AuditUtil.getDetail(attrs, "ID");
        if (jobKey == null) {
            jobKey = "0";
        }
        String jobExecKey = jobName + ":" + jobKey;

        // The duplicate check runs before anything is built or persisted, so a rejected call
        // leaves the store unchanged.
        List<AuditJob> job = findAuditJobByJobName(jobID);
        if (job != null && (!job.isEmpty())) {
            throw new Exception("AuditLogger.auditJobStart(): AuditJob already exists for jobID=" + jobID);
        }

        AuditJob aj = new AuditJob();

        // START_TIME is mandatory here as in every start call; see auditJobSkeletonStart for how
        // the timestamp is formed.
        String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
        String time = AuditUtil.getDetail(attrs, "START_TIME");
        cal.setTimeInMillis(Long.parseLong(time));
        Timestamp stamp = new Timestamp(cal.getTimeInMillis());
        long auditStatus = AuditUtil.auditStatus(status);
        String usr = cxt.getCallerPrincipal().getName();
        long zero = 0;

        // Optional Creation Attributes for job
        String jndiName = AuditUtil.getDetail(attrs, "JNDI_NAME");
        String operation = AuditUtil.getDetail(attrs, "OPERATION");
        String objectId = AuditUtil.getDetail(attrs, "UOID");

        aj.setJobName(jobName);
        aj.setJobUoid(jobUoid);
        aj.setJobType(jobType);
        aj.setJobStatus(auditStatus);
        aj.setJrtExecKey(jobExecKey);
        aj.setStartTime(stamp);
        aj.setTimeZone(zone);

        aj.setElapseTime(zero);
        // JNDI name and operation pass through AuditUtil.getMaxData with limit 80, the same limit
        // used for a phase's operation.
        aj.setJndiName(AuditUtil.getMaxData(jndiName, 80));
        aj.setOperation(AuditUtil.getMaxData(operation, 80));
        aj.setObjectId(objectId);
        aj.setCreatedBy(usr);
        aj.setCreationDate(stamp);
        aj.setLastUpdateDate(stamp);
        aj.setLastUpdatedBy(usr);

        // The message is built from the same Calendar as the start time, so its creation date
        // equals the job's start; addAuditMsg links it to the job and returns the instance to
        // keep.
        AuditMsg am = auditJobMsg(jobID, status, cal, msgLevel, msg, attrs);
        if (am != null) {
            am = aj.addAuditMsg(am);
        }

        // The job is persisted before the message that refers to it; with no message only the job
        // is written.
        persistEntity(aj);
        if (am != null) {
            persistEntity(am);
        }
    }

    /**
     * Finishes a job found by name: sets final status, elapsed seconds (END_TIME minus the stored
     * start, divided by 1000) and last-update fields, and records an optional end message.
     * END_TIME, not START_TIME, must parse as a long here. Throws when no job has that name.
     */
    public void auditJobEnd(String jobID, int status, int auditLevel,
                            Level msgLevel, String msg,
                            Map attrs) throws Exception {

        List<AuditJob> job = findAuditJobByJobName(jobID);
        if (job != null && (!job.isEmpty())) {
            AuditJob aj = job.get(0);

            String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
            String time = AuditUtil.getDetail(attrs, "END_TIME");
            cal.setTimeInMillis(Long.parseLong(time));
            Timestamp stamp = new Timestamp(cal.getTimeInMillis());
            // Seconds are truncated: start 10000 ms and end 12999 ms give 2999 / 1000 = 2. An
            // END_TIME earlier than the start gives a negative value.
            long secs =
                (stamp.getTime() - aj.getStartTime().getTime()) / 1000;
            long auditStatus = AuditUtil.auditStatus(status);
            String usr = cxt.getCallerPrincipal().getName();

            aj.setJobStatus(auditStatus);
            aj.setElapseTime(secs);

            aj.setLastUpdateDate(stamp);
            aj.setLastUpdatedBy(usr);

            AuditMsg am =
                auditJobMsg(jobID, status, cal, msgLevel, msg, attrs);
            if (am != null) {
                am = aj.addAuditMsg(am);
            }

            // The existing job is merged first and the new message persisted after it.
            mergeEntity(aj);
            if (am != null) {
                persistEntity(am);
            }
            return;
        }
        throw new Exception(
            "AuditLogger.auditJobEnd(): AuditJob does not exist for jobID=" +
            jobID);
    }

    /**
     * Builds, but does not persist, the message entity for start and end calls; callers link it to
     * the job and to the phase, task or step and persist it. Returns null when msg is null or
     * empty or the level is OFF, and callers then skip all message handling. The level is read
     * only after msg is known to be non-empty, so a null level with no message is accepted.
     */
    private AuditMsg auditJobMsg(String jobID, int status, Calendar msgTime,
                                 Level msgLevel, String msg,
                                 Map attrs) throws Exception {
        if (msg == null || msg.equals("") || msgLevel.equals(Level.OFF)) {
            return null;
        }
        Timestamp start = new Timestamp(msgTime.getTimeInMillis());
        String usr = cxt.getCallerPrincipal().getName();
        long long_msgId = 0;
        // Status is stored as the caller gave it, not through AuditUtil.auditStatus; addLogMsg
        // later compares it with AuditConst.STARTED to choose start or end message.
        long long_status = status;
        // The stored level is the numeric java.util.logging value, e.g. Level.INFO gives 800 and
        // Level.SEVERE gives 1000.
        long long_level = msgLevel.intValue();

        String logType = AuditUtil.getDetail(attrs, "MSG_LOG_LEVEL");
        // The message ID reuses the call's ID attribute, so a phase start with ID '7' gives
        // message ID 7; without ID it stays 0, and a non-numeric ID throws NumberFormatException.
        String msgId = AuditUtil.getDetail(attrs, "ID");
        if (msgId != null)
            long_msgId = Long.parseLong(msgId);

        AuditMsg am = new AuditMsg();
        am.setLogType(logType);
        am.setLogStatus(long_status);
        am.setLogLevel(long_level);
        // Message text passes through getMaxData with limit 2000.
        am.setLogMsg(AuditUtil.getMaxData(msg, 2000));
        am.setMsgId(long_msgId);
        am.setCreatedBy(usr);
        am.setCreationDate(start);

        return am;
    }

    /**
     * Starts a phase under the job named jobID, creating a skeleton job when none exists. The
     * phase is keyed by jobID and its ID attribute, may hang under a parent phase named by
     * PARENT_PHASE_ID, gets system and custom parameters from comma lists in attrs, and may carry
     * a start message shared with the job. Throws if the key is taken or a named parent is
     * missing; such a throw can follow the skeleton job's persist in the same call.
     */
    public void auditPhaseStart(String jobID, int status, int auditLevel,
                                Level msgLevel, String msg,
                                Map attrs) throws Exception {
        AuditJob aj = null;
        List<AuditJob> job = findAuditJobByJobName(jobID);
        if (job != null && (!job.isEmpty())) {
            // The AuditJob already exists, so reuse it
            aj = job.get(0);
        } else {
            // No AuditJob exists yet, so create a skeleton one
            aj = auditJobSkeletonStart(jobID, status, auditLevel, msgLevel, msg, attrs);

        }

        // Mandatory Creation Attributes for phase
        String phaseKey = AuditUtil.getDetail(attrs, "ID");
        // If ID is absent and getDetail yields null, string concatenation makes the key 'J1:null'
        // for job 'J1'.
        String phaseExecKey = jobID + ":" + phaseKey;
        String phaseName = AuditUtil.getDetail(attrs, "PHASE");
        // Null or any casing of 'execute' becomes 'execute', so 'EXECUTE' and 'Execute' store the
        // same name and UOID; other names keep their case.
        if (phaseName==null || phaseName.equalsIgnoreCase("execute")) phaseName = "execute";
        // The phase UOID is derived from 'jobID:phaseName', e.g. 'J1:execute', so same-named
        // phases in one job share a UOID while their execution keys differ by ID.
        String phasePlus = jobID+":"+phaseName;
        String phaseUoid = AuditUtil.getNameUoid(phasePlus);
        String phaseType = AuditUtil.getDetail(attrs, "JOB_TYPE");
        if (phaseType == null) {
            phaseType = "execute";
        }
        // Duplicates are detected by execution key only; two phases with the same name and
        // different IDs are both accepted.
        List<AuditPhase> phase = findAuditPhaseByKey(phaseExecKey);
        if (phase != null && (!phase.isEmpty())) {
            throw new Exception("AuditLogger.auditPhaseStart(): AuditPhase already exists for jobID=" + jobID + " and phaseID=" + phaseKey);
        }

        // Mandatory Association Attributes for phase
        String parentKey = AuditUtil.getDetail(attrs, "PARENT_PHASE_ID");
        // This key is only looked up when PARENT_PHASE_ID is present.
        String parentExecKey = jobID + ":" + parentKey;

        // Optional Creation Attributes for phase
        String operation = AuditUtil.getDetail(attrs, "OPERATION");
        String ccTaskName = AuditUtil.getDetail(attrs, "CONTROL_CENTRE_TASK_NAME");
        String ccTaskType = AuditUtil.getDetail(attrs, "CONTROL_CENTRE_TASK_TYPE");
        String srcMethod = AuditUtil.getDetail(attrs, "SRC_METHOD");

        String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
        String time = AuditUtil.getDetail(attrs, "START_TIME");
        cal.setTimeInMillis(Long.parseLong(time));
        Timestamp stamp = new Timestamp(cal.getTimeInMillis());
        long auditStatus = AuditUtil.auditStatus(status);
        String usr = cxt.getCallerPrincipal().getName();
        long zero = 0;

        AuditPhase ap = new AuditPhase();
        ap.setPhaseName(phaseName);
        ap.setPhaseUoid(phaseUoid);
        ap.setPhaseType(phaseType);
        ap.setPhaseStatus(auditStatus);
        ap.setJrtExecKey(phaseExecKey);
        // Error count starts at zero and is recomputed at phase end from child phases and tasks.
        ap.setPhaseErrors(zero);
        ap.setStartTime(stamp);
        ap.setElapseTime(zero);
        ap.setTimeZone(zone);
        ap.setOperation(AuditUtil.getMaxData(operation, 80));
        ap.setControlCentreTaskName(ccTaskName);
        ap.setControlCentreTaskType(ccTaskType);
        ap.setSrcMethod(srcMethod);
        ap.setCreatedBy(usr);
        ap.setCreationDate(stamp);
        ap.setLastUpdateDate(stamp);
        ap.setLastUpdatedBy(usr);

        // parent key association to attach child phase to parent
        if (parentKey != null) {
            // The parent must already be started in the same job: PARENT_PHASE_ID '3' with jobID
            // 'J1' looks up 'J1:3'.
            List<AuditPhase> parent = findAuditPhaseByKey(parentExecKey);
            if (parent == null || parent.isEmpty()) {
                throw new Exception("AuditLogger.auditPhaseStart(): AuditPhase does not exist for jobID=" + jobID + " and parentPhaseID=" + parentKey);
            }
            AuditPhase par_ap = parent.get(0);
            // The root phase, when present, is merged on its own because it is a different entity
            // from the direct parent, which is merged below.
            AuditPhase top_ap = par_ap.getTopLevelAuditPhase();
            if (top_ap != null) {
                // If the parent has a top-level parent then we add this child to both the top-level
                // parent and the current parent.
                ap = top_ap.addLowerLevelAuditPhase(ap);
                mergeEntity(top_ap);
            } else {
                // If the parent has no top-level parent then we add this child only to
                // the current parent.
                ap = par_ap.addLowerLevelAuditPhase(ap);
            }
            // In both branches the new phase then becomes a direct child of its parent;
            // auditPhaseEnd sums errors and buildLogPhase recurses over exactly this child list.
            ap = par_ap.addChildAuditPhase(ap);
            mergeEntity(par_ap);
        }
        // One message instance is linked to both the job and the phase and persisted once;
        // buildLogJob skips job messages that also point at a phase, task or step so it is not
        // listed twice.
        AuditMsg am = auditJobMsg(jobID, status, cal, msgLevel, msg, attrs);
        if (am != null) {
            am = aj.addAuditMsg(am);
            am = ap.addAuditMsg(am);
        }
        // Parameters are attached before the phase joins the job and before it is persisted; each
        // AuditParam is persisted inside auditPhaseParamSkeleton as it is created.
        ap = auditPhaseParamSkeleton(jobID,"SYSTEM_PARAMETERS", cal, ap, msgLevel, msg, attrs);
        ap = auditPhaseParamSkeleton(jobID,"CUSTOM_PARAMETERS", cal, ap, msgLevel, msg, attrs);
        // The job is merged after gaining the phase, then the new phase and its message are
        // persisted.
        ap = aj.addAuditPhase(ap);
        mergeEntity(aj);

        persistEntity(ap);
        if (am != null) {
            persistEntity(am);
        }
    }

    /**
     * Closes a phase found by jobID and its ID attribute, setting status, elapsed seconds from
     * END_TIME, and an error count summing the stored counts of its direct child phases and its
     * tasks. Those counts are whatever the children hold now, zero for children not yet ended, so
     * children must end first to be included. A phase without a parent phase also closes the job
     * through auditJobSkeletonEnd.
     */
    public void auditPhaseEnd(String jobID, int status, int auditLevel,
                              Level msgLevel, String msg,
                              Map attrs) throws Exception {

        // Mandatory Creation Attributes for phase
        String phaseKey = AuditUtil.getDetail(attrs, "ID");
        String phaseExecKey = jobID + ":" + phaseKey;
        List<AuditPhase> phases = findAuditPhaseByKey(phaseExecKey);
        if (phases != null && (!phases.isEmpty())) {
            AuditPhase ap = phases.get(0);

      String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
      Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
      String time = AuditUtil.getDetail(attrs, "END_TIME");
      cal.setTimeInMillis(Long.parseLong(time));
      Timestamp stamp = new Timestamp(cal.getTimeInMillis());
      long secs =
          (stamp.getTime() - ap.getStartTime().getTime()) / 1000;
      long auditStatus = AuditUtil.auditStatus(status);
      String usr = cxt.getCallerPrincipal().getName();
      long zero = 0;
      long sumErrors = zero;

      // Example: child phases holding 1 and 2 errors and one task holding 4 give sumErrors = 7.
      // Grandchildren count only through their own parent's stored total.
      List<AuditPhase> childPhases = ap.getChildAuditPhaseList();
      if (childPhases != null && (!childPhases.isEmpty())) {
         for (int i = 0; i < childPhases.size(); i++) {
            AuditPhase childPhase = childPhases.get(i);
            sumErrors = sumErrors + childPhase.getPhaseErrors();
         }
      }
      List<AuditTask> tasks = ap.getAuditTaskList();
      if (tasks != null && (!tasks.isEmpty())) {
         for (int j = 0; j < tasks.size(); j++) {
            AuditTask task = tasks.get(j);
            sumErrors = sumErrors + task.getTaskErrors();
         }
      }

      ap.setPhaseStatus(auditStatus);
      ap.setPhaseErrors(sumErrors);
      ap.setElapseTime(secs);

      ap.setLastUpdateDate(stamp);
      ap.setLastUpdatedBy(usr);

      AuditMsg am =
                auditJobMsg(jobID, status, cal, msgLevel, msg, attrs);
            if (am != null) {
                // The message is linked to the phase's job and to the phase itself.
                AuditJob aj = ap.getAuditJob();
                am = aj.addAuditMsg(am);
                am = ap.addAuditMsg(am);
            }

      // A top-level phase also closes its AuditJob
      if (ap.getParentAuditPhase() == null) {
         // The job takes this phase's status and END_TIME; with several top-level phases, the last
         // one ended sets the job's final status and elapsed time.
         auditJobSkeletonEnd(jobID, status, auditLevel, msgLevel, msg, attrs);
      }

      // The phase is merged after the job update, then the new message is persisted.
      mergeEntity(ap);
      if (am != null) {
         persistEntity(am);
      }
      return;
        }
        throw new Exception("AuditLogger.auditPhaseEnd(): AuditPhase does not exist for jobID=" + jobID + " and phaseID=" + phaseKey);
    }

    /**
     * Turns the comma-separated name=value list in attrs[paramKind] into AuditParam rows on the
     * phase. Example: 'A=1, B = two' gives A with value '1' and length 1, and B with value 'two'
     * and length 3, both parts trimmed. Type, mode, scope, value kind and value mode come from
     * fixed AuditConst constants, with scale and precision zero. Each entry must contain '=';
     * otherwise paramPair[1] throws ArrayIndexOutOfBoundsException. A null or empty list returns
     * the phase unchanged.
     */
    private AuditPhase auditPhaseParamSkeleton(String jobID, String paramKind,
                                               Calendar paramTime,
                                               AuditPhase ap, Level msgLevel,
                                               String msg,
                                               Map attrs) throws Exception {
        String allParams = AuditUtil.getDetail(attrs, paramKind);
        if (allParams == null || allParams.equals(""))
            return ap;
        String[] params = allParams.split(",");
        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            String[] paramPair = param.split("=");
            // Mandatory Creation Attributes for param
            String paramName = paramPair[0].trim();
            String paramValue = paramPair[1].trim();

            Timestamp start = new Timestamp(paramTime.getTimeInMillis());
            String usr = cxt.getCallerPrincipal().getName();
            long zero = 0;
            long long_length = paramValue.length();
            long long_system = AuditConst.PARAM_KIND_SYSTEM;
            long long_custom = AuditConst.PARAM_KIND_CUSTOM;
            long long_varchar2 = AuditConst.PARAM_TYPE_VARCHAR2;
            long long_in = AuditConst.PARAM_MODE_IN;
            long long_global = AuditConst.PARAM_SCOPE_GLOBAL;
            long long_literal = AuditConst.VALUE_KIND_LITERAL;
            long long_input = AuditConst.PARAM_VALUE_INPUT;
            long long_false = AuditConst.PARAM_FALSE;

            AuditParam ar = new AuditParam();
            ar.setParamName(paramName);
            ar.setValue(paramValue);
            ar.setTypeLength(long_length);
            // The kind follows the attribute name passed in; buildLogPhase later splits parameters
            // back into system and custom lists by this value.
            if (paramKind.equals("SYSTEM_PARAMETERS"))
                ar.setParamKind(long_system);
            if (paramKind.equals("CUSTOM_PARAMETERS"))
                ar.setParamKind(long_custom);
            ar.setParamType(long_varchar2);
            ar.setParamMode(long_in);
            ar.setParamScope(long_global);
            ar.setValueKind(long_literal);
            ar.setValueMode(long_input);
            ar.setTypeScale(zero);
            ar.setTypePrecision(zero);
            ar.setIsRequired(long_false);
            ar.setIsFixed(long_false);
            ar.setCreatedBy(usr);
            ar.setCreationDate(start);

            // Each parameter is persisted right after being added to the phase, inside the loop.
            ar = ap.addAuditParam(ar);
            persistEntity(ar);
        }
        return ap;
    }

    /**
     * Adds one fully described parameter to an existing phase found by PHASE_ID. Each numeric
     * attribute is parsed with Long.parseLong when present and defaults to zero otherwise, except
     * the required and fixed flags, which default to AuditConst.PARAM_FALSE. The value passes
     * through getMaxData with limit 4000. Throws if the phase does not exist.
     */
    public void auditPhaseParam(String jobID, int status, int auditLevel,
                                Level msgLevel, String msg,
                                Map attrs) throws Exception {

        // Mandatory Creation Attributes for param
        String phaseKey = AuditUtil.getDetail(attrs, "PHASE_ID");
        String phaseExecKey = jobID + ":" + phaseKey;
        List<AuditPhase> phases = findAuditPhaseByKey(phaseExecKey);
        if (phases != null && (!phases.isEmpty())) {
            AuditPhase ap = phases.get(0);

            String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
            String time = AuditUtil.getDetail(attrs, "START_TIME");
            cal.setTimeInMillis(Long.parseLong(time));
            Timestamp stamp = new Timestamp(cal.getTimeInMillis());
            String usr = cxt.getCallerPrincipal().getName();
            long zero = 0;
      long long_false = AuditConst.PARAM_FALSE;

      String paramName = AuditUtil.getDetail(attrs, "PARAM_NAME");
            // The UOID comes from AuditUtil.getObjUoid, given the PARAM_UOID key and the
            // PARAM_NAME key.
            String paramUoid =
                AuditUtil.getObjUoid(attrs, "PARAM_UOID", "PARAM_NAME");
            String paramType =
                AuditUtil.getDetail(attrs, "PARAM_TYPE");
            String paramKind =
                AuditUtil.getDetail(attrs, "PARAM_KIND");
            String paramMode =
                AuditUtil.getDetail(attrs, "PARAM_MODE");
            String paramScope =
                AuditUtil.getDetail(attrs, "PARAM_SCOPE");
            String valueKind =
                AuditUtil.getDetail(attrs, "PARAM_VALUE_KIND");
            String valueMode =
                AuditUtil.getDetail(attrs, "PARAM_VALUE_MODE");
            String value =
                AuditUtil.getDetail(attrs, "PARAM_VALUE");
            String typeLength =
                AuditUtil.getDetail(attrs, "PARAM_TYPE_LENGTH");
            String typeScale =
                AuditUtil.getDetail(attrs, "PARAM_TYPE_SCALE");
            String typePrecision =
                AuditUtil.getDetail(attrs, "PARAM_TYPE_PRECISION");
            String isRequired =
                AuditUtil.getDetail(attrs, "PARAM_IS_REQUIRED");
            String isFixed =
                AuditUtil.getDetail(attrs, "PARAM_IS_FIXED");

            AuditParam ar = new AuditParam();
            ar.setParamName(paramName);
      ar.setParamUoid(paramUoid);
            // A present but non-numeric attribute, e.g. PARAM_TYPE 'x', throws
            // NumberFormatException before anything is persisted.
            if (paramType != null) ar.setParamType(Long.parseLong(paramType));
            else ar.setParamType(zero);
            if (paramKind != null) ar.setParamKind(Long.parseLong(paramKind));
            else ar.setParamKind(zero);
            if (paramMode != null) ar.setParamMode(Long.parseLong(paramMode));
            else ar.setParamMode(zero);
            if (paramScope != null) ar.setParamScope(Long.parseLong(paramScope));
            else ar.setParamScope(zero);
            if (valueKind != null) ar.setValueKind(Long.parseLong(valueKind));
            else ar.setValueKind(zero);
            if (valueMode != null) ar.setValueMode(Long.parseLong(valueMode));
            else ar.setValueMode(zero);
            ar.setValue(AuditUtil.getMaxData(value, 4000));
            if (typeLength != null) ar.setTypeLength(Long.parseLong(typeLength));
            else ar.setTypeLength(zero);
            if (typeScale != null) ar.setTypeScale(Long.parseLong(typeScale));
            else ar.setTypeScale(zero);
            if (typePrecision != null) ar.setTypePrecision(Long.parseLong(typePrecision));
            else ar.setTypePrecision(zero);
            if (isRequired != null) ar.setIsRequired(Long.parseLong(isRequired));
       else ar.setIsRequired(long_false);
            if (isFixed != null) ar.setIsFixed(Long.parseLong(isFixed));
            else ar.setIsFixed(long_false);
            ar.setCreatedBy(usr);
            ar.setCreationDate(stamp);

            // The parameter is persisted and then the phase merged.
            ar = ap.addAuditParam(ar);
            persistEntity(ar);
            mergeEntity(ap);
            return;
        }
        throw new Exception("AuditLogger.auditPhaseParam(): AuditPhase does not exist for jobID=" + jobID + " and phaseID=" + phaseKey);
    }

    /**
     * Starts a task under an existing phase named by PHASE_ID, optionally as a child of a task
     * named by PARENT_TASK_ID, with an optional start message linked to both the task and the
     * phase's job. No skeleton is made here: a missing phase or parent task throws. The name
     * defaults to the task's own execution key, e.g. 'J1:12', the type to 'CMPKMTaskFlow', and the
     * UOID is derived from the name.
     */
    public void auditTaskStart(String jobID, int status, int auditLevel,
                               Level msgLevel, String msg,
                               Map attrs) throws Exception {

        // Mandatory Association Attributes for task
        String phaseKey = AuditUtil.getDetail(attrs, "PHASE_ID");
        String phaseExecKey = jobID + ":" + phaseKey;

        List<AuditPhase> phase = findAuditPhaseByKey(phaseExecKey);
        if (phase != null && (!phase.isEmpty())) {
            AuditPhase ap = phase.get(0);

            // Mandatory Creation Attributes for task
            String taskKey = AuditUtil.getDetail(attrs, "ID");
            String taskExecKey = jobID + ":" + taskKey;
            String taskName = AuditUtil.getDetail(attrs, "TASK_NAME");
            if (taskName == null) {
                taskName = jobID + ":" + taskKey;
            }
            String taskUoid = AuditUtil.getNameUoid(taskName);
            String taskType = AuditUtil.getDetail(attrs, "TASK_TYPE");
            if (taskType == null) {
                taskType = "CMPKMTaskFlow";
            }
            // Duplicate check by execution key, before any entity is created.
            List<AuditTask> task = findAuditTaskByKey(taskExecKey);
            if (task != null && (!task.isEmpty())) {
                throw new Exception("AuditLogger.auditTaskStart(): AuditTask already exists for jobID=" + jobID + " and taskID=" + taskKey);
            }

            // Mandatory Association Attributes for task
            String parentKey =
                AuditUtil.getDetail(attrs, "PARENT_TASK_ID");
            String parentExecKey = jobID + ":" + parentKey;

            String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
            String time = AuditUtil.getDetail(attrs, "START_TIME");
            cal.setTimeInMillis(Long.parseLong(time));
            Timestamp stamp = new Timestamp(cal.getTimeInMillis());
            long auditStatus = AuditUtil.auditStatus(status);
            String usr = cxt.getCallerPrincipal().getName();
            long zero = 0;

            // Additional Creation Attributes for task
            String taskDesc =
                AuditUtil.getDetail(attrs, "TASK_DESCRIPTION");

            AuditTask at = new AuditTask();
            at.setTaskName(taskName);
            at.setTaskUoid(taskUoid);
            at.setTaskType(taskType);
            at.setTaskStatus(auditStatus);
            at.setJrtExecKey(taskExecKey);
            // Task errors start at zero; auditTaskEnd recomputes them.
            at.setTaskErrors(zero);
            at.setStartTime(stamp);
            at.setElapseTime(zero);
            at.setTimeZone(zone);
            // Additional data
            at.setTaskDesc(AuditUtil.getMaxData(taskDesc, 2000));
            at.setCreatedBy(usr);
            at.setCreationDate(stamp);
            at.setLastUpdateDate(stamp);
            at.setLastUpdatedBy(usr);

            // parent key association to attach child task to parent
            if (parentKey != null) {
                // jobID 'J1' with PARENT_TASK_ID '5' looks up 'J1:5'; only the key is checked, so
                // the parent need not belong to the same phase.
                List<AuditTask> parent = findAuditTaskByKey(parentExecKey);
                if (parent == null || parent.isEmpty()) {
                    throw new Exception("AuditLogger.auditTaskStart(): AuditTask does not exist for jobID=" + jobID + " and parentTaskID=" + parentKey);
                }
                AuditTask par_at = parent.get(0);
                AuditTask top_at = par_at.getTopLevelAuditTask();
                if (top_at != null) {
                    // If the parent has a top-level parent then we add this child to both the top-level
                    // parent and the current parent.
                    at = top_at.addLowerLevelAuditTask(at);
                    mergeEntity(top_at);
                } else {
                    // If the parent has no top-level parent then we add this child only to
                    // the current parent.
                    at = par_at.addLowerLevelAuditTask(at);
                }
                // In both branches the task then becomes a direct child of its parent;
                // auditTaskEnd and buildLogTask read this child list.
                at = par_at.addChildAuditTask(at);
                mergeEntity(par_at);
            }
            AuditMsg am =
                auditJobMsg(jobID, status, cal, msgLevel, msg, attrs);
            if (am != null) {
                // The owning job is reached through the phase; the message is linked to it and to
                // the task, and the job is merged.
                AuditJob aj = ap.getAuditJob();
                am = aj.addAuditMsg(am);
                am = at.addAuditMsg(am);
                mergeEntity(aj);
            }
            // Every task, child or not, joins the phase's task list; then the phase is merged and
            // the task and message persisted.
            at = ap.addAuditTask(at);
            mergeEntity(ap);

            persistEntity(at);
            if (am != null) {
                persistEntity(am);
            }
            return;
        }
        throw new Exception("AuditLogger.auditTaskStart(): AuditPhase does not exist for jobID=" + jobID + " and phaseID=" + phaseKey);
    }

    /**
     * Closes a task found by its ID attribute: sets status, elapsed seconds from END_TIME, and an
     * error count summed from its direct child tasks' task errors and its steps' data errors. With
     * an error status, a non-empty message and an audit level of AUDIT_ERROR_DETAILS or
     * AUDIT_COMPLETE, an AuditError built from that message is also stored on the task. Throws if
     * the task key is unknown.
     */
    public void auditTaskEnd(String jobID, int status, int auditLevel,
                             Level msgLevel, String msg,
                             Map attrs) throws Exception {

        // Mandatory Creation Attributes for task
        String taskKey = AuditUtil.getDetail(attrs, "ID");
        String taskExecKey = jobID + ":" + taskKey;
        List<AuditTask> task = findAuditTaskByKey(taskExecKey);
        if (task != null && (!task.isEmpty())) {
            AuditTask at = task.get(0);

      String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
      Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
      String time = AuditUtil.getDetail(attrs, "END_TIME");
      cal.setTimeInMillis(Long.parseLong(time));
      Timestamp stamp = new Timestamp(cal.getTimeInMillis());
      long secs =
          (stamp.getTime() - at.getStartTime().getTime()) / 1000;
      long auditStatus = AuditUtil.auditStatus(status);
      String usr = cxt.getCallerPrincipal().getName();
      long zero = 0;
      long long_error = AuditConst.ERROR;
      long sumErrors = zero;

      List<AuditTask> childTasks = at.getChildAuditTaskList();
      // Example: child tasks with 1 and 0 errors and steps with data errors 3 and 2 give 6. Step
      // data errors are whatever auditStepEnd stored from the ERROR attribute, zero if it was
      // never given.
      if (childTasks != null && (!childTasks.isEmpty())) {
         for (int i = 0; i < childTasks.size(); i++) {
            AuditTask childTask = childTasks.get(i);
            sumErrors = sumErrors + childTask.getTaskErrors();
         }
      }
      List<AuditStep> steps = at.getAuditStepList();
      if (steps != null && (!steps.isEmpty())) {
         for (int j = 0; j < steps.size(); j++) {
            AuditStep step = steps.get(j);
            sumErrors = sumErrors + step.getDataErrors();
         }
      }

      // The raw int status is compared with AuditConst.ERROR; this error row carries only
      // severity, message and audit columns, unlike auditTaskError, which reads structured ERROR_*
      // attributes.
      if (status == long_error &&
          msg != null && msg.length() > 0 &&
          (auditLevel == AuditConst.AUDIT_ERROR_DETAILS ||
           auditLevel == AuditConst.AUDIT_COMPLETE)) {
         AuditError te = new AuditError();
         te.setErrorSeverity(long_error);
         te.setErrorMessage(AuditUtil.getMaxData(msg, 2000));
         te.setCreatedBy(usr);
         te.setCreationDate(stamp);
         te.setLastUpdateDate(stamp);
         te.setLastUpdatedBy(usr);

         // The error is linked to the task and persisted before the task itself is merged below.
         te = at.addAuditError(te);
         persistEntity(te);
      }

      at.setTaskStatus(auditStatus);
      at.setTaskErrors(sumErrors);
      at.setElapseTime(secs);
      at.setLastUpdateDate(stamp);
      at.setLastUpdatedBy(usr);

            AuditMsg am =
                auditJobMsg(jobID, status, cal, msgLevel, msg, attrs);
            if (am != null) {
                // The owning job is reached through task, phase and job; the message is linked to
                // the job and the task, and the job merged before the task.
                AuditJob aj = at.getAuditPhase().getAuditJob();
                am = aj.addAuditMsg(am);
                am = at.addAuditMsg(am);
                mergeEntity(aj);
            }
            mergeEntity(at);
            if (am != null) {
                persistEntity(am);
            }
            return;
        }
        throw new Exception("AuditLogger.auditTaskEnd(): AuditTask does not exist for jobID=" + jobID + " and taskID=" + taskKey);
    }

    /**
     * Stores a structured error on a task found by TASK_ID, but only at audit level
     * AUDIT_ERROR_DETAILS or AUDIT_COMPLETE; at other levels it returns before any lookup, so an
     * unknown task does not throw then. Severity, number, message and stack trace come from
     * ERROR_* attributes, and the row key is set to zero.
     */
    public void auditTaskError(String jobID, int status, int auditLevel,
                               Level msgLevel, String msg,
                               Map attrs) throws Exception {
        if (auditLevel != AuditConst.AUDIT_ERROR_DETAILS &&
            auditLevel != AuditConst.AUDIT_COMPLETE) {
            return;
        }

        // Mandatory Association Attributes for task error
        String taskKey = AuditUtil.getDetail(attrs, "TASK_ID");
        String taskExecKey = jobID + ":" + taskKey;
        List<AuditTask> task = findAuditTaskByKey(taskExecKey);
        if (task != null && (!task.isEmpty())) {
            AuditTask at = task.get(0);

            String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
            String time = AuditUtil.getDetail(attrs, "START_TIME");
            cal.setTimeInMillis(Long.parseLong(time));
            Timestamp stamp = new Timestamp(cal.getTimeInMillis());
            String usr = cxt.getCallerPrincipal().getName();
            long zero = 0;

            // Mandatory Creation Attributes for task error
            String severity = AuditUtil.getDetail(attrs, "ERROR_SEVERITY");
            String errNum = AuditUtil.getDetail(attrs, "ERROR_NUMBER");
            String errMsg = AuditUtil.getDetail(attrs, "ERROR_MESSAGE");
            String stackTrace =
                AuditUtil.getDetail(attrs, "ERROR_STACK_TRACE");

            // An explicit message overrides the structured error data
            if (msg != null && msg.length() > 0) {
                errMsg = msg;
                // Example: msg 'disk full' replaces ERROR_MESSAGE and sets severity to
                // AuditConst.SEVERITY_ERROR whatever ERROR_SEVERITY held; ERROR_NUMBER and the
                // stack trace still come from attrs.
                severity = String.valueOf(AuditConst.SEVERITY_ERROR);
            }

            AuditError ae = new AuditError();
            ae.setRowkey(zero);
            // Absent numeric attributes default to zero; present ones must parse as long.
            if (severity != null)
                ae.setErrorSeverity(Long.parseLong(severity));
            else
                ae.setErrorSeverity(zero);
            if (errNum != null)
                ae.setErrorNumber(Long.parseLong(errNum));
            else
                ae.setErrorNumber(zero);
            ae.setErrorMessage(AuditUtil.getMaxData(errMsg, 2000));
            // Stack trace passes through getMaxData with limit 4000, the message with 2000.
            ae.setErrorStackTrace(AuditUtil.getMaxData(stackTrace, 4000));
            ae.setCreatedBy(usr);
            ae.setCreationDate(stamp);
            ae.setLastUpdateDate(stamp);
            ae.setLastUpdatedBy(usr);

            // The error is added to the task and persisted, then the task merged; the task's
            // status and error count are left as they were.
            ae = at.addAuditError(ae);

            persistEntity(ae);
            mergeEntity(at);
            return;
        }
        throw new Exception("AuditLogger.auditTaskError(): AuditTask does not exist for jobID=" + jobID + " and taskID=" + taskKey);
    }

    /**
     * Attaches a file record to a task found by TASK_ID, under the same audit-level gate as
     * auditTaskError. FILE_TYPE is stored as text, FILE_FORMAT_TYPE as a long defaulting to zero,
     * and FILE_TEXT as a char array only when present, so without it the file text is left unset.
     */
    public void auditTaskFile(String jobID, int status, int auditLevel,
                              Level msgLevel, String msg,
                              Map attrs) throws Exception {
        if (auditLevel != AuditConst.AUDIT_ERROR_DETAILS &&
            auditLevel != AuditConst.AUDIT_COMPLETE) {
            return;
        }

        // Mandatory Association Attributes for task file
        String taskKey = AuditUtil.getDetail(attrs, "TASK_ID");
        String taskExecKey = jobID + ":" + taskKey;
        List<AuditTask> task = findAuditTaskByKey(taskExecKey);
        if (task != null && (!task.isEmpty())) {
            AuditTask at = task.get(0);

            String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
            String time = AuditUtil.getDetail(attrs, "START_TIME");
            cal.setTimeInMillis(Long.parseLong(time));
            Timestamp stamp = new Timestamp(cal.getTimeInMillis());
            String usr = cxt.getCallerPrincipal().getName();
            long zero = 0;

            // Mandatory Creation Attributes for task file
            String fileType = AuditUtil.getDetail(attrs, "FILE_TYPE");
            String formatType =
                AuditUtil.getDetail(attrs, "FILE_FORMAT_TYPE");
            String fileText = AuditUtil.getDetail(attrs, "FILE_TEXT");

            AuditFile af = new AuditFile();
            af.setFileType(fileType);
            if (formatType != null)
                af.setFormatType(Long.parseLong(formatType));
            else
                af.setFormatType(zero);
            // File contents are stored as characters
            if (fileText != null) {
                af.setFileText(fileText.toCharArray());
            }
            af.setCreatedBy(usr);
            af.setCreationDate(stamp);

            // The file is added to the task and persisted, then the task merged.
            af = at.addAuditFile(af);

            persistEntity(af);
            mergeEntity(at);
            return;
        }
        throw new Exception("AuditLogger.auditTaskFile(): AuditTask does not exist for jobID=" + jobID + " and taskID=" + taskKey);
    }

    /**
     * Starts a step under an existing task found by TASK_ID, with an optional start message linked
     * to the step and the job. Type defaults to 'CMPMapKM'; step info and statement pass through
     * getMaxData with limit 2000. Row counters and data errors start at zero for auditStepEnd to
     * fill. Throws if the task is missing or the step key is already used.
     */
    public void auditStepStart(String jobID, int status, int auditLevel,
                               Level msgLevel, String msg,
                               Map attrs) throws Exception {

        // Mandatory Association Attributes for step
        String taskKey = AuditUtil.getDetail(attrs, "TASK_ID");
        String taskExecKey = jobID + ":" + taskKey;
        List<AuditTask> task = findAuditTaskByKey(taskExecKey);
        if (task != null && (!task.isEmpty())) {
            AuditTask at = task.get(0);
            // Mandatory Creation Attributes for step
            String stepKey = AuditUtil.getDetail(attrs, "ID");
            String stepExecKey = jobID + ":" + stepKey;
            // The name comes from TASK_STEP; jobID 'J1' with ID '20' and no TASK_STEP gives the
            // name 'J1:20'.
            String stepName = AuditUtil.getDetail(attrs, "TASK_STEP");
            if (stepName == null) {
                stepName = jobID + ":" + stepKey;
            }
            String stepUoid = AuditUtil.getNameUoid(stepName);
            String stepType = AuditUtil.getDetail(attrs, "STEP_TYPE");
            if (stepType == null) {
                stepType = "CMPMapKM";
            }
            List<AuditStep> step = findAuditStepByKey(stepExecKey);
            if (step != null && (!step.isEmpty())) {
                throw new Exception("AuditLogger.auditStepStart(): AuditStep already exists for jobID=" + jobID + " and stepID=" + stepKey);
            }

            String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
            String time = AuditUtil.getDetail(attrs, "START_TIME");
            cal.setTimeInMillis(Long.parseLong(time));
            Timestamp stamp = new Timestamp(cal.getTimeInMillis());
            long auditStatus = AuditUtil.auditStatus(status);
            String usr = cxt.getCallerPrincipal().getName();
            long zero = 0;

            // Additional Creation Attributes for step
            String stepInfo = AuditUtil.getDetail(attrs, "STEP_INFO");
            String execStmt = AuditUtil.getDetail(attrs, "STATEMENT");
            String execStmtType =
                AuditUtil.getDetail(attrs, "EXECUTION_STATEMENT_TYPE");

            AuditStep st = new AuditStep();
            st.setStepName(stepName);
            st.setStepUoid(stepUoid);
            st.setStepType(stepType);
            st.setStepInfo(AuditUtil.getMaxData(stepInfo, 2000));
            st.setStepStatus(auditStatus);
            st.setJrtExecKey(stepExecKey);
            st.setDataErrors(zero);
            st.setRecsSelect(zero);
            st.setRecsInsert(zero);
            st.setRecsUpdate(zero);
            st.setRecsDelete(zero);
            st.setRecsMerge(zero);
            st.setStartTime(stamp);
            st.setElapseTime(zero);
            st.setTimeZone(zone);
            // Additional Data
            st.setExecStatement(AuditUtil.getMaxData(execStmt, 2000));
            st.setExecStatementType(execStmtType);
            st.setCreatedBy(usr);
            st.setCreationDate(stamp);
            st.setLastUpdateDate(stamp);
            st.setLastUpdatedBy(usr);

            // The step is added to the task before the message is built, and persisted before the
            // task is merged.
            st = at.addAuditStep(st);

            AuditMsg am =
                auditJobMsg(jobID, status, cal, msgLevel, msg, attrs);
            if (am != null) {
                // The owning job is reached through the task's phase.
                AuditJob aj = at.getAuditPhase().getAuditJob();
                am = aj.addAuditMsg(am);
                am = st.addAuditMsg(am);
                mergeEntity(aj);
            }
            persistEntity(st);
            mergeEntity(at);
            if (am != null) {
                persistEntity(am);
            }
            return;
        }
        throw new Exception("AuditLogger.auditStepStart(): AuditTask does not exist for jobID=" + jobID + " and taskID=" + taskKey);
    }

    /**
     * Closes a step: sets status, elapsed seconds from END_TIME, and data errors and row counts
     * from the numeric attributes ERROR, SELECTED, INSERTED, UPDATED, DELETED and MERGED. A
     * counter is replaced only when its attribute is present, so an absent one keeps its current
     * value. The same error-status and audit-level rule as auditTaskEnd may add an AuditError
     * built from msg.
     */
    public void auditStepEnd(String jobID, int status, int auditLevel,
                             Level msgLevel, String msg,
                             Map attrs) throws Exception {

        // Mandatory Creation Attributes for step
        String stepKey = AuditUtil.getDetail(attrs, "ID");
        String stepExecKey = jobID + ":" + stepKey;
        List<AuditStep> step = findAuditStepByKey(stepExecKey);
        if (step != null && (!step.isEmpty())) {
            AuditStep st = step.get(0);

      String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
      Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
      String time = AuditUtil.getDetail(attrs, "END_TIME");
      cal.setTimeInMillis(Long.parseLong(time));
      Timestamp stamp = new Timestamp(cal.getTimeInMillis());
      long secs =
          (stamp.getTime() - st.getStartTime().getTime()) / 1000;
      long auditStatus = AuditUtil.auditStatus(status);
      String usr = cxt.getCallerPrincipal().getName();
      long long_error = AuditConst.ERROR;

      // The data error count stored here feeds the sum in auditTaskEnd, so a step must end before
      // its task for its errors to be counted.
      String dataErr = AuditUtil.getDetail(attrs, "ERROR");
      String recsSel = AuditUtil.getDetail(attrs, "SELECTED");
      String recsIns = AuditUtil.getDetail(attrs, "INSERTED");
      String recsUpd = AuditUtil.getDetail(attrs, "UPDATED");
      String recsDel = AuditUtil.getDetail(attrs, "DELETED");
      String recsMer = AuditUtil.getDetail(attrs, "MERGED");

      if (status == long_error &&
          msg != null && msg.length() > 0 &&
          (auditLevel == AuditConst.AUDIT_ERROR_DETAILS ||
           auditLevel == AuditConst.AUDIT_COMPLETE)) {
         AuditError se = new AuditError();
         se.setErrorSeverity(long_error);
         se.setErrorMessage(AuditUtil.getMaxData(msg, 2000));
         se.setCreatedBy(usr);
         se.setCreationDate(stamp);
         se.setLastUpdateDate(stamp);
         se.setLastUpdatedBy(usr);

         se = st.addAuditError(se);
         persistEntity(se);
      }

      st.setStepStatus(auditStatus);
      st.setElapseTime(secs);
      // Extra processing for String to Long conversions
      if (dataErr != null)
         st.setDataErrors(Long.parseLong(dataErr));
            // Example: SELECTED '100', INSERTED '95' and no UPDATED give select 100, insert 95 and
            // update unchanged; a non-numeric value throws NumberFormatException after any error
            // row above has been persisted.
            if (recsSel != null)
                st.setRecsSelect(Long.parseLong(recsSel));
            if (recsIns != null)
                st.setRecsInsert(Long.parseLong(recsIns));
            if (recsUpd != null)
                st.setRecsUpdate(Long.parseLong(recsUpd));
            if (recsDel != null)
                st.setRecsDelete(Long.parseLong(recsDel));
            if (recsMer != null)
                st.setRecsMerge(Long.parseLong(recsMer));
      st.setLastUpdateDate(stamp);
      st.setLastUpdatedBy(usr);

            AuditMsg am =
                auditJobMsg(jobID, status, cal, msgLevel, msg, attrs);
            if (am != null) {
                // The job is reached through step, task and phase; the message is linked to the
                // job and the step, the job merged, then the step merged and the message
                // persisted.
                AuditJob aj =
                    st.getAuditTask().getAuditPhase().getAuditJob();
                am = aj.addAuditMsg(am);
                am = st.addAuditMsg(am);
                mergeEntity(aj);
            }
            mergeEntity(st);
            if (am != null) {
                persistEntity(am);
            }
            return;
        }
        throw new Exception("AuditLogger.auditStepEnd(): AuditStep does not exist for jobID=" + jobID + " and stepID=" + stepKey);
    }

    /**
     * Adds a structure record describing an object and its parent object to a step found by
     * STEP_ID; unlike the step error, trace and file calls, no audit-level check applies. UOIDs
     * come from AuditUtil.getObjUoid, each given a UOID key and a name key, and location UOIDs
     * from AuditUtil.getLocUoid with the literal '{1}' as second argument. Throws if the step is
     * missing.
     */
    public void auditStepStructure(String jobID, int status, int auditLevel,
                             Level msgLevel, String msg,
                             Map attrs) throws Exception {

        // Mandatory Association Attributes for step structure
        String stepKey = AuditUtil.getDetail(attrs, "STEP_ID");
        String stepExecKey = jobID + ":" + stepKey;
        List<AuditStep> step = findAuditStepByKey(stepExecKey);
        if (step != null && (!step.isEmpty())) {
            AuditStep st = step.get(0);

      String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
      Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
      String time = AuditUtil.getDetail(attrs, "START_TIME");
      cal.setTimeInMillis(Long.parseLong(time));
      Timestamp stamp = new Timestamp(cal.getTimeInMillis());
      String usr = cxt.getCallerPrincipal().getName();

      String strInfo =
                AuditUtil.getDetail(attrs, "STRUCT_INFO");
            // The parent operator UOID is resolved with STRUCT_PAR_OBJ_NAME as its name key, the
            // same key used for the parent object UOID.
            String parOperUoid =
                AuditUtil.getObjUoid(attrs, "STRUCT_PAR_OPER_UOID",
                                     "STRUCT_PAR_OBJ_NAME");
            String parObjUoid =
                AuditUtil.getObjUoid(attrs, "STRUCT_PAR_OBJ_UOID",
                                     "STRUCT_PAR_OBJ_NAME");
            String parObjType =
                AuditUtil.getDetail(attrs, "STRUCT_PAR_OBJ_TYPE");
            String parObjLocUoid =
                AuditUtil.getLocUoid(attrs, "STRUCT_PAR_OBJ_LOC_UOID",
                                     "{1}");
            String parObjName =
                AuditUtil.getDetail(attrs, "STRUCT_PAR_OBJ_NAME");
            String objUoid =
                AuditUtil.getObjUoid(attrs, "STRUCT_OBJ_UOID",
                                     "STRUCT_OBJ_NAME");
            String objType =
                AuditUtil.getDetail(attrs, "STRUCT_OBJ_TYPE");
            String objLocUoid =
                AuditUtil.getLocUoid(attrs, "STRUCT_OBJ_LOC_UOID",
                                     "{1}");
            String objName = AuditUtil.getDetail(attrs, "STRUCT_OBJ_NAME");

      AuditStruct str = new AuditStruct();
      str.setStructInfo(AuditUtil.getMaxData(strInfo, 2000));
      str.setParentOperatorUoid(parOperUoid);
      str.setParentObjectUoid(parObjUoid);
      str.setParentObjectType(parObjType);
      str.setParentObjectLocUoid(parObjLocUoid);
      str.setParentObjectName(parObjName);
      str.setObjectUoid(objUoid);
      str.setObjectType(objType);
      str.setObjectLocUoid(objLocUoid);
      str.setObjectName(objName);
      str.setCreatedBy(usr);
      str.setCreationDate(stamp);
      str.setLastUpdateDate(stamp);
      str.setLastUpdatedBy(usr);

      // The structure is added to the step and persisted, then the step merged.
      str = st.addAuditStruct(str);
      persistEntity(str);
      mergeEntity(st);
      return;
  }
  throw new Exception("AuditLogger.auditStepStructure(): AuditStep does not exist for jobID=" +
      jobID + " and stepID=" + stepKey);
    }

    /**
     * Stores a detailed error on a step found by STEP_ID at audit level AUDIT_ERROR_DETAILS or
     * AUDIT_COMPLETE; other levels return at once. Besides the fields auditTaskError fills, it
     * records row key, destination table and column and the statement, adds an AuditErrorSource
     * when any source field is given, and an AuditTrace when any trace field is given, each linked
     * to the error.
     */
    public void auditStepError(String jobID, int status, int auditLevel,
                               Level msgLevel, String msg,
                               Map attrs) throws Exception {

        if (auditLevel != AuditConst.AUDIT_ERROR_DETAILS &&
            auditLevel != AuditConst.AUDIT_COMPLETE) {
            return;
        }

        // Mandatory Association Attributes for step error
        String stepKey = AuditUtil.getDetail(attrs, "STEP_ID");
        String stepExecKey = jobID + ":" + stepKey;
        List<AuditStep> step = findAuditStepByKey(stepExecKey);
        if (step != null && (!step.isEmpty())) {
            AuditStep st = step.get(0);
            String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
            String time = AuditUtil.getDetail(attrs, "START_TIME");
            cal.setTimeInMillis(Long.parseLong(time));
            Timestamp stamp = new Timestamp(cal.getTimeInMillis());
            String usr = cxt.getCallerPrincipal().getName();
            long zero = 0;

            // Mandatory Creation Attributes for step error
            String severity = AuditUtil.getDetail(attrs, "ERROR_SEVERITY");
            String errNum = AuditUtil.getDetail(attrs, "ERROR_NUMBER");
            String errMsg = AuditUtil.getDetail(attrs, "ERROR_MESSAGE");
            String stackTrace =
                AuditUtil.getDetail(attrs, "ERROR_STACK_TRACE");

            String rowkey = AuditUtil.getDetail(attrs, "ERROR_ROWKEY");
            String destTable =
                AuditUtil.getDetail(attrs, "ERROR_DEST_TABLE");
            String destColumn =
                AuditUtil.getDetail(attrs, "ERROR_DEST_COLUMN");
            String statement =
                AuditUtil.getDetail(attrs, "ERROR_STATEMENT");
            String sourceInfo =
                AuditUtil.getDetail(attrs, "ERROR_SOURCE_INFO");
            String sourceTable =
                AuditUtil.getDetail(attrs, "ERROR_SOURCE_TABLE");
            String sourceColumn =
                AuditUtil.getDetail(attrs, "ERROR_SOURCE_COLUMN");
            String sourceColSeq =
                AuditUtil.getDetail(attrs, "ERROR_SOURCE_COLUMN_SEQ");
            String sourceColVal =
                AuditUtil.getDetail(attrs, "ERROR_SOURCE_COLUMN_VALUE");
            String traceInfo =
                AuditUtil.getDetail(attrs, "TRACE_INFO");
            String traceTable =
                AuditUtil.getDetail(attrs, "TRACE_TABLE");
            String traceStmt =
                AuditUtil.getDetail(attrs, "TRACE_STATEMENT");
            String traceValue =
                AuditUtil.getDetail(attrs, "TRACE_VALUE");

            // An explicit message overrides the structured error data
            if (msg != null && msg.length() > 0) {
                errMsg = msg;
                severity = String.valueOf(AuditConst.SEVERITY_ERROR);
            }

            AuditError ae = new AuditError();
            if (rowkey != null)
                ae.setRowkey(Long.parseLong(rowkey));
            else
                ae.setRowkey(zero);
            ae.setDestTableName(destTable);
            ae.setDestColumnName(destColumn);
            ae.setStatement(AuditUtil.getMaxData(statement, 2000));
            if (severity != null)
                ae.setErrorSeverity(Long.parseLong(severity));
            else
                ae.setErrorSeverity(zero);
            if (errNum != null)
                ae.setErrorNumber(Long.parseLong(errNum));
            else
                ae.setErrorNumber(zero);
            ae.setErrorMessage(AuditUtil.getMaxData(errMsg, 2000));
            ae.setErrorStackTrace(AuditUtil.getMaxData(stackTrace, 4000));
            ae.setCreatedBy(usr);
            ae.setCreationDate(stamp);
            ae.setLastUpdateDate(stamp);
            ae.setLastUpdatedBy(usr);
            // The column sequence alone does not create a source record: the check covers info,
            // table, column and value. Example: only ERROR_SOURCE_TABLE 'EMP' set creates a source
            // with that table and sequence 0.
            if (sourceInfo != null || sourceTable != null ||
                sourceColumn != null || sourceColVal != null) {
                AuditErrorSource ss = new AuditErrorSource();
                ss.setErrorSourceInfo(AuditUtil.getMaxData(sourceInfo,
                                                           2000));
                ss.setTableName(sourceTable);
                ss.setColumnName(sourceColumn);
                if (sourceColSeq != null)
                    ss.setColumnSeq(Long.parseLong(sourceColSeq));
                else
                    ss.setColumnSeq(zero);
                ss.setColumnValue(AuditUtil.getMaxData(sourceColVal,
                                                       2000));
                ss.setCreatedBy(usr);
                ss.setCreationDate(stamp);
                ss.setLastUpdateDate(stamp);
                ss.setLastUpdatedBy(usr);
                // Source and trace are linked to the error and persisted before the error itself
                // is added to the step and persisted.
                ss = ae.addAuditErrorSource(ss);
                persistEntity(ss);
            }
            // Any one of the four trace attributes creates the trace; the others are stored as
            // getDetail returns them.
            if (traceInfo != null || traceTable != null ||
                traceStmt != null || traceValue != null) {
                AuditTrace tc = new AuditTrace();
                tc.setTraceInfo(AuditUtil.getMaxData(traceInfo,
                                                           2000));
                tc.setTableName(traceTable);
                tc.setStatement(AuditUtil.getMaxData(traceStmt,
                                                       2000));
                tc.setValue(AuditUtil.getMaxData(traceValue, 2000));
                tc.setCreatedBy(usr);
                tc.setCreationDate(stamp);
                tc.setLastUpdateDate(stamp);
                tc.setLastUpdatedBy(usr);
                tc = ae.addAuditTrace(tc);
                persistEntity(tc);
            }

            ae = st.addAuditError(ae);

            persistEntity(ae);
            mergeEntity(st);
            return;
        }
        throw new Exception("AuditLogger.auditStepError(): AuditStep does not exist for jobID=" + jobID + " and stepID=" + stepKey);
    }

    /**
     * Adds a trace record to a step found by STEP_ID, but only at AUDIT_COMPLETE, a narrower gate
     * than the step error and file calls, which also accept AUDIT_ERROR_DETAILS. Text fields pass
     * through getMaxData with limit 2000; the trace is added to the step, persisted, and the step
     * merged. Throws if the step is missing.
     */
    public void auditStepTrace(String jobID, int status, int auditLevel,
                               Level msgLevel, String msg,
                               Map attrs) throws Exception {

        if (auditLevel != AuditConst.AUDIT_COMPLETE) {
            return;
        }

        // Mandatory Association Attributes for step trace
        String stepKey = AuditUtil.getDetail(attrs, "STEP_ID");
        String stepExecKey = jobID + ":" + stepKey;
        List<AuditStep> step = findAuditStepByKey(stepExecKey);
        if (step != null && (!step.isEmpty())) {
            AuditStep st = step.get(0);
            String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
            String time = AuditUtil.getDetail(attrs, "START_TIME");
            cal.setTimeInMillis(Long.parseLong(time));
            Timestamp stamp = new Timestamp(cal.getTimeInMillis());
            String usr = cxt.getCallerPrincipal().getName();

            // Mandatory Creation Attributes for step trace
            String traceInfo =
                AuditUtil.getDetail(attrs, "TRACE_INFO");
            String traceTable =
                AuditUtil.getDetail(attrs, "TRACE_TABLE");
            String traceStmt =
                AuditUtil.getDetail(attrs, "TRACE_STATEMENT");
            String traceValue =
                AuditUtil.getDetail(attrs, "TRACE_VALUE");

            AuditTrace tc = new AuditTrace();
            tc.setTraceInfo(AuditUtil.getMaxData(traceInfo, 2000));
            tc.setTableName(traceTable);
            tc.setStatement(AuditUtil.getMaxData(traceStmt, 2000));
            tc.setValue(AuditUtil.getMaxData(traceValue, 2000));
            tc.setCreatedBy(usr);
            tc.setCreationDate(stamp);
            tc.setLastUpdateDate(stamp);
            tc.setLastUpdatedBy(usr);

            tc = st.addAuditTrace(tc);

            persistEntity(tc);
            mergeEntity(st);
            return;
        }
        throw new Exception("AuditLogger.auditStepTrace(): AuditStep does not exist for jobID=" + jobID + " and stepID=" + stepKey);
    }

    /**
     * Step counterpart of auditTaskFile, keyed by STEP_ID, with the same audit-level gate and the
     * same handling of FILE_TYPE, FILE_FORMAT_TYPE and FILE_TEXT.
     */
    public void auditStepFile(String jobID, int status, int auditLevel,
                              Level msgLevel, String msg,
                              Map attrs) throws Exception {

        if (auditLevel != AuditConst.AUDIT_ERROR_DETAILS &&
            auditLevel != AuditConst.AUDIT_COMPLETE) {
            return;
        }

        // Mandatory Association Attributes for step file
        String stepKey = AuditUtil.getDetail(attrs, "STEP_ID");
        String stepExecKey = jobID + ":" + stepKey;
        List<AuditStep> step = findAuditStepByKey(stepExecKey);
        if (step != null && (!step.isEmpty())) {
            AuditStep st = step.get(0);

            String zone = AuditUtil.getDetail(attrs, "TIMEZONE");
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(zone));
            String time = AuditUtil.getDetail(attrs, "START_TIME");
            cal.setTimeInMillis(Long.parseLong(time));
            Timestamp stamp = new Timestamp(cal.getTimeInMillis());
            String usr = cxt.getCallerPrincipal().getName();
            long zero = 0;

            // Mandatory Creation Attributes for step file
            String fileType = AuditUtil.getDetail(attrs, "FILE_TYPE");
            String formatType =
                AuditUtil.getDetail(attrs, "FILE_FORMAT_TYPE");
            String fileText = AuditUtil.getDetail(attrs, "FILE_TEXT");

            AuditFile af = new AuditFile();
            af.setFileType(fileType);
            if (formatType != null)
                af.setFormatType(Long.parseLong(formatType));
            else
                af.setFormatType(zero);
            // File contents are stored as characters
            if (fileText != null) {
                af.setFileText(fileText.toCharArray());
            }
            af.setCreatedBy(usr);
            af.setCreationDate(stamp);

            af = st.addAuditFile(af);

            persistEntity(af);
            mergeEntity(st);
            return;
        }
        throw new Exception("AuditLogger.auditStepFile(): AuditStep does not exist for jobID=" + jobID + " and stepID=" + stepKey);
    }

    /**
     * True when at least one job of that name exists, whether created explicitly or as a skeleton.
     */
    public boolean hasLog(String jobID) throws Exception {

        List<AuditJob> jobs = findAuditJobByJobName(jobID);
        if (jobs != null && (!jobs.isEmpty())) {
            return true;
        }
        return false;
    }

    /**
     * Maps the first matching job's stored status back through AuditUtil.jobStatus; with no job it
     * returns AuditConst.NOT_STARTED rather than throwing. An open job reports the status given at
     * its latest start or end call.
     */
    public int getStatus(String jobID) throws Exception {

        List<AuditJob> jobs = findAuditJobByJobName(jobID);
        if (jobs != null && (!jobs.isEmpty())) {
            AuditJob job = jobs.get(0);
            return AuditUtil.jobStatus(job.getJobStatus());
        }
        return AuditConst.NOT_STARTED;
    }

    /**
     * Returns the job name for each phase of that name, in query order; a job with two such phases
     * appears twice, and no match gives an empty array, not null.
     */
    public String[] getJobIDs(String phaseName) throws Exception {

        String[] jobIDs = new String[0];
        List<AuditPhase> phases = findAuditPhaseByPhaseName(phaseName);
        if (phases != null && (!phases.isEmpty())) {
            jobIDs = new String[phases.size()];
            for (int i = 0; i < phases.size(); i++) {
                AuditPhase phase = phases.get(i);
                AuditJob job = phase.getAuditJob();
                jobIDs[i] = job.getJobName();
            }
            return jobIDs;
        }
        return jobIDs;
    }

    /**
     * Same as the one-argument form but limited to phases whose job has the given UOID.
     */
    public String[] getJobIDs(String jobUoid,
                              String phaseName) throws Exception {

        String[] jobIDs = new String[0];
        List<AuditPhase> phases = findAuditPhaseByJobUoidPhaseName(jobUoid, phaseName);
        if (phases != null && (!phases.isEmpty())) {
            jobIDs = new String[phases.size()];
            for (int i = 0; i < phases.size(); i++) {
                AuditPhase phase = phases.get(i);
                AuditJob job = phase.getAuditJob();
                jobIDs[i] = job.getJobName();
            }
            return jobIDs;
        }
        return jobIDs;
    }

    /**
     * Job-level fields only, without messages or phases; null when the job is unknown.
     */
    public LogJob getJobSummary(String jobID) throws Exception {
        List<AuditJob> jobs = findAuditJobByJobName(jobID);
        if (jobs != null && (!jobs.isEmpty())) {
            AuditJob job = jobs.get(0);
            return buildLogJob(jobID, job, true);
        }
        return null;
    }

    /**
     * Full tree of the first job with that name, or null when none exists.
     */
    public LogJob getResult(String jobID) throws Exception {
        List<AuditJob> jobs = findAuditJobByJobName(jobID);
        if (jobs != null && (!jobs.isEmpty())) {
            AuditJob job = jobs.get(0);
            return buildLogJob(jobID, job, false);
        }
        return null;
    }

    /**
     * Builds a full result for each job row, rebuilding it through getResult, which queries again
     * by name; an empty store gives an empty list.
     */
    public List<LogJob> getAllJobs() throws Exception {
        List<LogJob> logJobs = new ArrayList<LogJob>();
        List<AuditJob> jobs = findAllAuditJob();
        if (jobs != null && (!jobs.isEmpty())) {
            for (int i = 0; i < jobs.size(); i++) {
                AuditJob job = jobs.get(i);
                LogJob logJob = getResult(job.getJobName());
                logJobs.add(logJob);
            }
            return logJobs;
        }
        return logJobs;
    }

    /**
     * Copies job fields into a LogJob; when jobOnly is false it also adds job-level messages and
     * one LogPhase per phase in the job's phase list. Duration is rebuilt from whole seconds:
     * elapsed 3 s with start 1000 ms gives duration 3000 and end time 4000, so sub-second parts
     * are lost.
     */
    private LogJob buildLogJob(String jobID, AuditJob aj,
                               boolean jobOnly) throws Exception {
        LogJob lj = new LogJob();

        lj.setJobID(jobID);
        lj.setStatus(AuditUtil.jobStatus(aj.getJobStatus()));
        lj.setObjectID(aj.getObjectId());
        lj.setJndiName(aj.getJndiName());
        lj.setOperation(aj.getOperation());
        long star = aj.getStartTime().getTime();
        lj.setStartTime(star);
        long elap = aj.getElapseTime();
        elap = elap * 1000L;
        lj.setDuration(elap);
        lj.setEndTime(star + elap);
        lj.setTimezoneId(aj.getTimeZone());
        
        if (!jobOnly) {
            List<AuditMsg> msgs = aj.getAuditMsgList();
            List<AuditMsg> jobMsgs = new ArrayList<AuditMsg>();
            if (msgs != null && (!msgs.isEmpty())) {
                for (int i = 0; i < msgs.size(); i++) {
                    AuditMsg msg = msgs.get(i);
                    // Messages are linked to the job and also to their phase, task or step, so
                    // only those with none of the three are job messages; the rest appear at their
                    // own level.
                    if (msg.getAuditPhase() == null && 
                        msg.getAuditTask() == null && 
                        msg.getAuditStep() == null) {
                        jobMsgs.add(msg);
                    }
                }
                addLogMsg(lj, jobMsgs);
            }        
                
            // Each phase in the job's list is built here, and buildLogPhase recurses into its
            // child phases.
            List<AuditPhase> phases = aj.getAuditPhaseList();
            if (phases != null && (!phases.isEmpty())) {
                for (int j = 0; j < phases.size(); j++) {
                    AuditPhase ap = phases.get(j);
                    LogPhase lp = buildLogPhase(jobID, ap);
                    lp = lj.addPhase(lp);
                }            
            }
        }
        return lj;
    }

    /**
     * Builds one phase node with its parameters, messages, child phases (recursively) and tasks.
     * Parameters are rejoined in the input format of auditPhaseParamSkeleton, split by kind:
     * system parameters A=1 and B=2 give 'A=1,B=2'; a kind other than system or custom is left
     * out.
     */
    private LogPhase buildLogPhase(String jobID, AuditPhase ap) throws Exception {
        LogPhase lp = new LogPhase();
        lp.setJobID(jobID);
        lp.setStatus(AuditUtil.jobStatus(ap.getPhaseStatus()));
        lp.setPhaseName(ap.getPhaseName());
        lp.setControlCentreTaskName(ap.getControlCentreTaskName());
        lp.setControlCentreTaskType(ap.getControlCentreTaskType());
        lp.setSrcMethod(ap.getSrcMethod());
        long star = ap.getStartTime().getTime();
        lp.setStartTime(star);
        long elap = ap.getElapseTime();
        elap = elap * 1000L;
        lp.setDuration(elap);
        lp.setEndTime(star + elap);
        lp.setTimezoneId(ap.getTimeZone());

        String sysParams = "";
        String cusParams = "";
        List<AuditParam> params = ap.getAuditParamList();
        if (params != null && (!params.isEmpty())) {
            for (int i = 0; i < params.size(); i++) {
                AuditParam param = params.get(i);
                String nv = param.getParamName()+"="+param.getValue();
                if (param.getParamKind() == AuditConst.PARAM_KIND_SYSTEM) {
                    // A comma is added only between entries, so one parameter yields 'A=1' and
                    // none leaves the empty string.
                    if (sysParams.length() > 0) sysParams=sysParams+","+nv;
                    else sysParams=nv;
                }
                if (param.getParamKind() == AuditConst.PARAM_KIND_CUSTOM) {
                    if (cusParams.length() > 0) cusParams=cusParams+","+nv;
                    else cusParams=nv;
                }
            }
        }
        lp.setSystemParams(sysParams);
        lp.setCustomParams(cusParams);
        
        // addLogMsg accepts a null or empty list and then changes nothing.
        List<AuditMsg> msgs = ap.getAuditMsgList();
        addLogMsg(lp, msgs);

        List<AuditPhase> phases = ap.getChildAuditPhaseList();
        if (phases != null && (!phases.isEmpty())) {
            for (int j = 0; j < phases.size(); j++) {
                AuditPhase cap = phases.get(j);
                LogPhase clp = buildLogPhase(jobID, cap);
                clp = lp.addPhase(clp);
            }          
        }

        List<AuditTask> tasks = ap.getAuditTaskList();
        if (tasks != null && (!tasks.isEmpty())) {
            for (int k = 0; k < tasks.size(); k++) {
                AuditTask at = tasks.get(k);
                LogTask lt = buildLogTask(jobID, at);
                lt = lp.addTask(lt);
            }          
        }
        return lp;        
    }

    /**
     * Task node with messages, child tasks built recursively and steps, using the same
     * seconds-to-milliseconds conversion as the job.
     */
    private LogTask buildLogTask(String jobID, AuditTask at) throws Exception {
        LogTask lt = new LogTask();
        lt.setJobID(jobID);
        lt.setStatus(AuditUtil.jobStatus(at.getTaskStatus()));
        lt.setTaskName(at.getTaskName());
        lt.setTaskDesc(at.getTaskDesc());
        long star = at.getStartTime().getTime();
        lt.setStartTime(star);
        long elap = at.getElapseTime();
        elap = elap * 1000L;
        lt.setDuration(elap);
        lt.setEndTime(star + elap);
        lt.setTimezoneId(at.getTimeZone());
        
        List<AuditMsg> msgs = at.getAuditMsgList();
        addLogMsg(lt, msgs);

        List<AuditTask> tasks = at.getChildAuditTaskList();        
        if (tasks != null && (!tasks.isEmpty())) {
            for (int i = 0; i < tasks.size(); i++) {
                AuditTask cat = tasks.get(i);
                LogTask clt = buildLogTask(jobID, cat);
                clt = lt.addTask(clt);
            }          
        }

        List<AuditStep> steps = at.getAuditStepList();
        if (steps != null && (!steps.isEmpty())) {
            for (int j = 0; j < steps.size(); j++) {
                AuditStep as = steps.get(j);
                LogStep ls = buildLogStep(jobID, as);
                ls = lt.addStep(ls);
            }          
        }
        return lt;        
    }

    /**
     * Leaf node; the step name is exposed as the step ID, and errors, files, traces and structures
     * are not copied.
     */
    private LogStep buildLogStep(String jobID, AuditStep as) throws Exception {
        LogStep ls = new LogStep();
        ls.setJobID(jobID);
        ls.setStatus(AuditUtil.jobStatus(as.getStepStatus()));
        ls.setStepID(as.getStepName());
        ls.setExecStatement(as.getExecStatement());
        ls.setExecStatementType( as.getExecStatementType());
        long star = as.getStartTime().getTime();
        ls.setStartTime(star);
        long elap = as.getElapseTime();
        elap = elap * 1000L;
        ls.setDuration(elap);
        ls.setEndTime(star + elap);
        ls.setTimezoneId(as.getTimeZone());
        
        List<AuditMsg> msgs = as.getAuditMsgList();
        addLogMsg(ls, msgs);
        return ls;        
    }

    /**
     * Sets start and end message text from a list: entries whose stored status equals
     * AuditConst.STARTED fill the start message, others the end message, and entries with null
     * text are skipped. Later entries overwrite earlier ones, and the message ID is that of the
     * last entry kept, whichever kind it is: a start message with ID 7 followed by an end message
     * with ID 9 leaves '9'. Returns the same LogBasic.
     */
    private LogBasic addLogMsg(LogBasic lb, List<AuditMsg> msgs) throws Exception {
        if (msgs != null && (!msgs.isEmpty())) {
            for (int i = 0; i < msgs.size(); i++) {
                AuditMsg msg = msgs.get(i);
                if (msg.getLogMsg() == null) continue;
                if (msg.getLogStatus() == AuditConst.STARTED) {
                    lb.setStartMsg(msg.getLogMsg());    
                    lb.setMsgID(String.valueOf(msg.getMsgId()));
                }
                else {
                    lb.setEndMsg(msg.getLogMsg());        
                    lb.setMsgID(String.valueOf(msg.getMsgId()));
                }
            }          
        }
        return lb;        
    }
    
}
