/*
 * Holds the native SQL that getBriefInfo runs to list projects with their customer's company.
 */
package com.renbevia.web.tools.db;

public class QueryPool {
	
	public static String displayBrief = "Select p.projectName,p.projectId,c.companyName,p.ProjectLocation,p.budget " + 
			"from Project p JOIN Customer c " + 
			"where c.project_projectId=p.projectId";
	
}
