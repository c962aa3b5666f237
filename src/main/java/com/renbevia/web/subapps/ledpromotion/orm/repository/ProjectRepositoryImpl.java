/*
 * Spring repository that implements ProjectRepository over a container-injected JPA EntityManager.
 * persistProject stamps the registration time and inserts inside a transaction. getProject reads
 * through find, and getProjects through a criteria query over all rows. getBriefInfo runs the
 * native query QueryPool.displayBrief and builds partial Project objects holding only name, id,
 * company name and budget.
 */
package com.renbevia.web.subapps.ledpromotion.orm.repository;

import com.renbevia.web.subapps.ledpromotion.orm.entity.Customer;
import com.renbevia.web.subapps.ledpromotion.orm.entity.Project;
import com.renbevia.web.tools.db.QueryPool;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Component
@Qualifier("projectRepository")
public class ProjectRepositoryImpl implements ProjectRepository{
	
	private static final Logger log = LoggerFactory.getLogger(ProjectRepository.class);
	private EntityManager entityManager;
	
	/**
	 * The container injects an EntityManager here, transaction-scoped by default under JPA.
	 */
	@PersistenceContext
	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;		
	}
	
	@Override
	@Transactional
	public void persistProject(Project project){
		try{
			// A caller-supplied date is kept. Because the column is insert-only, this is the only
			// point where the date gets set.
			if(project.getRegisteredDate() == null){
				project.setRegisteredDate(new Date());				
			}
			// Through CascadeType.ALL, persist also saves the uploads and customerDetail. A
			// failure is logged and rethrown, so the transactional proxy sees it and rolls back.
			entityManager.persist(project);
		}catch(Exception e){
			log.error("error persisting project.", e);
			throw e;
		}
		log.debug("Success.");
	}
	
	@Override
	public Project getProject(long projectId){
		// Returns null when no row has this id. Eager fetching loads the uploads and customer in
		// the same call.
		return entityManager.find(Project.class, projectId);
	}
	
	@Override
	public List<Project> getProjects(){
		// Selects every Project with no filter or ordering, so rows come back in whatever order
		// the database returns.
		CriteriaQuery<Project> q = entityManager.getCriteriaBuilder().createQuery(Project.class);
		Root<Project> root = q.from(Project.class);
		q.select(root); 
		return entityManager.createQuery(q).getResultList();
	}
	
	@Transactional
	public List<Project> getBriefInfo(){
		List<Project> projectList=new ArrayList<>();
		try{
			// Each row is an Object[] in select order: name, id, company, location, budget. Index
			// 3 is never read.
			List<Object[]> itemsList=entityManager.createNativeQuery(QueryPool.displayBrief).getResultList();
			for (Object[] item : itemsList) { 
				String projectName = (String) item[0];
				// These casts expect the driver to return BigInteger for the id and Double for the
				// budget. Any other type throws ClassCastException, and a null budget throws
				// NullPointerException on unboxing. Both are rethrown by the catch.
				BigInteger projectId = (BigInteger) item[1];
				String companyName = (String) item[2];
				double budget= (double) item[4];
				// Each object is a new, unmanaged instance holding only the four copied values,
				// with an empty uploads list.
				Project p= new Project();
				p.setProjectName(projectName);
				p.setProjectId(projectId.longValue());
				Customer cust= new Customer();
				cust.setCompanyName(companyName);
				p.setCustomerDetail(cust);
				p.setBudget(budget);
				projectList.add(p);

			}
			if(projectList.size()==0){

				System.out.println("Empty");
			}else{
				System.out.println(""+projectList.get(0).getBudget());
			}
		}
		catch(Exception e){
			System.out.println("Error"+e.getMessage());
			throw e;
		}
		return projectList;
	}
}
