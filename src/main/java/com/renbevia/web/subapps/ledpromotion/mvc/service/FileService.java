/*
 * Stores incoming multipart files in a temporary upload directory under random UUID names, and
 * later moves them into a permanent storage directory. handleUpload returns an Upload entity whose
 * storage filename is the key persistFiles uses to find the same file in both directories, so a
 * file must be handled before it can be persisted.
 */
package com.renbevia.web.subapps.ledpromotion.mvc.service;

import com.renbevia.web.subapps.ledpromotion.mvc.model.UploadedFiles;
import com.renbevia.web.subapps.ledpromotion.orm.entity.Upload;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
@Component("fileService")
public class FileService {

	private static final Logger log = LoggerFactory.getLogger(FileService.class);
	
	@Value("${fileUpload.upload.directory}")
	private String fileUploadDirectory;
	@Value("${fileUpload.storage.directory}")
	private String fileStorageDirectory;
	
	public Upload handleUpload(MultipartFile mpf) {
		log.debug("handleUpload {}", mpf.getOriginalFilename());
		
		Upload upl = null;

		// The random base keeps stored names apart, so two uploads with the same original name do
		// not overwrite each other.
		String newFilenameBase = UUID.randomUUID().toString();
		String originalFilename = mpf.getOriginalFilename();
		String originalFileExtension = "";
		if (originalFilename != null) {
			// Example: report.final.pdf keeps .pdf from the last dot; a.b/c has a separator after
			// its dot and gets no extension, as does a name without any dot.
			int dot = originalFilename.lastIndexOf(".");
			// only keep a real extension without any path separators
			if (dot >= 0 && originalFilename.indexOf('/', dot) < 0 && originalFilename.indexOf('\\', dot) < 0) {
				originalFileExtension = originalFilename.substring(dot);
			}
		}
		String newFilename = newFilenameBase +originalFileExtension;
		File newFile = new File(this.fileUploadDirectory + "/" + newFilename);

		try {
			// transfer multi part file to new file directory
			mpf.transferTo(newFile);
			// create return object
			upl = new Upload();
			// fill return object
			upl.setFileName(mpf.getOriginalFilename());
			upl.setSize(mpf.getSize());
			upl.setStorageFilename(newFilename);
		} catch (IOException e) {
			// The error is logged and null is returned, and the upload controller leaves null
			// results out of its list.
			log.error("Could not upload file " + mpf.getOriginalFilename(), e);
		}

		return upl;
		
	}
	
	/**
	 * persistFiles moves all files from the upload directory
	 * to the storage directory
	 * @param uploadedFiles files to move
	 * @return true if all files were moved
	 */	
	public boolean persistFiles(UploadedFiles uploadedFiles){
		boolean ret = true;
		for (Upload file : uploadedFiles) {
			Path source = FileSystems.getDefault().getPath(this.fileUploadDirectory, file.getStorageFilename());
			Path target = FileSystems.getDefault().getPath(this.fileStorageDirectory, file.getStorageFilename());

			
			try {
				// A move that cannot be done atomically, such as one across file systems, throws
				// an IOException. Each failure only sets the result to false and the loop goes on,
				// so an empty list yields true.
				Files.move(source, target, StandardCopyOption.ATOMIC_MOVE);
			} catch (IOException e) {
				log.error("Exception during fileMove of " + file.getStorageFilename(), e);
				ret = false;
			}
		}
		
		log.debug("return {}", ret);
		return ret;
	}
}
