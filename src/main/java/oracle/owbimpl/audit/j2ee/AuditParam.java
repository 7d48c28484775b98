/*
 * Maps one row of WB_RT_HT_AUDIT_PARAM as a JPA entity that describes a parameter recorded against
 * an audit phase. It holds the parameter's name, kind, mode, scope, type, type length, precision
 * and scale, plus its value with that value's kind and mode. Every numeric attribute is a Long,
 * and most columns are declared non-nullable. A parameter points to its AuditPhase through a
 * nullable foreign key, and persisting the parameter also persists a phase that is still new. Keys
 * come from the same sequence table that AuditMsg uses, under a separate counter row.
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
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * Defines AuditParam.findAll, which returns every row with no filter.
 */
@Entity
@NamedQuery(name="AuditParam.findAll",query="select o from AuditParam o")
@Table(name="WB_RT_HT_AUDIT_PARAM")
public class AuditParam implements Serializable{
	/**
	 * createdBy, creationDate, isFixed, isRequired, paramKind, paramMode, paramName, paramScope,
	 * paramType, valueKind and valueMode are all nullable=false, so each must be set before
	 * persisting.
	 */
	@Column(name = "CREATED_BY", nullable=false)
	private String createdBy;
	@Column(name = "CREATION_DATE", nullable=false)
	private java.sql.Timestamp creationDate;
	@Column(name = "IS_FIXED", nullable=false)
	private Long isFixed;
	@Column(name = "IS_REQUIRED", nullable=false)
	private Long isRequired;
	/**
	 * Generated from the WB_RT_HT_AUDIT_SEQUENCE row keyed AuditParam, which is distinct from the
	 * AuditMsg row, so parameter ids and message ids count independently. allocationSize=1 takes
	 * one value per insert.
	 */
	@Id 
	@GeneratedValue(strategy=GenerationType.TABLE,generator="AuditParamSeq")
	@TableGenerator(name="AuditParamSeq", pkColumnName="SEQ_NAME",valueColumnName="SEQ_COUNT",pkColumnValue="AuditParam",allocationSize=1,initialValue=1,table="WB_RT_HT_AUDIT_SEQUENCE")
	@Column(name = "PARAM_AUDIT_ID", nullable=false)
	private Long paramAuditId;
	@Column(name = "PARAM_KIND", nullable=false)
	private Long paramKind;
	@Column(name = "PARAM_MODE", nullable=false)
	private Long paramMode;
	@Column(name = "PARAM_NAME", nullable=false)
	private String paramName;
	@Column(name = "PARAM_SCOPE", nullable=false)
	private Long paramScope;
	@Column(name = "PARAM_TYPE", nullable=false)
	private Long paramType;
	@Column(name = "PARAM_UOID", nullable=true)
	private String paramUoid;
	@Column(name = "TYPE_LENGTH", nullable=true)
	private Long typeLength;
	@Column(name = "TYPE_PRECISION", nullable=true)
	private Long typePrecision;
	@Column(name = "TYPE_SCALE", nullable=true)
	private Long typeScale;
	private String value;
	@Column(name = "VALUE_KIND", nullable=false)
	private Long valueKind;
	@Column(name = "VALUE_MODE", nullable=false)
	private Long valueMode;
	/**
	 * Only PERSIST cascades to the phase, so merging, removing or refreshing a parameter leaves
	 * the phase untouched.
	 */
	@ManyToOne(cascade = CascadeType.PERSIST)
	@JoinColumn(name = "PHASE_AUDIT_ID", nullable=true, referencedColumnName="PHASE_AUDIT_ID")
	private AuditPhase auditPhase;
	
	/**
	 * The persistence provider uses this public no-argument constructor to instantiate the rows it
	 * loads.
	 */
	public AuditParam(){
		
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy){
		this.createdBy=createdBy;
	}
	public java.sql.Timestamp getCreationDate() {
		return creationDate;
	}
	public void setCreationDate(java.sql.Timestamp creationDate){
		this.creationDate=creationDate;
	}
	public Long getIsFixed() {
		return isFixed;
	}
	public void setIsFixed(Long isFixed){
		this.isFixed=isFixed;
	}
	public Long getIsRequired() {
		return isRequired;
	}
	public void setIsRequired(Long isRequired){
		this.isRequired=isRequired;
	}
	/**
	 * Null until the provider assigns the generated key on persist.
	 */
	public Long getParamAuditId() {
		return paramAuditId;
	}
	public void setParamAuditId(Long paramAuditId){
		this.paramAuditId=paramAuditId;
	}
	public Long getParamKind() {
		return paramKind;
	}
	public void setParamKind(Long paramKind){
		this.paramKind=paramKind;
	}
	public Long getParamMode() {
		return paramMode;
	}
	public void setParamMode(Long paramMode){
		this.paramMode=paramMode;
	}
	public String getParamName() {
		return paramName;
	}
	public void setParamName(String paramName){
		this.paramName=paramName;
	}
	public Long getParamScope() {
		return paramScope;
	}
	public void setParamScope(Long paramScope){
		this.paramScope=paramScope;
	}
	public Long getParamType() {
		return paramType;
	}
	public void setParamType(Long paramType){
		this.paramType=paramType;
	}
	public String getParamUoid() {
		return paramUoid;
	}
	public void setParamUoid(String paramUoid){
		this.paramUoid=paramUoid;
	}
	public AuditPhase getAuditPhase() {
		return auditPhase;
	}
	public void setAuditPhase(AuditPhase auditPhase){
		this.auditPhase=auditPhase;
	}
	public Long getTypeLength(){
		return typeLength;
	}
	public void setTypeLength(Long typeLength){
		this.typeLength=typeLength;
	}
	public Long getTypePrecision() {
		return typePrecision;
	}
	public void setTypePrecision(Long typePrecision){
		this.typePrecision=typePrecision;
	}
	public Long getTypeScale() {
		return typeScale;
	}
	public void setTypeScale(Long typeScale){
		this.typeScale=typeScale;
	}
	public String getValue(){
		return value;
	}
	/**
	 * Sets the field that maps to the default column described at the field, and applies no length
	 * or null check here.
	 */
	public void setValue(String value){
		this.value=value;
	}
	public Long getValueKind(){
		return valueKind;
	}
	public void setValueKind(Long valueKind){
		this.valueKind=valueKind;
	}
	public Long getValueMode(){
		return valueMode;
	}
	public void setValueMode(Long valueMode){
		this.valueMode=valueMode;
	}
}
