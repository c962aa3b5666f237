/*
 * Read-only layer over ProjectRepository for the admin pages: one call returns all projects for
 * the overview list, another a single project by id, both passed through unchanged.
 */
package com.renbevia.web.subapps.ledpromotion.mvc.service;

import com.renbevia.web.subapps.ledpromotion.orm.entity.Project;
import com.renbevia.web.subapps.ledpromotion.orm.repository.ProjectRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("adminService")
public class AdminService {

	@Autowired
	private ProjectRepository projectRepository;
	
	public AdminService(){
		
	}
	
	public List<Project> getBriefInfo(){
		return projectRepository.getProjects();
	}
	
	public Project getProjectById(int id){
		return projectRepository.getProject(id);
	}
}
