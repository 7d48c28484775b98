/*
 * Maps one row of WB_RT_HT_AUDIT_STRUCT as a JPA entity. A row holds string columns about an
 * object and its parent object, audit columns for who created or last changed it and when, a
 * free-text STRUCT_INFO column, and a link to an AuditStep row through STEP_AUDIT_ID. The mapping
 * annotations sit on the fields, so the persistence provider reads and writes the fields directly,
 * and the getters and setters serve only application code. The key comes from a table-based
 * generator, and the one named query loads every row.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * The persistent class for the WB_RT_HT_AUDIT_STRUCT database table.
 * 
 */
@Entity
@NamedQueries({
		// Returns every row with no filter or ordering, so the result grows with the table.
		@NamedQuery(name = "findAllAuditStruct", query = "select o from AuditStruct o"),
})
@Table(name = "WB_RT_HT_AUDIT_STRUCT")
public class AuditStruct implements Serializable {
	// CREATED_BY and CREATION_DATE are mapped nullable=false and nothing in this class fills them,
	// so the caller must set both before persisting or the insert can fail against a NOT NULL
	// column.
	@Column(name = "CREATED_BY", nullable = false)
	private String createdBy;

	@Column(name = "CREATION_DATE", nullable = false)
	private Timestamp creationDate;

	// The last-update pair has no constraint and stays null until a caller sets it; no code here
	// stamps it when the row changes.
	@Column(name = "LAST_UPDATED_BY")
	private String lastUpdatedBy;

	@Column(name = "LAST_UPDATE_DATE")
	private Timestamp lastUpdateDate;

	// The object and parent-object columns are stored exactly as given; any length or format check
	// is left to the database.
	@Column(name = "OBJECT_LOC_UOID")
	private String objectLocUoid;

	@Column(name = "OBJECT_NAME")
	private String objectName;

	@Column(name = "OBJECT_TYPE")
	private String objectType;

	@Column(name = "OBJECT_UOID")
	private String objectUoid;

	@Column(name = "PARENT_OBJECT_LOC_UOID")
	private String parentObjectLocUoid;

	@Column(name = "PARENT_OBJECT_NAME")
	private String parentObjectName;

	@Column(name = "PARENT_OBJECT_TYPE")
	private String parentObjectType;

	@Column(name = "PARENT_OBJECT_UOID")
	private String parentObjectUoid;

	@Column(name = "PARENT_OPERATOR_UOID")
	private String parentOperatorUoid;

	// The key is drawn from the WB_RT_HT_AUDIT_SEQUENCE table, from the row whose SEQ_NAME is
	// 'AuditStruct', which keeps this counter apart from other rows in the same table. With
	// allocationSize = 1 the provider reserves one value per read-and-update of that row, so every
	// new struct costs one extra round trip and no block of values is reserved ahead.
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "AuditStructSeq")
	@TableGenerator(name = "AuditStructSeq", pkColumnName = "SEQ_NAME", valueColumnName = "SEQ_COUNT", pkColumnValue = "AuditStruct", allocationSize = 1, initialValue = 1, table = "WB_RT_HT_AUDIT_SEQUENCE")
	@Column(name = "STRUCT_AUDIT_ID", nullable = false)
	private Long structAuditId;

	@Column(name = "STRUCT_INFO")
	private String structInfo;

	// Persisting this struct also persists a new AuditStep that is referenced here (cascade
	// PERSIST), but removing the struct never removes the step. This side owns STEP_AUDIT_ID, so
	// the stored foreign key is taken from this field.
	@ManyToOne(cascade = CascadeType.PERSIST)
	@JoinColumn(name = "STEP_AUDIT_ID", referencedColumnName = "STEP_AUDIT_ID")
	private AuditStep auditStep;

	// JPA needs this no-argument constructor to build instances when loading rows; every field
	// starts null.
	public AuditStruct() {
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

	public String getObjectLocUoid() {
		return this.objectLocUoid;
	}

	public void setObjectLocUoid(String objectLocUoid) {
		this.objectLocUoid = objectLocUoid;
	}

	public String getObjectName() {
		return this.objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getObjectType() {
		return this.objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectUoid() {
		return this.objectUoid;
	}

	public void setObjectUoid(String objectUoid) {
		this.objectUoid = objectUoid;
	}

	public String getParentObjectLocUoid() {
		return this.parentObjectLocUoid;
	}

	public void setParentObjectLocUoid(String parentObjectLocUoid) {
		this.parentObjectLocUoid = parentObjectLocUoid;
	}

	public String getParentObjectName() {
		return this.parentObjectName;
	}

	public void setParentObjectName(String parentObjectName) {
		this.parentObjectName = parentObjectName;
	}

	public String getParentObjectType() {
		return this.parentObjectType;
	}

	public void setParentObjectType(String parentObjectType) {
		this.parentObjectType = parentObjectType;
	}

	public String getParentObjectUoid() {
		return this.parentObjectUoid;
	}

	public void setParentObjectUoid(String parentObjectUoid) {
		this.parentObjectUoid = parentObjectUoid;
	}

	public String getParentOperatorUoid() {
		return this.parentOperatorUoid;
	}

	public void setParentOperatorUoid(String parentOperatorUoid) {
		this.parentOperatorUoid = parentOperatorUoid;
	}

	public AuditStep getAuditStep() {
		return auditStep;
	}

	public void setAuditStep(AuditStep auditStep) {
		this.auditStep = auditStep;
	}

	// Null on a new instance until the provider assigns the generated key at persist.
	public Long getStructAuditId() {
		return structAuditId;
	}

	// JPA does not allow changing the key of an instance that is already managed, since the key
	// fixes which row it maps to.
	public void setStructAuditId(Long structAuditId) {
		this.structAuditId = structAuditId;
	}

	public String getStructInfo() {
		return structInfo;
	}

	// STRUCT_INFO is free text with no format imposed here.
	public void setStructInfo(String structInfo) {
		this.structInfo = structInfo;
	}
}
