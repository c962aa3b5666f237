/*
 * Holds one HTTP session's uploads as a plain list of Upload entities; being session scoped, each
 * session gets its own instance, filled by the upload controller and emptied by registration
 * confirmation.
 */
package com.renbevia.web.subapps.ledpromotion.mvc.model;

import com.renbevia.web.subapps.ledpromotion.orm.entity.Upload;

import java.util.ArrayList;
import java.util.Collection;

import org.springframework.stereotype.Component;
import org.springframework.web.context.annotation.SessionScope;

@Component("uploadedFiles")
@SessionScope
public class UploadedFiles extends ArrayList<Upload>{

	private static final long serialVersionUID = 5301239923753593240L;
	public UploadedFiles() {
		super();
	}
	
	public UploadedFiles(Collection<? extends Upload> c) {
		super(c);
	}
	public UploadedFiles(int initialCapacity) {
		super(initialCapacity);
	}
	

}
