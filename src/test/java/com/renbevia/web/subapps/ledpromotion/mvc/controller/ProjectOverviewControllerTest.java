/*
 * Saves two projects through the repository and reads them back through the admin pages. The
 * overview puts a projectList into the model, and the detail page loads one project with its
 * customer and uploads. An unknown id still renders the detail view, with a null project.
 */
package com.renbevia.web.subapps.ledpromotion.mvc.controller;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.renbevia.web.subapps.ledpromotion.orm.entity.Customer;
import com.renbevia.web.subapps.ledpromotion.orm.entity.Project;
import com.renbevia.web.subapps.ledpromotion.orm.entity.Upload;
import com.renbevia.web.subapps.ledpromotion.orm.repository.ProjectRepository;
import com.renbevia.web.subapps.ledpromotion.orm.repository.ProjectRepositoryImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ProjectOverviewControllerTest {

	@Autowired
	private MockMvc mockMvc;

	@Autowired
	private ProjectRepository projectRepository;

	@Test
	@SuppressWarnings("unchecked")
	void overviewListsTheProjectsAndDetailShowsOne() throws Exception {
		// A project with no customer and no uploads, which the overview must still list.
		Project plain = new Project();
		plain.setProjectName("Plain");
		projectRepository.persistProject(plain);
		Project full = new Project();
		full.setProjectName("Full");
		Customer customer = new Customer();
		customer.setCompanyName("Licht GmbH");
		// Both sides of the one-to-one link are set: Customer owns the foreign key, and the
		// project object carries it for the detail view.
		customer.setProject(full);
		full.setCustomerDetail(customer);
		Upload upload = new Upload();
		upload.setFileName("plan.pdf");
		// The list is wrapped in an ArrayList so that it is mutable.
		full.setUploads(new ArrayList<>(List.of(upload)));
		projectRepository.persistProject(full);

		List<Project> projectList = (List<Project>) mockMvc.perform(get("/admin/overview"))
				.andExpect(view().name("ms-overview")).andReturn().getModelAndView().getModel().get("projectList");
		List<Long> ids = projectList.stream().map(Project::getProjectId).collect(Collectors.toList());
		// hasItems is used instead of an exact match because other tests may have saved projects
		// in the same database.
		assertThat(ids, hasItems(plain.getProjectId(), full.getProjectId()));

		// getBriefInfo exists only on the implementation, hence the cast. The result must still
		// include the customer's company name for the full project.
		Project brief = ((ProjectRepositoryImpl) projectRepository).getBriefInfo().stream()
				.filter(p -> p.getProjectId().equals(full.getProjectId())).findFirst().get();
		assertEquals("Licht GmbH", brief.getCustomerDetail().getCompanyName());

		// The detail view loads the project with its customer and its first upload, all readable
		// from the model.
		Project shown = (Project) mockMvc.perform(get("/admin/projectDetail/" + full.getProjectId()))
				.andExpect(view().name("projectDetail")).andReturn().getModelAndView().getModel().get("project");
		assertEquals("Full", shown.getProjectName());
		assertEquals("Licht GmbH", shown.getCustomerDetail().getCompanyName());
		assertEquals("plan.pdf", shown.getUploads().get(0).getFileName());

		// Id -1 matches no project, yet the same view is rendered with a null project attribute
		// instead of an error.
		mockMvc.perform(get("/admin/projectDetail/-1"))
				.andExpect(view().name("projectDetail")).andExpect(model().attribute("project", nullValue()));
	}

}
