/*
 * Backs the steps of a web flow registration: each process method checks one part of the
 * RegistrationBean and returns whether that step succeeded. The confirmation step moves this
 * session's uploaded files to storage, attaches them to the project, links project and customer
 * both ways, and saves the project through ProjectRepository.
 */
package com.renbevia.web.subapps.ledpromotion.mvc.service;

import com.renbevia.web.subapps.ledpromotion.mvc.model.RegistrationBean;
import com.renbevia.web.subapps.ledpromotion.mvc.model.UploadedFiles;
import com.renbevia.web.subapps.ledpromotion.orm.repository.ProjectRepository;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.webflow.execution.RequestContext;

@Service("registrationService")
public class RegistrationService {

	private static final Logger log = LoggerFactory.getLogger(RegistrationService.class);

	@Autowired
	private FileService fileService;

	/**
	 * Session-scoped list injected into this singleton; each call sees the uploads of the current
	 * request's session.
	 */
	@Autowired
	private UploadedFiles uploadedFiles;

	@Autowired
	private ProjectRepository projectRepository;

	private String project_mandatory = "Enter project name";	

	public RegistrationService() {
	}

	public RegistrationBean getRegistration(long projectId) {
		log.debug("getRegistration {}", projectId);
		
		if (projectId == 0) {
			return new RegistrationBean();
		} else {
			return new RegistrationBean();
		}
	}

	
	public boolean processProject(RequestContext context,RegistrationBean registration) throws Exception {
		log.debug("processProject {}",registration.getProject());
		boolean ret = false;
		
		// Only the presence of a project is checked; none of its fields are inspected.
		if((registration.getProject() == null))
		{
			ret = false;
		}
		else {
			ret = true;
		}
		
		log.debug("return: {}", ret);
		return ret;
	}
	
	private void validateProjectDetails(RegistrationBean registration) throws Exception{
		if (registration.getProject().getProjectName().isEmpty()){
			throw new Exception("project_mandatory");
		}
	}

	public boolean processPersonal(RequestContext context,RegistrationBean registration){
		log.debug("processPersonal {}",registration.getCustomer());
		boolean ret = false;
		
		// processing fails if there is no customer set
		if((registration.getCustomer() == null))
		{
			ret = false;
		}
		else {
			ret = true;
		}
		
		log.debug("return: {}", ret);
		return ret;
	}
	
	public boolean processConfirmation(RequestContext context,RegistrationBean registration){
		log.debug("processConfirmation {}");
		boolean ret = false;
		
		// Past this check the code calls getProject and getCustomer without further null checks.
		if(registration == null)
		{
			ret = false;
		}
		else {
			// persist files
			if (uploadedFiles != null) {
				// When a move failed, the step fails and nothing is persisted.
				if (!fileService.persistFiles(this.uploadedFiles)) {
					log.debug("return: {}", ret);
					return ret;
				}
				// link a copy of the files to project; the session list is emptied for the next registration
				registration.getProject().setUploads(new ArrayList<>(uploadedFiles));
				// Clearing only after the copy is taken leaves the project's list intact while the
				// session starts empty.
				uploadedFiles.clear();
			
			} else {
				// Without a session list the project still gets an empty, non-null upload list.
				registration.getProject().setUploads(new ArrayList<>());
			}
			
			// Both directions of the project and customer link are set before saving, so each side
			// refers to the other.
			registration.getProject().setCustomerDetail(registration.getCustomer());
			
			registration.getCustomer().setProject(registration.getProject());
			
			//persist registration to repository
			projectRepository.persistProject(registration.getProject());
			log.debug("persisted project {}", registration.getProject().getProjectId());
			
			ret = true;
		}
		
		log.debug("return: {}", ret);
		return ret;
	}
}
