/*
 * Serves two admin pages: an overview listing projects from AdminService under projectList, and a
 * detail page for one project found by the id in the URL path. Each handler fills a ModelAndView
 * and returns it for view resolution.
 */
package com.renbevia.web.subapps.ledpromotion.mvc.controller;

import com.renbevia.web.subapps.ledpromotion.mvc.service.AdminService;
import com.renbevia.web.subapps.ledpromotion.orm.entity.Project;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class ProjectOverviewController {

	@Autowired
	private AdminService adminService;

	@RequestMapping(value = "/admin/overview", method = RequestMethod.GET)
	public ModelAndView getOverViewPage() {
		List<Project> projectList = adminService.getBriefInfo();
		ModelAndView mv = new ModelAndView("ms-overview");
		mv.addObject("projectList", projectList);
		mv.setViewName("ms-overview");
		return mv;
	}

	@RequestMapping(value = "/admin/projectDetail/{id}", method = RequestMethod.GET)
	public ModelAndView getProjectDetail(@PathVariable int id) {
		Project projectDetail = adminService.getProjectById(id);
		ModelAndView mv = new ModelAndView("ms-overview");
		mv.addObject("project",projectDetail);
		// This name replaces the one given to the constructor, so the page is rendered by the
		// projectDetail view.
		mv.setViewName("projectDetail");
		return mv;
	}

}
