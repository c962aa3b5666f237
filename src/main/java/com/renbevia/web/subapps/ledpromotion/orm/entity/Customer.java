/*
 * Stores a customer's company and contact fields together with the project it belongs to. In the
 * tests the customer is saved with its project and read back by column name.
 */
package com.renbevia.web.subapps.ledpromotion.orm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;

/**
 * JPA entity for the customer of a project. Its project field owns the link to
 * Project.customerDetail.
 */
@Entity
public class Customer implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The persistence provider generates the key; the column name is fixed as customerId.
	 */
	@Id
	@Column(name = "customerId")
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long customerId;

	private String companyName;
	private String firstName;
	private String givenName;
	private String email;

	/**
	 * Because this side owns the link, the foreign key column lives in the Customer table. Under
	 * the default naming it is project_projectId, which the registration flow test queries.
	 */
	@OneToOne
	private Project project;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Set this together with Project.setCustomerDetail, as ProjectOverviewControllerTest does;
	 * only the value on this owning side decides the stored foreign key.
	 */
	public void setProject(Project project) {
		this.project = project;
	}

}
