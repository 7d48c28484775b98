/*
 * Maps one row of WB_RT_HT_AUDIT_TASK as a JPA entity and places it in two self-referencing trees
 * of tasks. Each task points to its phase, to its direct parent task and to a top-level task, and
 * the matching lists hold the inverse sides plus the steps, errors, files and messages recorded
 * under it. Only the many-to-one field on the other entity decides the stored foreign key. The add
 * and remove helpers therefore set that field as well as the list, so both ends agree in memory.
 * Four named queries load tasks by id, by JRT_EXEC_KEY or by task, phase and job name.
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
 * The persistent class for the WB_RT_HT_AUDIT_TASK database table.
 * 
 */
@Entity
@NamedQueries({
		// Returns all tasks unfiltered; object(o) is the older JPQL form and gives the same result
		// as select o.
		@NamedQuery(name = "findAllAuditTask", query = "select object(o) from AuditTask o"),
		@NamedQuery(name = "findAuditTaskById", query = "select object(o) from AuditTask o where o.taskAuditId = :id"),
		@NamedQuery(name = "findAuditTaskByKey", query = "select object(o) from AuditTask o where o.jrtExecKey = :key"),
		@NamedQuery(name = "findAuditTaskByJobPhaseTaskName", query = "select object(o) from AuditTask o where o.taskName = :task and o.auditPhase.phaseName = :phase and o.auditPhase.auditJob.jobName = :job")
})
@Table(name = "WB_RT_HT_AUDIT_TASK")
public class AuditTask implements Serializable {

	// CREATED_BY, CREATION_DATE, START_TIME and TASK_NAME are mapped nullable=false and this class
	// fills none of them, so callers must set all four before persisting.
	@Column(name = "CREATED_BY", nullable = false)
	private String createdBy;

	@Column(name = "CREATION_DATE", nullable = false)
	private Timestamp creationDate;

	// Elapsed time, error count and status are nullable Long wrappers, so code that unboxes them
	// must check for null first.
	@Column(name = "ELAPSE_TIME")
	private Long elapseTime;

	@Column(name = "JRT_EXEC_KEY")
	private String jrtExecKey;

	@Column(name = "LAST_UPDATED_BY")
	private String lastUpdatedBy;

	@Column(name = "LAST_UPDATE_DATE")
	private Timestamp lastUpdateDate;

	@Column(name = "START_TIME", nullable = false)
	private Timestamp startTime;

