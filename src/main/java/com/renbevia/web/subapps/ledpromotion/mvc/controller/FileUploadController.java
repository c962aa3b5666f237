package com.renbevia.web.subapps.ledpromotion.mvc.controller;

import com.renbevia.web.subapps.ledpromotion.mvc.model.UploadedFiles;
import com.renbevia.web.subapps.ledpromotion.mvc.service.FileService;
import com.renbevia.web.subapps.ledpromotion.orm.entity.Upload;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.util.WebUtils;

/**
 * REST endpoints for multipart uploads. Stored files are collected in the session-scoped
 * UploadedFiles list so a later step can move them to storage.
 */
@RestController
@RequestMapping
public class FileUploadController {

	private static final Logger log = LoggerFactory.getLogger(FileUploadController.class);
	
	@Autowired
	private FileService fileService;
	
	@Inject
	private UploadedFiles uploadedFiles;
	
	/**
	 * Always answers with an empty list under "files"; files already held in the session are not
	 * listed here.
	 */
	@RequestMapping(value = "/rest/upload", method = RequestMethod.GET, produces = "application/json")
	public Map<String, Object> list() {
		log.debug("uploadGet called");
		
		List<Upload> list = new LinkedList<Upload>();
        Map<String, Object> files = new HashMap<String, Object>();
        files.put("files", list);
        
        log.debug("Returning: {}", files);
		return files;
	}
	
	/**
	 * Each file part is stored through FileService. A request with no file parts returns an empty
	 * "files" list and leaves the session list unchanged.
	 */
	@RequestMapping(value = "/rest/upload", method = RequestMethod.POST, produces = "application/json")
	public Map<String, Object> upload(MultipartHttpServletRequest request, HttpServletResponse response) {
		log.debug("uploadPost called");

		Map<String, Object> files = new HashMap<String, Object>();
		
		// get iterator from request
		Iterator<String> itr = request.getFileNames();
		// create file list
		List<Upload> list = new LinkedList<Upload>();
		
		// loop through iterator
		while (itr.hasNext()) {
			// use file service to process multipartFile
			Upload upf = fileService.handleUpload(request.getFile(itr.next()));
			
			// handleUpload returns null when the transfer fails, so that file is skipped instead
			// of aborting the whole request.
			if (upf != null) {
				list.add(upf);
				log.debug("handled file {}", upf);
			}
		}
		
		// add file list to session
		// parallel requests of one session add to the same list
		synchronized (WebUtils.getSessionMutex(request.getSession())) {
			uploadedFiles.addAll(list);
		}
		log.debug("Files in Session: {}", uploadedFiles.size());
		
		// The response lists only this request's files, while the session list keeps growing
		// across requests until a confirmed registration takes its files.
		files.put("files", list);
		// create response
		return files;
	}

}
