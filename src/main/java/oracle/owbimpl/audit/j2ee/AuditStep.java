/*
 * Maps a row of WB_RT_HT_AUDIT_STEP to a JPA entity for one step under a task: the statement it
 * ran, its status, elapsed time, data error count and record counts for select, insert, update,
 * delete and merge. Each step points to its task through TASK_AUDIT_ID, and the name-based query
 * follows that link up through task, phase and job. Structures, errors, traces, files and messages
 * are child lists. Their add and remove helpers update the list and the child's back-reference
 * together, because the child side holds the foreign key. Cascades follow the phase entity's
 * pattern: ALL down to the child lists, and PERSIST up to the task.
 */
package oracle.owbimpl.audit.j2ee;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * findAuditStepByJobPhaseTaskStepName matches only when every link from step up to job is set. A
 * step whose task lacks a phase, or whose phase lacks a job, is never found by it, and several
 * steps can match the same four names.
 */
@Entity

@NamedQueries( { @NamedQuery(name = "findAllAuditStep", query = "select object(o) from AuditStep o"),
        @NamedQuery(name = "findAuditStepById", query = "select object(o) from AuditStep o where o.stepAuditId = :id"),
        @NamedQuery(name = "findAuditStepByKey", query = "select object(o) from AuditStep o where o.jrtExecKey = :key"),
        @NamedQuery(name = "findAuditStepByJobPhaseTaskStepName", query = "select object(o) from AuditStep o where o.stepName = :step and o.auditTask.taskName = :task and o.auditTask.auditPhase.phaseName = :phase and o.auditTask.auditPhase.auditJob.jobName = :job") })
@Table(name = "WB_RT_HT_AUDIT_STEP")
public class AuditStep implements Serializable {

