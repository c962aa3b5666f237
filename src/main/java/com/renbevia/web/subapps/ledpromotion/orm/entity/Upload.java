/*
 * Records one uploaded file: the name the client sent, its size, and the generated name under
 * which it sits first in the upload directory and later in the storage directory. Each record is
 * linked to one project.
 */
package com.renbevia.web.subapps.ledpromotion.orm.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * JPA entity for one uploaded file. Its project field owns the link to Project.uploads.
 */
@Entity
public class Upload implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long id;

	/**
	 * The client's original name, echoed back by the upload endpoint; for example, one.txt comes
	 * back as one.txt.
	 */
	private String fileName;
	/**
	 * Size in bytes; a three-byte upload reports 3.
	 */
	private long size;
	/**
	 * A random UUID plus the original extension when there is a real one. The same name is used in
	 * both directories, so moving a file keeps it.
	 */
	private String storageFilename;

	/**
	 * Many uploads can point to one project, through the foreign key column project_projectId in
	 * the Upload table.
	 */
	@ManyToOne
	private Project project;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getStorageFilename() {
		return storageFilename;
	}

	public void setStorageFilename(String storageFilename) {
		this.storageFilename = storageFilename;
	}

	public void setProject(Project project) {
		this.project = project;
	}

}
