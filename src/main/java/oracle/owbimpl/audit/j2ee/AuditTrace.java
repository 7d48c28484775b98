/*
 * Maps one row of WB_RT_HT_AUDIT_TRACE as a JPA entity. A row holds a statement, a table name, a
 * value and free-text trace info, plus audit columns and optional links to an AuditError row and
 * an AuditStep row. Annotations sit on the fields, so the provider accesses the fields directly.
 * The key comes from the shared sequence table under the row named 'AuditTrace'.
 */
package oracle.owbimpl.audit.j2ee;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * The persistent class for the WB_RT_HT_AUDIT_TRACE database table.
 * 
 */
@Entity
@NamedQuery(name = "AuditTrace.findAll", query = "select o from AuditTrace o")
@Table(name = "WB_RT_HT_AUDIT_TRACE")
public class AuditTrace implements Serializable {

	/**
	 * CREATED_BY and CREATION_DATE are mapped nullable=false and must be set by the caller before
	 * persisting.
	 */
	@Column(name = "CREATED_BY", nullable = false)
	private String createdBy;

	@Column(name = "CREATION_DATE", nullable = false)
	private Timestamp creationDate;

	@Column(name = "LAST_UPDATED_BY")
	private String lastUpdatedBy;

	@Column(name = "LAST_UPDATE_DATE")
	private Timestamp lastUpdateDate;

	@Column(name = "STATEMENT")
	private String statement;

	@Column(name = "TABLE_NAME")
	private String tableName;

	/**
	 * allocationSize = 1 means one read-and-update of the 'AuditTrace' sequence row per new trace.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "AuditTraceSeq")
	@TableGenerator(name = "AuditTraceSeq", pkColumnName = "SEQ_NAME", valueColumnName = "SEQ_COUNT", pkColumnValue = "AuditTrace", allocationSize = 1, initialValue = 1, table = "WB_RT_HT_AUDIT_SEQUENCE")
	@Column(name = "TRACE_AUDIT_ID", nullable = false)
	private Long traceAuditId;

	@Column(name = "TRACE_INFO")
	private String traceInfo;

	@Column(name = "VALUE")
	private String value;

	// many-to-one association to AuditError
	@ManyToOne(cascade = CascadeType.PERSIST)
	@JoinColumn(name = "ERROR_AUDIT_ID", referencedColumnName = "ERROR_AUDIT_ID")
	private AuditError auditError;

	// many-to-one association
	@ManyToOne(cascade = CascadeType.PERSIST)
	@JoinColumn(name = "STEP_AUDIT_ID", referencedColumnName = "STEP_AUDIT_ID")
	private AuditStep auditStep;

	/**
	 * JPA needs this no-argument constructor to load rows; both links start null.
	 */
	public AuditTrace() {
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

	public AuditError getAuditError() {
		return auditError;
	}

	/**
	 * Sets only this side; ERROR_AUDIT_ID is written from this field. A new AuditError assigned
	 * here is persisted with the trace (cascade PERSIST), but removing the trace never removes the
	 * error.
	 */
	public void setAuditError(AuditError auditError) {
		this.auditError = auditError;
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

	public String getStatement() {
		return this.statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public AuditStep getAuditStep() {
		return auditStep;
	}

	/**
	 * Same rules for STEP_AUDIT_ID. Neither link column is non-nullable, so a trace may link to a
	 * step, an error, both or neither.
	 */
	public void setAuditStep(AuditStep auditStep) {
		this.auditStep = auditStep;
	}

	public String getTableName() {
		return this.tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public Long getTraceAuditId() {
		return this.traceAuditId;
	}

	/**
	 * Changing the key of a managed instance is not allowed by JPA; on a new instance the
	 * generator supplies it at persist.
	 */
	public void setTraceAuditId(Long traceAuditId) {
		this.traceAuditId = traceAuditId;
	}

	public String getTraceInfo() {
		return this.traceInfo;
	}

	public void setTraceInfo(String traceInfo) {
		this.traceInfo = traceInfo;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * The VALUE column is stored exactly as given; no conversion happens here.
	 */
	public void setValue(String value) {
		this.value = value;
	}

}
