/*
 * Contract for storing a project, loading one by id, and listing all stored projects.
 */
package com.renbevia.web.subapps.ledpromotion.orm.repository;

import com.renbevia.web.subapps.ledpromotion.orm.entity.Project;

import java.util.List;

public interface ProjectRepository {
	
	public void persistProject(Project project);
	public Project getProject(long projectId);
	public List<Project> getProjects();

}
