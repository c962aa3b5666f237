/*
 * Tests FileService on its own, without Spring, using fresh temporary upload and storage
 * directories. It covers how handleUpload names stored files, that a failed transfer yields null
 * which FileUploadController then drops, and that persistFiles keeps moving files after a failure
 * while reporting false.
 */
package com.renbevia.web.subapps.ledpromotion.mvc.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renbevia.web.subapps.ledpromotion.mvc.controller.FileUploadController;
import com.renbevia.web.subapps.ledpromotion.mvc.model.UploadedFiles;
import com.renbevia.web.subapps.ledpromotion.orm.entity.Upload;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockMultipartHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.util.ReflectionTestUtils;

class FileServiceTest {

	/**
	 * JUnit creates a new temporary directory for each test, so files from one test never show up
	 * in another.
	 */
	@TempDir
	Path dir;

	private FileService fileService = new FileService();
	private Path uploadDirectory;
	private Path storageDirectory;

	@BeforeEach
	void directories() throws IOException {
		uploadDirectory = Files.createDirectory(dir.resolve("upload"));
		storageDirectory = Files.createDirectory(dir.resolve("storage"));
		// Without a Spring context the private directory fields are set by reflection; the names
		// must match the service's field names exactly.
		ReflectionTestUtils.setField(fileService, "fileUploadDirectory", uploadDirectory.toString());
		ReflectionTestUtils.setField(fileService, "fileStorageDirectory", storageDirectory.toString());
	}

	private Upload upload(String originalFilename) {
		// Four bytes with no content type; only the original name varies between calls.
		return fileService.handleUpload(new MockMultipartFile("file", originalFilename, null, "data".getBytes()));
	}

	@Test
	void onlyARealExtensionIsKept() {
		// Only the part after the last dot counts as the extension, so plan.v2.pdf becomes a
		// 36-character UUID plus .pdf.
		assertTrue(upload("plan.v2.pdf").getStorageFilename().matches("[0-9a-f-]{36}\\.pdf"));
		// Here the only dot comes before a slash, so it is not treated as an extension and the
		// name is the bare UUID.
		assertTrue(upload("a.b/c").getStorageFilename().matches("[0-9a-f-]{36}"));
		assertTrue(upload("readme").getStorageFilename().matches("[0-9a-f-]{36}"));
	}

	@Test
	void aFailedTransferGivesNullAndTheControllerLeavesItOut() {
		// Overriding transferTo makes writing to disk fail, to reach the service's IOException
		// path.
		MockMultipartFile broken = new MockMultipartFile("broken", "broken.txt", null, "data".getBytes()) {
			@Override
			public void transferTo(File dest) throws IOException {
				throw new IOException("disk full");
			}
		};
		assertNull(fileService.handleUpload(broken));

		FileUploadController controller = new FileUploadController();
		UploadedFiles uploadedFiles = new UploadedFiles();
		ReflectionTestUtils.setField(controller, "fileService", fileService);
		ReflectionTestUtils.setField(controller, "uploadedFiles", uploadedFiles);
		MockMultipartHttpServletRequest request = new MockMultipartHttpServletRequest();
		request.addFile(broken);
		request.addFile(new MockMultipartFile("good", "good.txt", null, "data".getBytes()));
		// One broken and one good file in a single request: the answer and the session list hold
		// only good.txt.
		Map<String, Object> answer = controller.upload(request, new MockHttpServletResponse());
		assertEquals(1, ((List<?>) answer.get("files")).size());
		assertEquals("good.txt", uploadedFiles.get(0).getFileName());
		assertEquals(1, uploadedFiles.size());
	}

	@Test
	void persistFilesMovesEachFileAndReportsAFailedMove() {
		// This record names a file that was never written, so moving it must fail.
		Upload missing = new Upload();
		missing.setStorageFilename("missing.txt");
		Upload stored = upload("plan.pdf");

		// The missing file comes first, yet the stored one is still moved, so persistFiles goes on
		// after a failure and returns false overall.
		assertFalse(fileService.persistFiles(new UploadedFiles(List.of(missing, stored))));
		assertTrue(Files.exists(storageDirectory.resolve(stored.getStorageFilename())));
		assertFalse(Files.exists(uploadDirectory.resolve(stored.getStorageFilename())));
		// An empty list has nothing to fail, so the result is true.
		assertTrue(fileService.persistFiles(new UploadedFiles()));
	}

}
