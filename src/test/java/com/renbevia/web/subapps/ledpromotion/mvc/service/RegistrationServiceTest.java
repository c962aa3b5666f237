package com.renbevia.web.subapps.ledpromotion.mvc.service;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;

import com.renbevia.web.subapps.ledpromotion.mvc.model.RegistrationBean;
import com.renbevia.web.subapps.ledpromotion.orm.entity.Project;
import com.renbevia.web.subapps.ledpromotion.orm.repository.ProjectRepositoryImpl;

import java.util.Date;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

class RegistrationServiceTest {

	@Test
	void stepsFailWithoutTheirPart() throws Exception {
		RegistrationService registrationService = new RegistrationService();
		RegistrationBean registration = registrationService.getRegistration(0);
		assertTrue(registrationService.processProject(null, registration));
		assertTrue(registrationService.processPersonal(null, registration));

		registration.setProject(null);
		registration.setCustomer(null);
		assertFalse(registrationService.processProject(null, registration));
		assertFalse(registrationService.processPersonal(null, registration));
		assertFalse(registrationService.processConfirmation(null, null));
	}

	@Test
	void persistProjectSetsTheRegisteredDateOnlyWhenNoneIsGiven() {
		ProjectRepositoryImpl projectRepository = new ProjectRepositoryImpl();
		projectRepository.setEntityManager(mock(EntityManager.class));
		Project project = new Project();
		projectRepository.persistProject(project);
		assertNotNull(project.getRegisteredDate());

		Date given = new Date(0);
		project.setRegisteredDate(given);
		projectRepository.persistProject(project);
		assertSame(given, project.getRegisteredDate());
	}

}