    // columns
    @Column(name = "CREATED_BY", nullable = false)
    private String createdBy;
    // Together with createdBy, the fields creationDate, startTime and stepName are mapped as
    // non-nullable and need values before flush. The counters use Long, so an unset count stays
    // null rather than reading as zero.
    @Column(name = "CREATION_DATE", nullable = false)
    private Timestamp creationDate;
    @Column(name = "DATA_ERRORS")
    private Long dataErrors;
    @Column(name = "ELAPSE_TIME")
    private Long elapseTime;
    @Column(name = "EXEC_STATEMENT")
    private String execStatement;
    @Column(name = "EXEC_STATEMENT_TYPE")
    private String execStatementType;
    @Column(name = "JRT_EXEC_KEY")
    private String jrtExecKey;
    @Column(name = "STEP_STATUS")
    private Long stepStatus;
    @Column(name = "LAST_UPDATED_BY")
    private String lastUpdatedBy;
    @Column(name = "LAST_UPDATE_DATE")
    private Timestamp lastUpdateDate;
    // The five RECS_ counters are separate nullable columns. Nothing here sums them or derives one
    // from another, and elapseTime is likewise stored exactly as given.
    @Column(name = "RECS_DELETE")
    private Long recsDelete;
    @Column(name = "RECS_INSERT")
    private Long recsInsert;
    @Column(name = "RECS_MERGE")
    private Long recsMerge;
    @Column(name = "RECS_SELECT")
    private Long recsSelect;
    @Column(name = "RECS_UPDATE")
    private Long recsUpdate;
    @Column(name = "START_TIME", nullable = false)
    private Timestamp startTime;
    // Step ids come from the same counter table as phase ids but from the row keyed "AuditStep",
    // so the two sequences advance independently. For example, phase id 5 and step id 5 can both
    // exist. With allocationSize 1, each insert bumps the counter once.
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "AuditStepSeq")
    @TableGenerator(name = "AuditStepSeq", pkColumnName = "SEQ_NAME", valueColumnName = "SEQ_COUNT", pkColumnValue = "AuditStep", allocationSize = 1, initialValue = 1, table = "WB_RT_HT_AUDIT_SEQUENCE")
    @Column(name = "STEP_AUDIT_ID", nullable = false)
    private Long stepAuditId;
    @Column(name = "STEP_INFO")
    private String stepInfo;
    @Column(name = "STEP_NAME", nullable = false)
    private String stepName;
    @Column(name = "STEP_TYPE")
    private String stepType;
    @Column(name = "STEP_UOID")
    private String stepUoid;
    @Column(name = "TIME_ZONE")
    private String timeZone;
    
    // many-to-one association
	@ManyToOne(cascade=CascadeType.PERSIST)
	@JoinColumn(name="TASK_AUDIT_ID", referencedColumnName="TASK_AUDIT_ID")
    private AuditTask auditTask;

    // bi-directional one-to-many association
    @OneToMany(mappedBy="auditStep",cascade=CascadeType.ALL)
    private List<AuditStruct> auditStructList;

    // bi-directional one-to-many association
    @OneToMany(mappedBy="auditStep",cascade=CascadeType.ALL)
    private List<AuditError> auditErrorList;

    // bi-directional one-to-many association
    @OneToMany(mappedBy="auditStep",cascade=CascadeType.ALL)
    private List<AuditTrace> auditTraceList;

    // bi-directional one-to-many association
    @OneToMany(mappedBy="auditStep",cascade=CascadeType.ALL)
    private List<AuditFile> auditFileList;

    // bi-directional one-to-many association
    @OneToMany(mappedBy="auditStep",cascade=CascadeType.ALL)
    private List<AuditMsg> auditMsgList;

    // On a new instance all five lists start null until an add helper or setter fills them, so
    // every list getter can return null.
    public AuditStep() {
    }

    // get/set methods
    
    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Timestamp getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Timestamp creationDate) {
        this.creationDate = creationDate;
    }

    public Long getDataErrors() {
        return dataErrors;
    }

    public void setDataErrors(Long dataErrors) {
        this.dataErrors = dataErrors;
    }

    public Long getElapseTime() {
        return elapseTime;
    }

    public void setElapseTime(Long elapseTime) {
        this.elapseTime = elapseTime;
    }

    public String getExecStatement() {
        return execStatement;
    }

    public void setExecStatement(String execStatement) {
        this.execStatement = execStatement;
    }

    public String getExecStatementType() {
        return execStatementType;
    }

    public void setExecStatementType(String execStatementType) {
        this.execStatementType = execStatementType;
    }

    public String getJrtExecKey() {
        return jrtExecKey;
    }

    public void setJrtExecKey(String jrtExecKey) {
        this.jrtExecKey = jrtExecKey;
    }

    public Long getStepStatus() {
        return stepStatus;
    }

    public void setStepStatus(Long stepStatus) {
        this.stepStatus = stepStatus;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public Timestamp getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Timestamp lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public Long getRecsDelete() {
        return recsDelete;
    }

    public void setRecsDelete(Long recsDelete) {
        this.recsDelete = recsDelete;
    }

    public Long getRecsInsert() {
        return recsInsert;
    }

    public void setRecsInsert(Long recsInsert) {
        this.recsInsert = recsInsert;
    }

    public Long getRecsMerge() {
        return recsMerge;
    }

    public void setRecsMerge(Long recsMerge) {
        this.recsMerge = recsMerge;
    }

    public Long getRecsSelect() {
        return recsSelect;
    }

    public void setRecsSelect(Long recsSelect) {
        this.recsSelect = recsSelect;
    }

    public Long getRecsUpdate() {
        return recsUpdate;
    }

    public void setRecsUpdate(Long recsUpdate) {
        this.recsUpdate = recsUpdate;
    }

    public Timestamp getStartTime() {
        return startTime;
    }

    public void setStartTime(Timestamp startTime) {
        this.startTime = startTime;
    }

    public Long getStepAuditId() {
        return stepAuditId;
    }

    // The annotations are on fields, so the provider writes stepAuditId directly and does not need
    // this public setter to assign the generated id.
    public void setStepAuditId(Long stepAuditId) {
        this.stepAuditId = stepAuditId;
    }

    public String getStepInfo() {
        return stepInfo;
    }

    public void setStepInfo(String stepInfo) {
        this.stepInfo = stepInfo;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getStepType() {
        return stepType;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }

    public String getStepUoid() {
        return stepUoid;
    }

    public void setStepUoid(String stepUoid) {
        this.stepUoid = stepUoid;
    }

    /**
     * @return the auditTask
     */
    public AuditTask getAuditTask() {
        return auditTask;
    }

    /**
     * @param auditTask
     *            the auditTask to set
     */
    public void setAuditTask(AuditTask auditTask) {
        // Sets only this side and fills TASK_AUDIT_ID. Because of the PERSIST cascade, a task that
        // is not yet persisted is inserted along with this step.
        this.auditTask = auditTask;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * @return the auditStructList
     */
    public List<AuditStruct> getAuditStructList() {
        // Returns the live list, not a copy. Elements added through it do not get their step
        // back-reference set.
        return auditStructList;
    }

    /**
     * @param auditStructList
     *            the auditStructList to set
     */
    public void setAuditStructList(List<AuditStruct> auditStructList) {
        this.auditStructList = auditStructList;
    }

    public AuditStruct addAuditStruct(AuditStruct auditStruct) {
        // The list is created lazily, and the structure is appended without a duplicate check, so
        // the same structure can appear twice.
        if (this.auditStructList == null) {
            this.auditStructList = new ArrayList<AuditStruct>();
        }
        this.auditStructList.add(auditStruct);
        // The structure's own setAuditStep holds the foreign key, so this call is what makes the
        // link persist.
        auditStruct.setAuditStep(this);

        return auditStruct;
    }

    public AuditStruct removeAuditStruct(AuditStruct auditStruct) {
        if (this.auditStructList != null) {
            this.auditStructList.remove(auditStruct);
        }
        // The back-reference is cleared even when the list is null or did not contain the
        // structure. Since there is no orphan removal, the structure row survives with a null step
        // link.
        auditStruct.setAuditStep(null);

        return auditStruct;
    }

    /**
     * @return the auditErrorList
     */
    public List<AuditError> getAuditErrorList() {
        return auditErrorList;
    }

    /**
     * @param auditErrorList
     *            the auditErrorList to set
     */
    public void setAuditErrorList(List<AuditError> auditErrorList) {
        this.auditErrorList = auditErrorList;
    }

    public AuditError addAuditError(AuditError auditError) {
        // The error list follows the same lazy creation and two-sided update as the other child
        // lists.
        if (this.auditErrorList == null) {
            this.auditErrorList = new ArrayList<AuditError>();
        }
        this.auditErrorList.add(auditError);
        auditError.setAuditStep(this);

        return auditError;
    }

    public AuditError removeAuditError(AuditError auditError) {
        if (this.auditErrorList != null) {
            this.auditErrorList.remove(auditError);
        }
        // List.remove drops only the first equal entry, and the error's step link is cleared
        // regardless.
        auditError.setAuditStep(null);

        return auditError;
    }

    /**
     * @return the auditTraceList
     */
    public List<AuditTrace> getAuditTraceList() {
        return auditTraceList;
    }

    /**
     * @param auditTraceList
     *            the auditTraceList to set
     */
    public void setAuditTraceList(List<AuditTrace> auditTraceList) {
        this.auditTraceList = auditTraceList;
    }

    public AuditTrace addAuditTrace(AuditTrace auditTrace) {
        // The trace list is created on the first add, so a step with no traces keeps a null list.
        if (this.auditTraceList == null) {
            this.auditTraceList = new ArrayList<AuditTrace>();
        }
        this.auditTraceList.add(auditTrace);
        auditTrace.setAuditStep(this);

        return auditTrace;
    }

    public AuditTrace removeAuditTrace(AuditTrace auditTrace) {
        if (this.auditTraceList != null) {
            this.auditTraceList.remove(auditTrace);
        }
        // The trace stays in the table after flush with its step link cleared. Cascade ALL deletes
        // it only when the step itself is removed.
        auditTrace.setAuditStep(null);

        return auditTrace;
    }

    /**
     * @return the auditFileList
     */
    public List<AuditFile> getAuditFileList() {
        return auditFileList;
    }

    /**
     * @param auditFileList
     *            the auditFileList to set
     */
    public void setAuditFileList(List<AuditFile> auditFileList) {
        this.auditFileList = auditFileList;
    }

    public AuditFile addAuditFile(AuditFile auditFile) {
        // The file list is created lazily; setting the file's back-reference below is what stores
        // the link.
        if (this.auditFileList == null) {
            this.auditFileList = new ArrayList<AuditFile>();
        }
        this.auditFileList.add(auditFile);
        auditFile.setAuditStep(this);

        return auditFile;
    }

    public AuditFile removeAuditFile(AuditFile auditFile) {
        if (this.auditFileList != null) {
            this.auditFileList.remove(auditFile);
        }
        // The file's step link is cleared even when it was not in this list.
        auditFile.setAuditStep(null);

        return auditFile;
    }

    /**
     * @return the auditMsgList
     */
    public List<AuditMsg> getAuditMsgList() {
        return auditMsgList;
    }

    /**
     * @param auditMsgList
     *            the auditMsgList to set
     */
    public void setAuditMsgList(List<AuditMsg> auditMsgList) {
        this.auditMsgList = auditMsgList;
    }

    public AuditMsg addAuditMsg(AuditMsg auditMsg) {
        // The message list is created lazily. The phase entity's addAuditMsg sets a separate phase
        // link on the same message type, so one message can carry both a phase and a step.
        if (this.auditMsgList == null) {
            this.auditMsgList = new ArrayList<AuditMsg>();
        }
        this.auditMsgList.add(auditMsg);
        auditMsg.setAuditStep(this);

        return auditMsg;
    }

    public AuditMsg removeAuditMsg(AuditMsg auditMsg) {
        if (this.auditMsgList != null) {
            this.auditMsgList.remove(auditMsg);
        }
        // Only the step link on the message is cleared; any phase link it holds is left as it was.
        auditMsg.setAuditStep(null);

        return auditMsg;
    }
}
