/*
 * JPA entity for one project row that sits on the inverse side of two relations: a list of Upload
 * rows and one Customer, both mapped by their project field. Both relations cascade every
 * operation and load eagerly with the project. Plain accessors carry the scalar columns.
 * setUploads links each upload back to this project, and ProjectRepositoryImpl.persistProject
 * fills registeredDate before the insert.
 */
package com.renbevia.web.subapps.ledpromotion.orm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.springframework.format.annotation.DateTimeFormat;

@Entity
public class Project implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Left null on a new instance until the provider assigns a value under the AUTO strategy
	 * during persist or flush.
	 */
	@Id
	@Column(name = "projectId")
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long projectId;

	/**
	 * With orphanRemoval, an Upload taken out of this list is deleted when the change is flushed,
	 * not just unlinked. The foreign key lives on Upload, so each upload's project must be set for
	 * the link to be stored.
	 */
	@OneToMany(mappedBy = "project", targetEntity = com.renbevia.web.subapps.ledpromotion.orm.entity.Upload.class, cascade = CascadeType.ALL, fetch = FetchType.EAGER, orphanRemoval = true)
	private List<Upload> uploads = new ArrayList<Upload>();

	/**
	 * Starts as an empty Customer so callers can fill its fields without a null check. Customer's
	 * project field owns the link, so setting only this side writes no foreign key.
	 */
	@OneToOne(mappedBy = "project", targetEntity = com.renbevia.web.subapps.ledpromotion.orm.entity.Customer.class, cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	private Customer customerDetail = new Customer();

	@Column(name = "projectName")
	private String projectName;
	@Column(name = "customerName")
	private String customerName;
	@Column(name = "typeOfApp")
	private String typeOfApp;
	@Column(name = "projectLocation")
	private String projectLocation;
	/**
	 * Spring form binding parses this field from text in yyyy-MM-dd form. The pattern has no
	 * effect on how JPA stores the value.
	 */
	@Column(name = "startDate")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date startDate;
	/**
	 * Left out of UPDATE statements, so the value written at insert stays in the row even if the
	 * field changes later.
	 */
	@Column(name = "registeredDate", updatable = false)
	private Date registeredDate=null;

	@Column(name = "projectDescription")
	String projectDescription;

	@Column(name = "budget")
	double budget;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getProjectLocation() {
		return projectLocation;
	}

	public void setProjectLocation(String projectLocation) {
		this.projectLocation = projectLocation;
	}

	public double getBudget() {
		return budget;
	}

	public void setBudget(double budget) {
		this.budget = budget;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getTypeOfApp() {
		return typeOfApp;
	}

	public void setTypeOfApp(String typeOfApp) {
		this.typeOfApp = typeOfApp;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public Long getProjectId() {
		return projectId;
	}

	public void setProjectId(Long projectId) {
		this.projectId = projectId;
	}

	public List<Upload> getUploads() {
		return uploads;
	}

	/**
	 * Each Upload in the list is set to reference this project, since Upload is the owning side.
	 */
	public void setUploads(List<Upload> uploads) {
		// Walks the given list before storing it, so a null argument throws NullPointerException
		// and the old list stays in place.
		uploads.forEach(upload -> upload.setProject(this));
		this.uploads = uploads;
	}

	public String getProjectDescription() {
		return projectDescription;
	}

	public void setProjectDescription(String projectDescription) {
		this.projectDescription = projectDescription;
	}

	public Customer getCustomerDetail() {
		return customerDetail;
	}

	public void setCustomerDetail(Customer customerDetail) {
		this.customerDetail = customerDetail;
	}

	@Override
	public String toString() {
		// registeredDate is not printed. Printing uploads and customerDetail calls their own
		// toString as well.
		return "Project [projectId=" + projectId + ", projectName=" + projectName + ", customerName=" + customerName
				+ ", typeOfApp=" + typeOfApp + ", projectLocation=" + projectLocation + ", startDate=" + startDate
				+ ", projectDescription=" + projectDescription + ", uploads=" + uploads + ", customerDetail="
				+ customerDetail + ", budget=" + budget + "]";
	}

	public Date getRegisteredDate() {
		return registeredDate;
	}

	public void setRegisteredDate(Date registeredDate) {
		this.registeredDate = registeredDate;
	}

}
