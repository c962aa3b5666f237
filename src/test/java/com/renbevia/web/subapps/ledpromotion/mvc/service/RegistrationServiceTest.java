/*
 * Unit tests for RegistrationService and ProjectRepositoryImpl with Spring left out. Collaborators
 * are mocks set by reflection. The tests cover the step checks on a registration with missing
 * parts, that confirmation stops before persisting when files cannot be moved, and how
 * persistProject handles the registered date and failures.
 */
package com.renbevia.web.subapps.ledpromotion.mvc.service;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.renbevia.web.subapps.ledpromotion.mvc.model.RegistrationBean;
import com.renbevia.web.subapps.ledpromotion.mvc.model.UploadedFiles;
import com.renbevia.web.subapps.ledpromotion.orm.entity.Project;
import com.renbevia.web.subapps.ledpromotion.orm.repository.ProjectRepository;
import com.renbevia.web.subapps.ledpromotion.orm.repository.ProjectRepositoryImpl;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

class RegistrationServiceTest {

	@Test
	void stepsFailWithoutTheirPart() throws Exception {
		RegistrationService registrationService = new RegistrationService();
		// The returned bean has both parts present, which is why both steps succeed; the first
		// argument of each step may be null.
		RegistrationBean registration = registrationService.getRegistration(0);
		assertTrue(registrationService.processProject(null, registration));
		assertTrue(registrationService.processPersonal(null, registration));

		// With both parts removed, each step and a confirmation given a null registration return
		// false instead of throwing.
		registration.setProject(null);
		registration.setCustomer(null);
		assertFalse(registrationService.processProject(null, registration));
		assertFalse(registrationService.processPersonal(null, registration));
		assertFalse(registrationService.processConfirmation(null, null));
	}

	@Test
	void confirmationFailsWithoutPersistingWhenAFileMoveFails() {
		RegistrationService registrationService = new RegistrationService();
		FileService fileService = mock(FileService.class);
		ProjectRepository projectRepository = mock(ProjectRepository.class);
		ReflectionTestUtils.setField(registrationService, "fileService", fileService);
		ReflectionTestUtils.setField(registrationService, "uploadedFiles", new UploadedFiles());
		ReflectionTestUtils.setField(registrationService, "projectRepository", projectRepository);
		// Forcing the file move to fail shows the ordering: files are persisted first, and the
		// project is never saved when that fails.
		when(fileService.persistFiles(any())).thenReturn(false);
		assertFalse(registrationService.processConfirmation(null, registrationService.getRegistration(0)));
		verify(projectRepository, never()).persistProject(any());
	}

	@Test
	void persistProjectSetsTheRegisteredDateOnlyWhenNoneIsGivenAndPassesFailuresOn() {
		ProjectRepositoryImpl projectRepository = new ProjectRepositoryImpl();
		projectRepository.setEntityManager(mock(EntityManager.class));
		Project project = new Project();
		// With no registered date set, persistProject fills one in.
		projectRepository.persistProject(project);
		assertNotNull(project.getRegisteredDate());

		Date given = new Date(0);
		// A date already present is kept as the same instance and not replaced.
		project.setRegisteredDate(given);
		projectRepository.persistProject(project);
		assertSame(given, project.getRegisteredDate());

		EntityManager failing = mock(EntityManager.class);
		// A failure from the EntityManager reaches the caller unchanged instead of being
		// swallowed.
		doThrow(new PersistenceException("detached entity")).when(failing).persist(project);
		projectRepository.setEntityManager(failing);
		assertThrows(PersistenceException.class, () -> projectRepository.persistProject(project));
	}

}