	// Keyed by the 'AuditTask' row of the shared sequence table, one value per read-and-update.
	// Both self-referencing foreign keys point at this column.
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "AuditTaskSeq")
	@TableGenerator(name = "AuditTaskSeq", pkColumnName = "SEQ_NAME", valueColumnName = "SEQ_COUNT", pkColumnValue = "AuditTask", allocationSize = 1, initialValue = 1, table = "WB_RT_HT_AUDIT_SEQUENCE")
	@Column(name = "TASK_AUDIT_ID", nullable = false)
	private Long taskAuditId;

	@Column(name = "TASK_DESC")
	private String taskDesc;

	@Column(name = "TASK_ERRORS")
	private Long taskErrors;

	@Column(name = "TASK_NAME", nullable = false)
	private String taskName;

	@Column(name = "TASK_STATUS")
	private Long taskStatus;

	@Column(name = "TASK_TYPE")
	private String taskType;

	@Column(name = "TASK_UOID")
	private String taskUoid;

	@Column(name = "TIME_ZONE")
	private String timeZone;

	// many-to-one association
	@ManyToOne(cascade = CascadeType.PERSIST)
	@JoinColumn(name = "PHASE_AUDIT_ID", referencedColumnName = "PHASE_AUDIT_ID")
	private AuditPhase auditPhase;

	// bi-directional many-to-one association
	@ManyToOne(cascade = CascadeType.PERSIST)
	@JoinColumn(name = "PARENT_TASK_AUDIT_ID", referencedColumnName = "TASK_AUDIT_ID")
	private AuditTask parentAuditTask;

	// bi-directional many-to-one association
	@ManyToOne(cascade = CascadeType.PERSIST)
	@JoinColumn(name = "TOP_LEVEL_TASK_AUDIT_ID", referencedColumnName = "TASK_AUDIT_ID")
	private AuditTask topLevelAuditTask;

	// bi-directional one-to-many association
	@OneToMany(mappedBy = "parentAuditTask", cascade = { CascadeType.ALL })
	private List<AuditTask> childAuditTaskList;

	// bi-directional one-to-many association
	@OneToMany(mappedBy = "topLevelAuditTask", cascade = { CascadeType.ALL })
	private List<AuditTask> lowerLevelAuditTaskList;

	// bi-directional one-to-many association
	@OneToMany(mappedBy = "auditTask", cascade = { CascadeType.ALL })
	private List<AuditStep> auditStepList;

	// bi-directional one-to-many association
	@OneToMany(mappedBy = "auditTask", cascade = { CascadeType.ALL })
	private List<AuditError> auditErrorList;

	// bi-directional one-to-many association
	@OneToMany(mappedBy = "auditTask", cascade = { CascadeType.ALL })
	private List<AuditFile> auditFileList;

	// bi-directional one-to-many association
	@OneToMany(mappedBy = "auditTask", cascade = { CascadeType.ALL })
	private List<AuditMsg> auditMsgList;

	// JPA needs this no-argument constructor; every list field starts null, not empty.
	public AuditTask() {
	}

	public String getCreatedBy() {
		return this.createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Timestamp getCreationDate() {
		return this.creationDate;
	}

	public void setCreationDate(Timestamp creationDate) {
		this.creationDate = creationDate;
	}

	public Long getElapseTime() {
		return this.elapseTime;
	}

	public void setElapseTime(Long elapseTime) {
		this.elapseTime = elapseTime;
	}

	public AuditPhase getAuditPhase() {
		return auditPhase;
	}

	// Sets only this side: PHASE_AUDIT_ID is written from this field, and a new phase assigned
	// here is persisted with the task (cascade PERSIST). The phase object is not changed by this
	// call.
	public void setAuditPhase(AuditPhase auditPhase) {
		this.auditPhase = auditPhase;
	}

	public String getJrtExecKey() {
		return this.jrtExecKey;
	}

	public void setJrtExecKey(String jrtExecKey) {
		this.jrtExecKey = jrtExecKey;
	}

	public String getLastUpdatedBy() {
		return this.lastUpdatedBy;
	}

	public void setLastUpdatedBy(String lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	public Timestamp getLastUpdateDate() {
		return this.lastUpdateDate;
	}

	public void setLastUpdateDate(Timestamp lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public AuditTask getParentAuditTask() {
		return parentAuditTask;
	}

	// Sets only the owning side, which writes PARENT_TASK_AUDIT_ID. The parent's
	// childAuditTaskList is left as is; addChildAuditTask and removeChildAuditTask update both
	// sides.
	public void setParentAuditTask(AuditTask parentAuditTask) {
		this.parentAuditTask = parentAuditTask;
	}

	public Timestamp getStartTime() {
		return this.startTime;
	}

	public void setStartTime(Timestamp startTime) {
		this.startTime = startTime;
	}

	public Long getTaskAuditId() {
		return this.taskAuditId;
	}

	// Private, so application code cannot assign the key; the provider fills the field directly
	// because the annotations sit on the fields.
	private void setTaskAuditId(Long taskAuditId) {
		this.taskAuditId = taskAuditId;
	}

	public String getTaskDesc() {
		return this.taskDesc;
	}

	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public Long getTaskErrors() {
		return this.taskErrors;
	}

	public void setTaskErrors(Long taskErrors) {
		this.taskErrors = taskErrors;
	}

	public Long getTaskStatus() {
		return this.taskStatus;
	}

	public void setTaskStatus(Long taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getTaskUoid() {
		return this.taskUoid;
	}

	public void setTaskUoid(String taskUoid) {
		this.taskUoid = taskUoid;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskType() {
		return this.taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTimeZone() {
		return this.timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public AuditTask getTopLevelAuditTask() {
		return topLevelAuditTask;
	}

	// Writes TOP_LEVEL_TASK_AUDIT_ID only; the top-level task's lowerLevelAuditTaskList is not
	// touched here.
	public void setTopLevelAuditTask(AuditTask topLevelAuditTask) {
		this.topLevelAuditTask = topLevelAuditTask;
	}

	// Inverse side of parentAuditTask: the list writes nothing to the table. It is null on a new
	// instance until a setter or addChildAuditTask creates it, so callers must null-check. Cascade
	// ALL makes persist, merge, remove and refresh of this task reach every listed child.
	public List<AuditTask> getChildAuditTaskList() {
		return this.childAuditTaskList;
	}

	// Replaces the list without setting each element's parent, so stored links change only if
	// those fields are set too.
	public void setChildAuditTaskList(List<AuditTask> childAuditTaskList) {
		this.childAuditTaskList = childAuditTaskList;
	}

	// Creates the list on first use, appends the child and points it back at this task, so both
	// sides agree before flush. Duplicates are not checked: adding a child twice lists it twice,
	// while its foreign key stays one value. The argument must be non-null because its setter is
	// called. Returns the argument for chaining.
	public AuditTask addChildAuditTask(AuditTask childAuditTask) {
		if (childAuditTaskList == null) {
			childAuditTaskList = new ArrayList<AuditTask>();
		}
		childAuditTaskList.add(childAuditTask);
		childAuditTask.setParentAuditTask(this);

		return childAuditTask;
	}

	// Removes the first element equal to the argument (identity, as equals is not overridden) and
	// clears its parent even if it was not listed. The child row is not deleted; if managed, its
	// PARENT_TASK_AUDIT_ID becomes null on flush.
	public AuditTask removeChildAuditTask(AuditTask childAuditTask) {
		if (childAuditTaskList != null) {
			childAuditTaskList.remove(childAuditTask);
		}
		childAuditTask.setParentAuditTask(null);

		return childAuditTask;
	}

	// Inverse side of topLevelAuditTask, kept independent of parentAuditTask, so a task can be
	// listed here and in another task's child list at once. Null on a new instance until first add
	// or set.
	public List<AuditTask> getLowerLevelAuditTaskList() {
		return this.lowerLevelAuditTaskList;
	}

	public void setLowerLevelAuditTaskList(
			List<AuditTask> lowerLevelAuditTaskList) {
		this.lowerLevelAuditTaskList = lowerLevelAuditTaskList;
	}

	// Same pattern as addChildAuditTask, but it sets topLevelAuditTask on the argument.
	public AuditTask addLowerLevelAuditTask(AuditTask lowerLevelAuditTask) {
		if (lowerLevelAuditTaskList == null) {
			lowerLevelAuditTaskList = new ArrayList<AuditTask>();
		}
		lowerLevelAuditTaskList.add(lowerLevelAuditTask);
		lowerLevelAuditTask.setTopLevelAuditTask(this);

		return lowerLevelAuditTask;
	}

	// Detaches the task from this top level without deleting its row.
	public AuditTask removeLowerLevelAuditTask(AuditTask lowerLevelAuditTask) {
		if (lowerLevelAuditTaskList != null) {
			lowerLevelAuditTaskList.remove(lowerLevelAuditTask);
		}
		lowerLevelAuditTask.setTopLevelAuditTask(null);

		return lowerLevelAuditTask;
	}

	// With cascade ALL, removing this task also removes every listed step, and the same holds for
	// the error, file and message lists.
	public List<AuditStep> getAuditStepList() {
		return this.auditStepList;
	}

	public void setAuditStepList(List<AuditStep> auditStepList) {
		this.auditStepList = auditStepList;
	}

	// Lazily creates the list, appends, and sets the step's back-reference, which is the field
	// that writes its foreign key.
	public AuditStep addAuditStep(AuditStep auditStep) {
		if (auditStepList == null) {
			auditStepList = new ArrayList<AuditStep>();
		}
		auditStepList.add(auditStep);
		auditStep.setAuditTask(this);

		return auditStep;
	}

	// Clears the step's link even when the list is null or does not contain it; the step row is
	// not deleted.
	public AuditStep removeAuditStep(AuditStep auditStep) {
		if (auditStepList != null) {
			auditStepList.remove(auditStep);
		}
		auditStep.setAuditTask(null);

		return auditStep;
	}

	public List<AuditError> getAuditErrorList() {
		return this.auditErrorList;
	}

	public void setAuditErrorList(List<AuditError> auditErrorList) {
		this.auditErrorList = auditErrorList;
	}

	// Same lazy-create, append and back-link sequence as addAuditStep, applied to errors.
	public AuditError addAuditError(AuditError auditError) {
		if (auditErrorList == null) {
			auditErrorList = new ArrayList<AuditError>();
		}
		auditErrorList.add(auditError);
		auditError.setAuditTask(this);

		return auditError;
	}

	public AuditError removeAuditError(AuditError auditError) {
		if (auditErrorList != null) {
			auditErrorList.remove(auditError);
		}
		auditError.setAuditTask(null);

		return auditError;
	}

	public List<AuditFile> getAuditFileList() {
		return this.auditFileList;
	}

	public void setAuditFileList(List<AuditFile> auditFileList) {
		this.auditFileList = auditFileList;
	}

	// Same sequence for files; the argument must be non-null.
	public AuditFile addAuditFile(AuditFile auditFile) {
		if (auditFileList == null) {
			auditFileList = new ArrayList<AuditFile>();
		}
		auditFileList.add(auditFile);
		auditFile.setAuditTask(this);

		return auditFile;
	}

	public AuditFile removeAuditFile(AuditFile auditFile) {
		if (auditFileList != null) {
			auditFileList.remove(auditFile);
		}
		auditFile.setAuditTask(null);

		return auditFile;
	}

	public List<AuditMsg> getAuditMsgList() {
		return this.auditMsgList;
	}

	public void setAuditMsgList(List<AuditMsg> auditMsgList) {
		this.auditMsgList = auditMsgList;
	}

	// Same sequence for messages; returns the argument for chaining.
	public AuditMsg addAuditMsg(AuditMsg auditMsg) {
		if (auditMsgList == null) {
			auditMsgList = new ArrayList<AuditMsg>();
		}
		auditMsgList.add(auditMsg);
		auditMsg.setAuditTask(this);

		return auditMsg;
	}

	// Clears the message's back-reference even when the list is null or does not hold it.
	public AuditMsg removeAuditMsg(AuditMsg auditMsg) {
		if (auditMsgList != null) {
			auditMsgList.remove(auditMsg);
		}
		auditMsg.setAuditTask(null);

		return auditMsg;
	}

}
