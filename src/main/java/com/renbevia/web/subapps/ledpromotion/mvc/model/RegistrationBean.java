/*
 * Holds the project and the customer that the registration flow binds form fields to, through
 * request parameters such as project.projectName and customer.email.
 */
package com.renbevia.web.subapps.ledpromotion.mvc.model;

import com.renbevia.web.subapps.ledpromotion.orm.entity.Customer;
import com.renbevia.web.subapps.ledpromotion.orm.entity.Project;

import java.io.Serializable;

/**
 * Form model of the registration flow; it lives in the flow scope, so it is serializable.
 */
public class RegistrationBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both parts start as empty instances so that nested binding paths have a target from the
	 * first step. If a part is set to null, RegistrationServiceTest shows that the matching
	 * processing step returns false.
	 */
	private Project project = new Project();
	private Customer customer = new Customer();

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

}
