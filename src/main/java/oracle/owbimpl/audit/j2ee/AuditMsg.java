/*
 * Maps one row of the WB_RT_HT_AUDIT_MSG table as a JPA entity that holds a logged message with
 * its level, status, type and message id. A message can reference an AuditJob, AuditPhase,
 * AuditTask and AuditStep through four nullable foreign keys. Persisting a message also persists
 * any of those that are still new. Its primary key comes from a counter row in a shared sequence
 * table, and the rest of the class is accessors that the provider and callers use to fill and read
 * the columns.
 */
package oracle.owbimpl.audit.j2ee;

import java.io.Serializable;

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
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * Two named queries are defined: findAllAuditMsg returns every message, and findAuditMsgById needs
 * its :id parameter bound to a Long msgAuditId.
 */
@Entity
@NamedQueries({@NamedQuery(name="findAllAuditMsg",query="select o from AuditMsg o"),@NamedQuery(name="findAuditMsgById",query="select object(o) from AuditMsg o where o.msgAuditId = :id")})
@Table(name="WB_RT_HT_AUDIT_MSG")
public class AuditMsg  implements Serializable{
	// This column and creationDate are marked nullable=false, so both must be set before the
	// entity is persisted; the other scalar columns may stay null.
	@Column(name = "CREATED_BY", nullable=false)
	private String createdBy;
	@Column(name = "CREATION_DATE", nullable=false)
	private java.sql.Timestamp creationDate;
	@Column(name = "LOG_LEVEL", nullable=true)
	private Long logLevel;
	@Column(name = "LOG_MSG", nullable=true)
	private String logMsg;
	@Column(name = "LOG_STATUS", nullable=true)
	private Long logStatus;
	@Column(name = "LOG_TYPE", nullable=true)
	private String logType;
	// Ids come from the WB_RT_HT_AUDIT_SEQUENCE row whose SEQ_NAME is AuditMsg. With
	// allocationSize=1, each new message takes the next SEQ_COUNT value and no block of ids is
	// reserved in memory.
	@Id 
	@GeneratedValue(strategy=GenerationType.TABLE,generator="AuditMsgSeq")
	@TableGenerator(name="AuditMsgSeq",pkColumnName="SEQ_NAME",valueColumnName="SEQ_COUNT",pkColumnValue="AuditMsg",allocationSize=1,initialValue=1, table = "WB_RT_HT_AUDIT_SEQUENCE")
	@Column(name = "MSG_AUDIT_ID", nullable=false)
	private Long msgAuditId;
	@Column(name = "MSG_ID", nullable=true)
	private Long msgId;
	// Only PERSIST cascades, here and on the phase, task and step links, so merging or removing a
	// message does not reach the referenced job, phase, task or step.
	@ManyToOne(cascade = CascadeType.PERSIST)
	@JoinColumn(name = "JOB_AUDIT_ID", nullable=true, referencedColumnName="JOB_AUDIT_ID")
	private AuditJob auditJob;
	@ManyToOne(cascade = CascadeType.PERSIST)
	@JoinColumn(name = "PHASE_AUDIT_ID", nullable=true, referencedColumnName="PHASE_AUDIT_ID")
	private AuditPhase auditPhase;
	@ManyToOne(cascade = CascadeType.PERSIST)
	@JoinColumn(name = "TASK_AUDIT_ID", nullable=true, referencedColumnName="TASK_AUDIT_ID")
	private AuditTask auditTask;
	@ManyToOne(cascade = CascadeType.PERSIST)
	@JoinColumn(name = "STEP_AUDIT_ID", nullable=true, referencedColumnName="STEP_AUDIT_ID")
	private AuditStep auditStep;
	
	
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy=createdBy;
	}

	public java.sql.Timestamp getCreationDate() {
		return creationDate;
	}
	public void setCreationDate(java.sql.Timestamp creationDate) {
		this.creationDate=creationDate;
	}

	public AuditJob getAuditJob(){
		return auditJob;
	}
	public void setAuditJob(AuditJob auditJob){
		this.auditJob = auditJob;
	}
	
	public AuditPhase getAuditPhase(){
		return auditPhase;
	}
	public void setAuditPhase(AuditPhase auditPhase){
		this.auditPhase = auditPhase;
	}

	public AuditTask getAuditTask(){
		return auditTask;
	}
	public void setAuditTask(AuditTask auditTask){
		this.auditTask = auditTask;
	}
	
	public AuditStep getAuditStep(){
		return auditStep;
	}
	public void setAuditStep(AuditStep auditStep){
		this.auditStep = auditStep;
	}

	public Long getLogLevel() {
		    return logLevel;
	  }
	  public void setLogLevel(Long newValue) {
		    logLevel = newValue;
	  }
	  public String getLogMsg() {
		    return logMsg;
	  }
	  public void setLogMsg(String newValue) {
		    logMsg = newValue;
	  }
	  public Long getLogStatus() {
		    return logStatus;
	  }
	  public void setLogStatus(Long newValue) {
		    logStatus = newValue;
	  }
	  public String getLogType() {
		    return logType;
	  }
	  public void setLogType(String newValue) {
		    logType = newValue;
	  }
	  // Stays null until the provider assigns the generated key when the message is persisted.
	  public Long getMsgAuditId() {
		    return msgAuditId;
	  }
	  public void setMsgAuditId(Long newValue) {
		    msgAuditId = newValue;
	  }
	  // msgId is a separate nullable column, distinct from the generated msgAuditId key.
	  public Long getMsgId() {
		    return msgId;
	  }
	  public void setMsgId(Long newValue) {
		    msgId = newValue;
	  }

}
